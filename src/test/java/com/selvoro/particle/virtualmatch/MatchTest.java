/*
 * Checks the match through Flame. Tapping lights it and hides the head; it burns down by lowering
 * height and the stick sprite, and at the end it turns to smoke. A tap on the smoke resets every
 * piece to a fresh match. Only shakes stronger than 10.9 in either direction light an unused
 * match.
 */
package com.selvoro.particle.virtualmatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvoro.particle.Flame;

import java.lang.reflect.Field;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchTest
{
	@Test
	public void tapLightsTheMatch() throws Exception
	{
		Flame match = new Flame(1);
		match.tap();
		assertEquals(1, match.status());
		assertTrue(((CCParticleSystem) match.get("flameParticleSystem")).getActive());
		assertTrue(Flame.soundPool().wasResourcePlayed(R.raw.virtualmatch_match));
		assertFalse(((MatchHeadLayer) match.get("matchHeadLayer")).getVisible());
		match.blow();
		assertEquals(2, match.status());
		match.close();
	}

	@Test
	public void burnsDownToSmokeAndATapGivesAFreshMatch() throws Exception
	{
		Flame match = new Flame(1);
		// Flame.get on the unused layer reads its private sprite, whose y follows the burn.
		CCSprite stick = (CCSprite) Flame.get(match.get("matchUnusedLayer"), "sprite");
		float top = stick.getPosition().y;
		match.tap();
		match.waitFor(350);
		assertTrue((Float) match.get("height") < MainActivity.heightStart);
		float burning = stick.getPosition().y;
		assertTrue(burning < top);
		Field height = MainActivity.class.getDeclaredField("height");
		height.setAccessible(true);
		// Setting the private height to 1 by reflection shortens the burn, so it ends within the
		// next 300 ms wait.
		height.setFloat(match.activity, 1);
		match.waitFor(300);
		assertEquals(2, match.status());
		// assertEquals on two Float objects uses Float.equals, so the height must be exactly 0f; a
		// value of -0f would fail.
		assertEquals(0f, match.get("height"));
		assertTrue(stick.getPosition().y < burning);
		assertFalse(((CCParticleSystem) match.get("flameParticleSystem")).getActive());
		CCParticleSystem smoke = (CCParticleSystem) match.get("smokeParticleSystem");
		assertTrue(smoke.getActive());
		// The smoke must sit 15 density-scaled units below the origin, checked within 0.01.
		assertEquals(-15 * MainActivity.density, smoke.getPosition().y, 0.01);
		match.tap();
		assertEquals(0, match.status());
		assertTrue(((MatchHeadLayer) match.get("matchHeadLayer")).getVisible());
		assertEquals(MainActivity.heightStart, match.get("height"));
		assertEquals(top, stick.getPosition().y, 0.01);
		assertFalse(smoke.getActive());
		match.close();
	}

	@Test
	public void onlyAStrongShakeLightsAnUnusedMatch() throws Exception
	{
		Flame match = new Flame(1);
		match.shake(10.9f);
		match.shake(-10.9f);
		assertEquals(0, match.status());
		match.shake(-12);
		assertEquals(1, match.status());
		// After a tap on the lit match, a shake of 12 leaves it at smoke.
		match.tap();
		match.shake(12);
		assertEquals(2, match.status());
		match.close();
	}
}
