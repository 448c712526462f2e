package com.selvoro.particle.virtualmatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvoro.particle.Flame;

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
}
