/*
 * Drives the fireplace through Flame and checks each state it passes. Taps step the status through
 * 0, 1, 2 and back to 0 (unused, flame, smoke), a strong shake lights it, and smoke falls back to
 * 0 by itself unless the fire is relit. At each step the tests read private fields by name through
 * Flame.get and check the particle systems, the light and the two layers. The light's flicker is
 * measured by idling the main looper, which is what runs CCNode's scheduled methods.
 */
package com.selvoro.particle.a3dfireplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selvoro.particle.Flame;
import com.selvoro.particle.virtualmatch.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.types.ccColor3B;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FireplaceTest
{
	@Test
	public void tapsLightSmokeAndClearTheFire() throws Exception
	{
		Flame fire = new Flame(3);
		fire.tap();
		assertEquals(1, fire.status());
		// SoundPool's loop value -1 means the fire sound repeats until stopped; index 0 is the
		// first playback of that resource.
		assertEquals(-1, Flame.soundPool().getResourcePlaybacks(R.raw.a3dfireplace_fire).get(0).loop);
		assertTrue(((CCParticleSystem) fire.get("flameParticleSystem")).getActive());
		FlamelightLayer light = (FlamelightLayer) fire.get("flamelightLayer");
		assertTrue(light.getVisible());
		// More than one distinct opacity means the flicker is running; once the light is hidden it
		// must keep a single value.
		assertTrue(opacities(light) > 1);
		assertLayers(fire, BackgroundLayer.STATUS_HIGH);
		fire.tap();
		assertEquals(2, fire.status());
		assertFalse(light.getVisible());
		assertEquals(1, opacities(light));
		assertLayers(fire, BackgroundLayer.STATUS_MEDIUM);
		fire.tap();
		assertEquals(0, fire.status());
		// Two more taps light the fire and bring it to smoke again, so the wait below checks that
		// smoke returns to 0 on its own.
		fire.tap();
		fire.tap();
		// half of the smoke's 2 s, with margin
		fire.waitFor(1500);
		assertEquals(0, fire.status());
		fire.close();
	}

	@Test
	public void shakeLightsTheFireUnlessItBurns() throws Exception
	{
		Flame fire = new Flame(3);
		// A shake of 9.81 leaves the fire unlit and one of 12 lights it, so the threshold lies
		// between them.
		fire.shake(9.81f);
		assertEquals(0, fire.status());
		fire.shake(12);
		assertEquals(1, fire.status());
		// A shake while the fire burns must not relight it, so the fire sound still has only one
		// playback.
		fire.shake(-12);
		assertEquals(1, Flame.soundPool().getResourcePlaybacks(R.raw.a3dfireplace_fire).size());
		fire.tap();
		// After the tap the fire is smoke, and a shake of -12 relights it.
		fire.shake(-12);
		assertEquals(1, fire.status());
		// relit, the smoke's return to UNUSED is dropped
		fire.waitFor(1500);
		assertEquals(1, fire.status());
		fire.close();
	}

	/** Distinct opacities of the flame light's sprite over 20 ticks of its schedule. */
	private static int opacities(FlamelightLayer light) throws Exception
	{
		CCSprite sprite = (CCSprite) Flame.get(light, "sprite");
		Set<Integer> seen = new HashSet<Integer>();
		for (int i = 0; i < 20; i++)
		{
			// Each sample is taken before an idle of 100 ms, so the 20 samples span 2 s of looper
			// time, which drives the light's schedule.
			seen.add(sprite.getOpacity());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		return seen.size();
	}

	/** Both layers at the status, its sprite on top of each, the background in its colour. */
	private static void assertLayers(Flame fire, int status) throws Exception
	{
		BackgroundLayer background = (BackgroundLayer) fire.get("backgroundLayer");
		ForegroundLayer foreground = (ForegroundLayer) fire.get("foregroundLayer");
		assertEquals(status, background.getStatus());
		assertEquals(status, foreground.getStatus());
		for (CCNode layer : new CCNode[] { background, foreground })
		{
			List<CCNode> children = layer.getChildren();
			assertEquals(2, children.size());
			// The CCNode stub keeps children sorted by z, with the last added last among equal z,
			// so index 1 is the sprite drawn on top.
			assertSame(((CCSprite[]) Flame.get(layer, "sprites"))[status], children.get(1));
		}
		// The stub CCColorLayer has no colour getter, so the private field is read; assertSame
		// holds because setColor stores the very instance it is given.
		Field color = CCColorLayer.class.getDeclaredField("color");
		color.setAccessible(true);
		assertSame(((ccColor3B[]) Flame.get(background, "colors"))[status], color.get(background));
	}
}
