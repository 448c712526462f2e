// Plain stand-in for the cocos2d engine (no rendering).
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;
import org.cocos2d.types.ccColor4F;

/** Keeps the settings and whether it emits; no particles are simulated. */
public class CCParticleSystem extends CCNode {
	protected float angle, angleVar, duration, life, lifeVar, emissionRate;
	protected int totalParticles;
	protected CGPoint posVar = new CGPoint();
	protected ccColor4F startColor = new ccColor4F(), startColorVar = new ccColor4F();
	protected ccColor4F endColor = new ccColor4F(), endColorVar = new ccColor4F();
	private int emitterMode;
	private CGPoint gravity = new CGPoint();
	private float speed, speedVar, radialAccel, radialAccelVar, tangentialAccel, tangentialAccelVar;
	private float startRadius, startRadiusVar, endRadius, rotatePerSecond, rotatePerSecondVar;
	private float startSpin, startSpinVar, endSpin, endSpinVar, startSize, startSizeVar, endSize, endSizeVar;
	private CCTexture2D texture;
	private boolean autoRemoveOnFinish, blendAdditive, active;
	private ccBlendFunc blendFunc;

	protected CCParticleSystem(int numberOfParticles) {
		totalParticles = numberOfParticles;
	}

	/**
	 * In this stub only the flag is set; cocos2d also restarts the emission time and drops live
	 * particles.
	 */
	public void resetSystem() {
		active = true;
	}

	/**
	 * In this stub only the flag is cleared; cocos2d also stops emitting new particles while live
	 * ones finish.
	 */
	public void stopSystem() {
		active = false;
	}

	public boolean getActive() {
		return active;
	}

	public float getDuration() {
		return duration;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	public float getAngle() {
		return angle;
	}

	public void setBlendFunc(ccBlendFunc blendFunc) {
		this.blendFunc = blendFunc;
	}

	public ccBlendFunc getBlendFunc() {
		return blendFunc;
	}

	/**
	 * These setters only store their values; nothing in this stub reads them to emit particles, as
	 * cocos2d does.
	 */
	public void setEmitterMode(int mode) { emitterMode = mode; }
	public void setGravity(CGPoint gravity) { this.gravity = gravity; }
	public void setSpeed(float speed) { this.speed = speed; }
	public void setSpeedVar(float speedVar) { this.speedVar = speedVar; }
	public void setRadialAccel(float radialAccel) { this.radialAccel = radialAccel; }
	public void setRadialAccelVar(float radialAccelVar) { this.radialAccelVar = radialAccelVar; }
	public void setTangentialAccel(float tangentialAccel) { this.tangentialAccel = tangentialAccel; }
	public void setTangentialAccelVar(float tangentialAccelVar) { this.tangentialAccelVar = tangentialAccelVar; }
	public void setStartRadius(float startRadius) { this.startRadius = startRadius; }
	public void setStartRadiusVar(float startRadiusVar) { this.startRadiusVar = startRadiusVar; }
	public void setEndRadius(float endRadius) { this.endRadius = endRadius; }
	public void setRotatePerSecond(float rotatePerSecond) { this.rotatePerSecond = rotatePerSecond; }
	public void setRotatePerSecondVar(float rotatePerSecondVar) { this.rotatePerSecondVar = rotatePerSecondVar; }
	public void setStartSpin(float startSpin) { this.startSpin = startSpin; }
	public void setStartSpinVar(float startSpinVar) { this.startSpinVar = startSpinVar; }
	public void setEndSpin(float endSpin) { this.endSpin = endSpin; }
	public void setEndSpinVar(float endSpinVar) { this.endSpinVar = endSpinVar; }
	public void setStartSize(float startSize) { this.startSize = startSize; }
	public void setStartSizeVar(float startSizeVar) { this.startSizeVar = startSizeVar; }
	public void setEndSize(float endSize) { this.endSize = endSize; }
	public void setEndSizeVar(float endSizeVar) { this.endSizeVar = endSizeVar; }
	public void setTexture(CCTexture2D texture) { this.texture = texture; }
	public void setAutoRemoveOnFinish(boolean autoRemoveOnFinish) { this.autoRemoveOnFinish = autoRemoveOnFinish; }
	public void setBlendAdditive(boolean blendAdditive) { this.blendAdditive = blendAdditive; }
}
