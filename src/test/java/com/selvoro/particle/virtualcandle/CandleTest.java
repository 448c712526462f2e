/*
 * Checks the candle through Flame. A tap lights it with the match sound and then the looping
 * candle sound, and blowing turns it to smoke that ends at unused. Tilting to either side drips
 * wax on that side, tipping it over puts it out, and only an unused candle reacts to a shake.
 */
package com.selvoro.particle.virtualcandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvoro.particle.Flame;
import com.selvoro.particle.virtualmatch.R;

import org.cocos2d.particlesystem.CCParticleSystem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CandleTest
{
	@Test
	public void tapLightsAndBlowPutsOutTheCandle() throws Exception
	{
		Flame candle = new Flame(4);
		candle.tap();
		assertEquals(1, candle.status());
		assertTrue(Flame.soundPool().wasResourcePlayed(R.raw.virtualcandle_match));
		assertEquals(-1, Flame.soundPool().getResourcePlaybacks(R.raw.virtualcandle_candle).get(0).loop);
		assertTrue(((CCParticleSystem) candle.get("flameParticleSystem")).getActive());
		candle.blow();
		assertEquals(2, candle.status());
		// half of the smoke's 5 s, with margin
		candle.waitFor(3750);
		assertEquals(0, candle.status());
		candle.close();
	}

	@Test
	public void tiltDripsWaxOrPutsTheCandleOut() throws Exception
	{
		Flame candle = new Flame(4);
		candle.tap();
		WaxParticleSystem wax = (WaxParticleSystem) candle.get("waxParticleSystem");
		// 70 and 290 mirror each other around upright, so the wax moves to the opposite x; at 20
		// the wax stops and the candle keeps burning, and at 180 it goes to smoke.
		candle.tilt(70);
		assertTrue(wax.getActive());
		assertEquals(MainActivity.waxRight, wax.getPosition().x, 0);
		candle.tilt(290);
		assertTrue(wax.getActive());
		assertEquals(MainActivity.waxLeft, wax.getPosition().x, 0);
		candle.tilt(20);
		assertFalse(wax.getActive());
		assertEquals(1, candle.status());
		candle.tilt(180);
		assertEquals(2, candle.status());
		candle.close();
	}

	@Test
	public void shakeLightsOnlyTheUnusedCandle() throws Exception
	{
		Flame candle = new Flame(4);
		candle.shake(12);
		assertEquals(1, candle.status());
		// A second shake while the candle is lit plays no second match sound.
		candle.shake(-12);
		assertEquals(1, Flame.soundPool().getResourcePlaybacks(R.raw.virtualcandle_match).size());
		candle.close();
	}
}
