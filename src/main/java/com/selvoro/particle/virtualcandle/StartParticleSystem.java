/*
 * Builds the spark burst shown when the candle lights, as a cocos2d quad emitter in radius mode.
 * For 0.5 s per run, particles appear at random distances around a point just right of the
 * window's centre. They turn slowly around it and draw inward while they shrink and dim. node()
 * creates the emitter and the constructor copies every constant into its fields. setHeight then
 * moves it vertically on top of a base taken from MainActivity.heightStart.
 */
package com.selvoro.particle.virtualcandle;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

import com.selvoro.particle.virtualmatch.Particles;

/**
 * Radius-mode burst emitter that MainActivity restarts each time the candle lights. All tuning sits
 * in the constants below and is applied once, in the constructor.
 */
public class StartParticleSystem extends CCQuadParticleSystem
{
	/**
	 * With angle 0 and variance 360, each particle's starting direction around the emitter is
	 * random over the full circle.
	 */
	private static final float ANGLE = 0.000000f;
	private static final float ANGLE_VARIANCE = 360.000000f;
	private static final int BLEND_FUNC_DESTINATION = GL10.GL_ONE;
	private static final int BLEND_FUNC_SOURCE = GL10.GL_SRC_ALPHA;
	private static final float DURATION = 0.500000f;
	/**
	 * This is not final, but nothing changes it. At 1 the constructor takes the radius
	 * branch, so the gravity, speed and acceleration constants have no effect.
	 */
	private static float EMITTER_TYPE = 1.000000f;
	/**
	 * An end alpha of 0.7 leaves particles partly visible at the end of their life rather than
	 * fully faded.
	 */
	private static final float FINISH_COLOR_ALPHA = 0.700000f;
	private static final float FINISH_COLOR_BLUE = 0.000000f;
	private static final float FINISH_COLOR_GREEN = 0.220000f;
	private static final float FINISH_COLOR_RED = 0.420000f;
	private static final float FINISH_COLOR_VARIANCE_ALPHA = 0.000000f;
	private static final float FINISH_COLOR_VARIANCE_BLUE = 0.050000f;
	private static final float FINISH_COLOR_VARIANCE_GREEN = 0.050000f;
	private static final float FINISH_COLOR_VARIANCE_RED = 0.300000f;
	private static final float FINISH_PARTICLE_SIZE = 5.700000f;
	private static final float FINISH_PARTICLE_SIZE_VARIANCE = 0.000000f;
	private static final float GRAVITYX = 0.000000f;
	private static final float GRAVITYY = 0.000000f;
	private static final float MAX_RADIUS = 7.000000f;
	private static final float MAX_RADIUS_VARIANCE = 28.000000f;
	private static final float MIN_RADIUS = 0.000000f;
	private static final float PARTICLE_LIFESPAN = 1.000000f;
	private static final float PARTICLE_LIFESPAN_VARIANCE = 0.300000f;
	private static final float RADIAL_ACCELERATION = 0.000000f;
	private static final float RADIAL_ACCEL_VARIANCE = 0.000000f;
	private static final float ROTATE_PER_SECOND = 0.000000f;
	/**
	 * In radius mode each particle turns around the emitter at 0 ± 25 degrees per second, so some
	 * drift one way and some the other.
	 */
	private static final float ROTATE_PER_SECOND_VARIANCE = 25.000000f;
	private static final float ROTATION_END = 0.000000f;
	private static final float ROTATION_END_VARIANCE = 0.000000f;
	private static final float ROTATION_START = 0.000000f;
	private static final float ROTATION_START_VARIANCE = 0.000000f;
	/**
	 * Static finals are computed once, when the class is first used. The window size and
	 * MainActivity.heightStart must already be set by then, and later changes to either are never
	 * seen. X is half the width plus 16.63, e.g. 240 + 16.63 = 256.63 for a 480-wide window.
	 */
	private static final float SOURCE_POSITIONX = (CCDirector.sharedDirector().winSize().width / 2.000000f)
			+ 16.630000f - 0.000000f;
	private static final float SOURCE_POSITIONY = MainActivity.heightStart - 16.630000f;
	private static final float SOURCE_POSITION_VARIANCEX = 0.000000f;
	private static final float SOURCE_POSITION_VARIANCEY = 0.000000f;
	private static final float SPEED = 72.370003f;
	private static final float SPEED_VARIANCE = 32.889999f;
	private static final float START_COLOR_ALPHA = 1.000000f;
	private static final float START_COLOR_BLUE = 0.220000f;
	private static final float START_COLOR_GREEN = 0.340000f;
	private static final float START_COLOR_RED = 0.700000f;
	private static final float START_COLOR_VARIANCE_ALPHA = 0.000000f;
	private static final float START_COLOR_VARIANCE_BLUE = 0.000000f;
	private static final float START_COLOR_VARIANCE_GREEN = 0.000000f;
	private static final float START_COLOR_VARIANCE_RED = 0.000000f;
	private static final float START_PARTICLE_SIZE = 33.259998f;
	private static final float START_PARTICLE_SIZE_VARIANCE = 8.000000f;
	private static final float TANGENTIAL_ACCELERATION = 0.000000f;
	private static final float TANGENTIAL_ACCEL_VARIANCE = 0.000000f;
	private static final String TEXTURE_FILE_NAME = "particle.png";

	public static StartParticleSystem node()
	{
		// Capacity is Particles.maxParticles, cast to int. It stays at the default of 100 unless
		// the Particles constructor has already run.
		return new StartParticleSystem((int) Particles.maxParticles);
	}

	/**
	 * super sets up the pool, and totalParticles then holds this capacity for the emission-rate
	 * formula further down.
	 */
	protected StartParticleSystem(int numberOfParticles)
	{
		super(numberOfParticles);
		angle = ANGLE;
		angleVar = ANGLE_VARIANCE;
		setBlendFunc(new ccBlendFunc(BLEND_FUNC_SOURCE, BLEND_FUNC_DESTINATION));

		// Each resetSystem emits for 0.5 s, then emission stops.
		duration = DURATION;

		// 0 = gravity emitter, otherwise radius emitter
		if (EMITTER_TYPE == 0.0f)
		{
			setEmitterMode(0);

			setGravity(CGPoint.ccp(GRAVITYX, GRAVITYY));

			setSpeed(SPEED);
			setSpeedVar(SPEED_VARIANCE);
			setRadialAccel(RADIAL_ACCELERATION);
			setRadialAccelVar(RADIAL_ACCEL_VARIANCE);
			setTangentialAccel(TANGENTIAL_ACCELERATION);
			setTangentialAccelVar(TANGENTIAL_ACCEL_VARIANCE);
		}
		else
		{
			setEmitterMode(1);

			// Start radius is 7 with variance 28 and the end radius is 0, so particles move in
			// toward the emitter.
			setStartRadius(MAX_RADIUS);
			setStartRadiusVar(MAX_RADIUS_VARIANCE);
			setEndRadius(MIN_RADIUS);
			setRotatePerSecond(ROTATE_PER_SECOND);
			setRotatePerSecondVar(ROTATE_PER_SECOND_VARIANCE);
		}

		// Puts the emitter at its base point. MainActivity later calls setHeight with heightStart.
		setHeight(0f);

		// With zero variance, every particle is placed relative to the single emitter point.
		posVar = CGPoint.ccp(SOURCE_POSITION_VARIANCEX, SOURCE_POSITION_VARIANCEY);

		// All spin values are 0, so particles never rotate about their own centre.
		setStartSpin(ROTATION_START);
		setStartSpinVar(ROTATION_START_VARIANCE);
		setEndSpin(ROTATION_END);
		setEndSpinVar(ROTATION_END_VARIANCE);
		// life must be set before emissionRate is derived from it below.
		life = PARTICLE_LIFESPAN;
		lifeVar = PARTICLE_LIFESPAN_VARIANCE;
		// Particles start at 33.26 ± 8 units and shrink to 5.7, before density scaling.
		setStartSize(START_PARTICLE_SIZE);
		setStartSizeVar(START_PARTICLE_SIZE_VARIANCE);
		setEndSize(FINISH_PARTICLE_SIZE);
		setEndSizeVar(FINISH_PARTICLE_SIZE_VARIANCE);
		// Spreads the whole capacity over one lifespan, e.g. 100 particles / 1.0 s = 100 per
		// second.
		emissionRate = totalParticles / life;
		// Colours start as an opaque (0.7, 0.34, 0.22) and end near (0.42, 0.22, 0) at 0.7 alpha.
		// The end colour has up to 0.3 random red variance.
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

		// The texture cache loads particle.png once and returns that same texture on every later
		// request.
		setTexture(CCTextureCache.sharedTextureCache().addImage(TEXTURE_FILE_NAME));

		// Stays in the scene after each burst so resetSystem can restart it.
		setAutoRemoveOnFinish(false);
		// setBlendFunc is overridden to do nothing, so this call is what sets blending.
		setBlendAdditive(true);
		// Scales the node's drawing by density. setHeight scales y separately, while
		// SOURCE_POSITIONX is used unscaled.
		setScale(MainActivity.density);
	}

	/**
	 * Always returns null, so the blend pair built in the constructor can't be read back.
	 */
	@Override
	public ccBlendFunc getBlendFunc()
	{
		return null;
	}

	@Override
	public void setBlendFunc(ccBlendFunc blendFunc)
	{
	}

	/**
	 * X stays fixed. Y is the static base plus height, all scaled by density. With heightStart 200
	 * and density 1.5: (183.37 + 200) * 1.5 = 575.055.
	 */
	public void setHeight(float height)
	{
		setPosition(SOURCE_POSITIONX, (SOURCE_POSITIONY + height) * MainActivity.density);
	}
}
