/*
 * Builds a dripping-wax emitter of pale drops that fall and fade, holding at most 20 particles.
 * The constructor copies a table of constants into the inherited cocos2d fields in gravity mode.
 * The emitter point lives in two fields: an x already in window pixels and a height in unscaled
 * units. setWidth and setHeight each change one and reuse the other, so callers may set them in
 * any order. Emission never ends on its own; the inherited stopSystem and resetSystem turn it off
 * and on.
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
 * Gravity-mode emitter for wax that drips down the candle while it burns tilted. MainActivity
 * moves it to the candle's left or right edge with setWidth.
 */
public class WaxParticleSystem extends CCQuadParticleSystem
{
	/**
	 * Degrees with 90 pointing up, so 270 sends drops straight down, spread up to 10 degrees
	 * either way.
	 */
	private static final float ANGLE = 270.000000f;
	private static final float ANGLE_VARIANCE = 10.000000f;
	private static final int BLEND_FUNC_DESTINATION = GL10.GL_ONE_MINUS_SRC_ALPHA;
	private static final int BLEND_FUNC_SOURCE = GL10.GL_SRC_ALPHA;
	private static final float DURATION = -1.000000f;
	// 0 = gravity emitter, otherwise radius emitter
	private static float EMITTER_TYPE = 0.000000f;
	private static final float FINISH_COLOR_ALPHA = 0.800000f;
	private static final float FINISH_COLOR_BLUE = 0.650000f;
	private static final float FINISH_COLOR_GREEN = 0.800000f;
	private static final float FINISH_COLOR_RED = 0.850000f;
	private static final float FINISH_COLOR_VARIANCE_ALPHA = 0.000000f;
	private static final float FINISH_COLOR_VARIANCE_BLUE = 0.000000f;
	private static final float FINISH_COLOR_VARIANCE_GREEN = 0.000000f;
	private static final float FINISH_COLOR_VARIANCE_RED = 0.000000f;
	private static final float FINISH_PARTICLE_SIZE = 6.000000f;
	private static final float FINISH_PARTICLE_SIZE_VARIANCE = 0.000000f;
	private static final float GRAVITYX = 0.000000f;
	/**
	 * Pulls drops down at 200 units per second squared on top of their launch speed of 20±5.
	 */
	private static final float GRAVITYY = -200.000000f;
	private static final float MAX_PARTICLES = 20.000000f;
	private static final float MAX_RADIUS = 0.000000f;
	private static final float MAX_RADIUS_VARIANCE = 0.000000f;
	private static final float MIN_RADIUS = 0.000000f;
	private static final float PARTICLE_LIFESPAN = 0.500000f;
	private static final float PARTICLE_LIFESPAN_VARIANCE = 0.100000f;
	private static final float RADIAL_ACCELERATION = 0.000000f;
	private static final float RADIAL_ACCEL_VARIANCE = 0.000000f;
	private static final float ROTATE_PER_SECOND = 0.000000f;
	private static final float ROTATE_PER_SECOND_VARIANCE = 0.000000f;
	private static final float ROTATION_END = 0.000000f;
	private static final float ROTATION_END_VARIANCE = 0.000000f;
	private static final float ROTATION_START = 0.000000f;
	private static final float ROTATION_START_VARIANCE = 0.000000f;
	/**
	 * Computed once, when the class is first used; the window size must be set by then.
	 */
	private static final float SOURCE_POSITIONX = CCDirector.sharedDirector().winSize().width / 2.000000f;
	private static final float SOURCE_POSITIONY = 0.000000f;
	/**
	 * Each drop starts up to 2 pixels left or right of the emitter point and exactly at its
	 * height.
	 */
	private static final float SOURCE_POSITION_VARIANCEX = 2.000000f;
	private static final float SOURCE_POSITION_VARIANCEY = 0.000000f;
	private static final float SPEED = 20.000000f;
	private static final float SPEED_VARIANCE = 5.000000f;
	private static final float START_COLOR_ALPHA = 1.000000f;
	private static final float START_COLOR_BLUE = 0.800000f;
	private static final float START_COLOR_GREEN = 0.920000f;
	private static final float START_COLOR_RED = 0.950000f;
	private static final float START_COLOR_VARIANCE_ALPHA = 0.000000f;
	private static final float START_COLOR_VARIANCE_BLUE = 0.050000f;
	private static final float START_COLOR_VARIANCE_GREEN = 0.030000f;
	private static final float START_COLOR_VARIANCE_RED = 0.030000f;
	private static final float START_PARTICLE_SIZE = 10.000000f;
	private static final float START_PARTICLE_SIZE_VARIANCE = 3.000000f;
	private static final float TANGENTIAL_ACCELERATION = 0.000000f;
	private static final float TANGENTIAL_ACCEL_VARIANCE = 0.000000f;
	private static final String TEXTURE_FILE_NAME = "particle.png";

	// The emitter's x in window pixels and its unscaled height; each setter keeps the other.
	private float width = SOURCE_POSITIONX;
	private float height;

	/**
	 * Caps the capacity at MAX_PARTICLES: a Particles.maxParticles of 50 gives 20 and 12 gives 12.
	 * The int cast truncates, so 12.9 gives 12.
	 */
	public static WaxParticleSystem node()
	{
		return new WaxParticleSystem(Particles.maxParticles > MAX_PARTICLES ? (int) MAX_PARTICLES : (int) Particles.maxParticles);
	}

	/**
	 * The capacity becomes totalParticles in the superclass, and the emission rate set further
	 * down is derived from it.
	 */
	protected WaxParticleSystem(int numberOfParticles)
	{
		super(numberOfParticles);
		angle = ANGLE;
		angleVar = ANGLE_VARIANCE;
		setBlendFunc(new ccBlendFunc(BLEND_FUNC_SOURCE, BLEND_FUNC_DESTINATION));

		// Drips until stopped.
		duration = DURATION;

		// With EMITTER_TYPE at its declared 0 the gravity branch runs, and the radius settings
		// keep the superclass defaults.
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
			setStartRadius(MAX_RADIUS);
			setStartRadiusVar(MAX_RADIUS_VARIANCE);
			setEndRadius(MIN_RADIUS);
			setRotatePerSecond(ROTATE_PER_SECOND);
			setRotatePerSecondVar(ROTATE_PER_SECOND_VARIANCE);
		}

		// Field initialisers have already run at this point, so width holds SOURCE_POSITIONX and
		// this puts the emitter at the window's horizontal centre with y 0.
		setHeight(0f);

		posVar = CGPoint.ccp(SOURCE_POSITION_VARIANCEX, SOURCE_POSITION_VARIANCEY);

		setStartSpin(ROTATION_START);
		setStartSpinVar(ROTATION_START_VARIANCE);
		setEndSpin(ROTATION_END);
		setEndSpinVar(ROTATION_END_VARIANCE);
		// life must be set before emissionRate is derived from it below.
		life = PARTICLE_LIFESPAN;
		lifeVar = PARTICLE_LIFESPAN_VARIANCE;
		setStartSize(START_PARTICLE_SIZE);
		setStartSizeVar(START_PARTICLE_SIZE_VARIANCE);
		setEndSize(FINISH_PARTICLE_SIZE);
		setEndSizeVar(FINISH_PARTICLE_SIZE_VARIANCE);
		// Refills the pool once per average lifetime: 20 particles over 0.5 seconds gives 40 per
		// second, so the live count stays near capacity.
		emissionRate = totalParticles / life;
		// Drops start a near-white warm tone at full alpha with small per-channel jitter. They end
		// slightly darker at 0.8 alpha while shrinking from 10±3 to 6.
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

		// The texture cache hands back the already loaded image for a file name it has seen, so
		// emitters using particle.png share one texture.
		setTexture(CCTextureCache.sharedTextureCache().addImage(TEXTURE_FILE_NAME));

		// Stays in the scene when stopped so resetSystem can restart it.
		setAutoRemoveOnFinish(false);
		// setBlendFunc is overridden to do nothing; wax is drawn with normal, not additive, blending.
		setBlendAdditive(false);
		// Scales the whole node, and with it the particle sizes, by screen density. The emitter
		// position is set in the parent's space and is not affected by this scale.
		setScale(MainActivity.density);
	}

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
	 * Moves the emitter up or down at its current x; height is scaled by density.
	 */
	public void setHeight(float height)
	{
		this.height = height;
		// Only y is multiplied by density: height 100 on a density-2 screen puts the emitter at y
		// 200, while x is used as stored.
		setPosition(width, (SOURCE_POSITIONY + height) * MainActivity.density);
	}

	/**
	 * Moves the emitter sideways to x, already in window pixels (MainActivity.waxLeft/waxRight), at
	 * its current height.
	 */
	public void setWidth(float width)
	{
		this.width = width;
		// Reuses the stored height so a sideways move keeps the current level; with height 0 the
		// emitter stays at y 0.
		setPosition(width, (SOURCE_POSITIONY + height) * MainActivity.density);
	}
}
