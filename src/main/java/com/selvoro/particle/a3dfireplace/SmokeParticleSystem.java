/*
 * Configures the smoke emitter as a cocos2d quad particle system in gravity mode. Grey particles
 * rise from the horizontal middle of the window and shrink from 54 to 16 units while fading to
 * black. They blend additively with the particle.png texture for two seconds per start. node()
 * sizes the pool from Particles.maxParticles, and setHeight moves the emitter vertically with
 * density scaling.
 */
package com.selvoro.particle.a3dfireplace;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

public class SmokeParticleSystem extends CCQuadParticleSystem {
	public static final float ANGLE = 90f;
	private static final float ANGLE_VARIANCE = 20f;
	private static final int BLEND_FUNC_DESTINATION = GL10.GL_ONE;
	private static final int BLEND_FUNC_SOURCE = GL10.GL_SRC_ALPHA;
	private static final float DURATION = 2f;
	private static final float FINISH_COLOR_ALPHA = 1f;
	private static final float FINISH_COLOR_BLUE = 0f;
	private static final float FINISH_COLOR_GREEN = 0f;
	private static final float FINISH_COLOR_RED = 0f;
	private static final float FINISH_COLOR_VARIANCE_ALPHA = 0f;
	private static final float FINISH_COLOR_VARIANCE_BLUE = 0f;
	private static final float FINISH_COLOR_VARIANCE_GREEN = 0f;
	private static final float FINISH_COLOR_VARIANCE_RED = 0f;
	private static final float FINISH_PARTICLE_SIZE = 16f;
	private static final float FINISH_PARTICLE_SIZE_VARIANCE = 0f;
	private static final float GRAVITYX = 0f;
	/**
	 * Positive y pulls particles upward, adding to the launch at angle 90 and speed 217.
	 */
	private static final float GRAVITYY = 39.47f;
	private static final float MAX_PARTICLES = 100f;
	private static final float MAX_RADIUS = 100f;
	private static final float MAX_RADIUS_VARIANCE = 0f;
	private static final float MIN_RADIUS = 0f;
	private static final float PARTICLE_LIFESPAN = 0.5f;
	private static final float PARTICLE_LIFESPAN_VARIANCE = 0.25f;
	private static final float RADIAL_ACCELERATION = 0f;
	private static final float RADIAL_ACCEL_VARIANCE = 0f;
	private static final float ROTATE_PER_SECOND = 0f;
	private static final float ROTATE_PER_SECOND_VARIANCE = 0f;
	private static final float ROTATION_END = 0f;
	private static final float ROTATION_END_VARIANCE = 0f;
	private static final float ROTATION_START = 0f;
	private static final float ROTATION_START_VARIANCE = 0f;
	/**
	 * Computed once when the class is initialized, from the window width at that moment, so the
	 * director must already report its size by then.
	 */
	private static final float SOURCE_POSITIONX = CCDirector.sharedDirector().winSize().width / 2;
	private static final float SOURCE_POSITIONY = 0f;
	private static final float SOURCE_POSITION_VARIANCEX = 50f;
	private static final float SOURCE_POSITION_VARIANCEY = 2f;
	private static final float SPEED = 217f;
	private static final float SPEED_VARIANCE = 6f;
	private static final float START_COLOR_ALPHA = 1f;
	private static final float START_COLOR_BLUE = 0.8f;
	private static final float START_COLOR_GREEN = 0.8f;
	private static final float START_COLOR_RED = 0.8f;
	private static final float START_COLOR_VARIANCE_ALPHA = 0f;
	private static final float START_COLOR_VARIANCE_BLUE = 0.02f;
	private static final float START_COLOR_VARIANCE_GREEN = 0.02f;
	private static final float START_COLOR_VARIANCE_RED = 0.02f;
	private static final float START_PARTICLE_SIZE = 54f;
	private static final float START_PARTICLE_SIZE_VARIANCE = 29f;
	private static final float TANGENTIAL_ACCELERATION = 0f;
	private static final float TANGENTIAL_ACCEL_VARIANCE = 0f;
	private static final String TEXTURE_FILE_NAME = "particle.png";
	// 0 = gravity mode, otherwise radius mode
	private static float EMITTER_TYPE = 0f;
	
	/**
	 * Takes the smaller of Particles.maxParticles and 100, truncated: a budget of 300 gives 100
	 * particles, and 65 gives 65.
	 */
	public static SmokeParticleSystem node() {
		return new SmokeParticleSystem(Particles.maxParticles > MAX_PARTICLES ? (int)MAX_PARTICLES : (int)Particles.maxParticles);
	}
	protected SmokeParticleSystem(int numberOfParticles) {
		super(numberOfParticles);
		angle = ANGLE;
		angleVar = ANGLE_VARIANCE;
		setBlendFunc(new ccBlendFunc(BLEND_FUNC_SOURCE,BLEND_FUNC_DESTINATION));
		duration = DURATION;
		// EMITTER_TYPE is 0, so gravity mode is used and the radius and rotation constants have no
		// effect.
		if (EMITTER_TYPE == 0f) {
			setEmitterMode(0);
			setGravity(CGPoint.ccp(GRAVITYX, GRAVITYY));
			setSpeed(SPEED);
			setSpeedVar(SPEED_VARIANCE);
			setRadialAccel(RADIAL_ACCELERATION);
			setRadialAccelVar(RADIAL_ACCEL_VARIANCE);
			setTangentialAccel(TANGENTIAL_ACCELERATION);
			setTangentialAccelVar(TANGENTIAL_ACCEL_VARIANCE);
		} else {
			setEmitterMode(1);
			setStartRadius(MAX_RADIUS);
			setStartRadiusVar(MAX_RADIUS_VARIANCE);
			setEndRadius(MIN_RADIUS);
			setRotatePerSecond(ROTATE_PER_SECOND);
			setRotatePerSecondVar(ROTATE_PER_SECOND_VARIANCE);
		}
		setHeight(SOURCE_POSITIONY);
		// Particles start up to 50 units either side of the emitter and 2 above or below it.
		posVar = CGPoint.ccp(SOURCE_POSITION_VARIANCEX, SOURCE_POSITION_VARIANCEY);
		setStartSpin(ROTATION_START);
		setStartSpinVar(ROTATION_START_VARIANCE);
		setEndSpin(ROTATION_END);
		setEndSpinVar(ROTATION_END_VARIANCE);
		life = PARTICLE_LIFESPAN;
		lifeVar = PARTICLE_LIFESPAN_VARIANCE;
		setStartSize(START_PARTICLE_SIZE);
		setStartSizeVar(START_PARTICLE_SIZE_VARIANCE);
		setEndSize(FINISH_PARTICLE_SIZE);
		setEndSizeVar(FINISH_PARTICLE_SIZE_VARIANCE);
		// Spreads births over one lifespan so dying particles are replaced: 100 particles with a
		// life of 0.5 s give 200 per second.
		emissionRate = totalParticles / life;
		startColor.r = START_COLOR_RED;
		startColor.g = START_COLOR_GREEN;
		startColor.b = START_COLOR_BLUE;
		startColor.a = START_COLOR_ALPHA;
		startColorVar.r = START_COLOR_VARIANCE_RED;
		startColorVar.g = START_COLOR_VARIANCE_GREEN;
		startColorVar.b = START_COLOR_VARIANCE_BLUE;
		startColorVar.a = START_COLOR_VARIANCE_ALPHA;
		endColor.r = FINISH_COLOR_RED;
		endColor.g = FINISH_COLOR_GREEN;
		endColor.b = FINISH_COLOR_BLUE;
		endColor.a = FINISH_COLOR_ALPHA;
		endColorVar.r = FINISH_COLOR_VARIANCE_RED;
		endColorVar.g = FINISH_COLOR_VARIANCE_GREEN;
		endColorVar.b = FINISH_COLOR_VARIANCE_BLUE;
		endColorVar.a = FINISH_COLOR_VARIANCE_ALPHA;
		setTexture(CCTextureCache.sharedTextureCache().addImage(TEXTURE_FILE_NAME));
		// Keeps the node in the scene after its run ends so resetSystem can start it again.
		setAutoRemoveOnFinish(false);
		setBlendAdditive(true);
		// Scales particle sizes by screen density; the position is scaled separately in setHeight.
		setScale(MainActivity.density);
	}
	/**
	 * Left empty, so the blend function passed in the constructor, or by any caller, is not
	 * stored.
	 */
	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) {
		
	}
	/**
	 * Returns null, not the blend state in use.
	 */
	@Override
	public ccBlendFunc getBlendFunc() {
		return null;
	}
	/**
	 * Centres the emitter horizontally and puts it at height plus the zero base offset, times
	 * density: height 100 at density 2 gives y 200.
	 */
	public void setHeight(float height) {
		setPosition(SOURCE_POSITIONX, (height + SOURCE_POSITIONY) * MainActivity.density);
	}
}
