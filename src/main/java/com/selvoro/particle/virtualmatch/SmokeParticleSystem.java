/*
 * Builds the smoke emitter for the match: grey particles rise straight up from a point near the
 * screen's horizontal centre and fade to black over about four seconds. The static factory sizes
 * the particle pool, and the constructor then sets every emitter property from the constants
 * above. setHeight moves the source vertically, so a caller can keep the smoke at the match's
 * current height.
 */
package com.selvoro.particle.virtualmatch;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

public class SmokeParticleSystem extends CCQuadParticleSystem {
	private static final int BLEND_FUNC_SOURCE = GL10.GL_SRC_ALPHA;
	private static final int BLEND_FUNC_DESTINATION = GL10.GL_ONE;
	
	public static final float ANGLE = 90.0f;
	private static final float ANGLE_VARIANCE = 5.0f;
	
	private static final float DURATION = 5.0f;
	
	private static final float GRAVITYX = 0.0f;
	private static final float GRAVITYY = 0.0f;
	
	private static final float MAX_PARTICLES = 100.0f;
	
	private static final float MAX_RADIUS = 0.0f;
	private static final float MAX_RADIUS_VARIANCE = 0.0f;
	private static final float MIN_RADIUS = 0.0f;
	
	private static final float PARTICLE_LIFESPAN = 4.0f;
	private static final float PARTICLE_LIFESPAN_VARIANCE = 0.25f;
	
	private static final float ROTATE_PER_SECOND = 0.0f;
	private static final float ROTATE_PER_SECOND_VARIANCE = 0.0f;
	
	private static final float ROTATION_END = 0.0f;
	private static final float ROTATION_END_VARIANCE = 0.0f;
	
	private static final float ROTATION_START = 0.0f;
	private static final float ROTATION_START_VARIANCE = 0.0f;
	
	/**
	 * This is computed once, when the class loads, from the director's window size, so the
	 * director must be set up before the class is first used. The +15 -10 nets to 5 units right of
	 * centre.
	 */
	private static final float SOURCE_POSITIONX = CCDirector.sharedDirector().winSize().width / 2 + 15.0f - 10.0f;
	
	private static final float SOURCE_POSITIONY = -15.0f;
	
	private static final float SOURCE_POSITION_VARIANCEX = 10.0f;
	private static final float SOURCE_POSITION_VARIANCEY = 2.0f;
	
	private static final float SPEED = 90.0f;
	private static final float SPEED_VARIANCE = 10.0f;
	
	private static final float START_PARTICLE_SIZE = 30.0f;
	private static final float START_PARTICLE_SIZE_VARIANCE = 10.0f;
	
	private static final float START_COLOR_RED = 0.8f;
	private static final float START_COLOR_GREEN = 0.8f;
	private static final float START_COLOR_BLUE = 0.8f;
	private static final float START_COLOR_ALPHA = 1.0f;
	
	private static final float START_COLOR_VARIANCE_RED = 0.02f;
	private static final float START_COLOR_VARIANCE_GREEN = 0.02f;
	private static final float START_COLOR_VARIANCE_BLUE = 0.02f;
	private static final float START_COLOR_VARIANCE_ALPHA = 0.0f;
	
	private static final float FINISH_PARTICLE_SIZE = -1.0f;
	private static final float FINISH_PARTICLE_SIZE_VARIANCE = 5.0f;
	
	private static final float FINISH_COLOR_RED = 0.0f;
	private static final float FINISH_COLOR_GREEN = 0.0f;
	private static final float FINISH_COLOR_BLUE = 0.0f;
	private static final float FINISH_COLOR_ALPHA = 1.0f;
	
	private static final float FINISH_COLOR_VARIANCE_RED = 0.0f;
	private static final float FINISH_COLOR_VARIANCE_GREEN = 0.0f;
	private static final float FINISH_COLOR_VARIANCE_BLUE = 0.0f;
	private static final float FINISH_COLOR_VARIANCE_ALPHA = 0.0f;

	private static final float RADIAL_ACCELERATION = 0.0f;
	private static final float RADIAL_ACCEL_VARIANCE = 0.0f;
	
	private static final float TANGENTIAL_ACCELERATION = 0.0f;
	private static final float TANGENTIAL_ACCEL_VARIANCE = 0.0f;	
	
	// 0 = gravity mode, otherwise radius mode
	private static float EMITTER_TYPE = 0.0f;
	
	private static final String TEXTURE_FILE_NAME = "particle.png";
	
	public static SmokeParticleSystem node() {
		// The count comes from the fireplace package's Particles estimate, capped at 100; for
		// example, an estimate of 124 yields 100, and 70 yields 70.
		float maxParticles = (com.selvoro.particle.a3dfireplace.Particles.maxParticles > MAX_PARTICLES)? MAX_PARTICLES : com.selvoro.particle.a3dfireplace.Particles.maxParticles;
		return new SmokeParticleSystem((int) maxParticles);
	}
		
	protected SmokeParticleSystem(int numberOfParticles) {
		super(numberOfParticles);
		
		// Particles angle
		angle = ANGLE;
		angleVar = ANGLE_VARIANCE;
		
		setBlendFunc(new ccBlendFunc(BLEND_FUNC_SOURCE, BLEND_FUNC_DESTINATION));
		
		// duration
		duration = DURATION;
		
		// EMITTER_TYPE is 0, so gravity mode is chosen: particles move at SPEED along ANGLE, with
		// no gravity and no radial or tangential pull.
		if (EMITTER_TYPE == 0.0f) {
			// Gravity mode
			this.setEmitterMode(0);
		
			// Gravity Mode: gravity
			this.setGravity(CGPoint.ccp(GRAVITYX, GRAVITYY));
			
			// Gravity Mode: speed of particles
			this.setSpeed(SPEED);
			this.setSpeedVar(SPEED_VARIANCE);
			
			// Gravity Mode: radial acceleration
			this.setRadialAccel(RADIAL_ACCELERATION);
			this.setRadialAccelVar(RADIAL_ACCEL_VARIANCE);
			
			// Gravity Mode: tangential acceleration
			this.setTangentialAccel(TANGENTIAL_ACCELERATION);
			this.setTangentialAccelVar(TANGENTIAL_ACCEL_VARIANCE);
			
		} else {
			// Radius mode
			this.setEmitterMode(1);
			
			// Radius mode: radius of particles
			this.setStartRadius(MAX_RADIUS);
			this.setStartRadiusVar(MAX_RADIUS_VARIANCE);
			this.setEndRadius(MIN_RADIUS);
			
			// Radius mode: rotation in degrees per second
			this.setRotatePerSecond(ROTATE_PER_SECOND);
			this.setRotatePerSecondVar(ROTATE_PER_SECOND_VARIANCE);	
		}
		
		// Source position of the emitter
		this.setHeight(0);
			
		// Particles are spawned up to 10 units left or right and 2 units up or down of the emitter
		// position.
		posVar = CGPoint.ccp(SOURCE_POSITION_VARIANCEX, SOURCE_POSITION_VARIANCEY);
		
		// spinning
		this.setStartSpin(ROTATION_START);
		this.setStartSpinVar(ROTATION_START_VARIANCE);
		this.setEndSpin(ROTATION_END);
		this.setEndSpinVar(ROTATION_END_VARIANCE);
		
		// Particles life span
		life = PARTICLE_LIFESPAN;
		lifeVar = PARTICLE_LIFESPAN_VARIANCE;
		
		// size, in pixels
		this.setStartSize(START_PARTICLE_SIZE);
		this.setStartSizeVar(START_PARTICLE_SIZE_VARIANCE);
		// -1 is the library's marker for an end size equal to the start size.
		this.setEndSize(FINISH_PARTICLE_SIZE);
		this.setEndSizeVar(FINISH_PARTICLE_SIZE_VARIANCE);
				
		// emits per second
		emissionRate = totalParticles / life;
				
		// color of particles
		startColor.r = START_COLOR_RED;
		startColor.g = START_COLOR_GREEN;
		startColor.b = START_COLOR_BLUE;
		startColor.a = START_COLOR_ALPHA;
		
		startColorVar.r = START_COLOR_VARIANCE_RED;
		startColorVar.g = START_COLOR_VARIANCE_GREEN;
		startColorVar.b = START_COLOR_VARIANCE_BLUE;
		startColorVar.a = START_COLOR_VARIANCE_ALPHA;
		
		// Start colours are light grey and end colours are black, so with additive blending each
		// particle adds less light as it ages and fades out.
		endColor.r = FINISH_COLOR_RED;
		endColor.g = FINISH_COLOR_GREEN;
		endColor.b = FINISH_COLOR_BLUE;
		endColor.a = FINISH_COLOR_ALPHA;
	
		endColorVar.r = FINISH_COLOR_VARIANCE_RED;
		endColorVar.g = FINISH_COLOR_VARIANCE_GREEN;
		endColorVar.b = FINISH_COLOR_VARIANCE_BLUE;
		endColorVar.a = FINISH_COLOR_VARIANCE_ALPHA;
	
		// texture
		setTexture(CCTextureCache.sharedTextureCache().addImage(TEXTURE_FILE_NAME));
		
		// additive
		setAutoRemoveOnFinish(false);
		setBlendAdditive(true);
		
		setScale(MainActivity.density);
	}
	
	@Override
	public ccBlendFunc getBlendFunc(){
		return null;
	}
	
	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) {
	}
	
	/**
	 * Only y follows the given height and is scaled by density; x stays fixed. For h 40 and
	 * density 1.5, y is (-15 + 40) * 1.5 = 37.5.
	 */
	public void setHeight(float h) {
		float y = SOURCE_POSITIONY + h;
		this.setPosition(SOURCE_POSITIONX, y * MainActivity.density);
	}
}
