/*
 * Checks the torch through Flame. Taps toggle between flame (1) and smoke (2), and each lighting
 * plays the looping torch sound anew and replaces the voice recorder. Blowing turns the torch to
 * smoke, a shake relights it, and tilts turn whichever particle system is showing.
 */
package com.selvoro.particle.virtualtorch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioRecord;

import com.selvoro.particle.Flame;
import com.selvoro.particle.virtualmatch.R;

import org.cocos2d.particlesystem.CCParticleSystem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TorchTest
{
	@Test
	public void tapsBlowAndShakeLightAndPutOutTheTorch() throws Exception
	{
		Flame torch = new Flame(2);
		CCParticleSystem flame = (CCParticleSystem) torch.get("flameParticleSystem");
		CCParticleSystem smoke = (CCParticleSystem) torch.get("smokeParticleSystem");
		assertEquals(0, torch.status());
		assertFalse(flame.getActive());
		torch.tap();
		assertEquals(1, torch.status());
		assertTrue(flame.getActive());
		assertEquals(-1, Flame.soundPool().getResourcePlaybacks(R.raw.virtualtorch_torch).get(0).loop);
		// The recorder from the first lighting is kept so it can be compared after relighting.
		AudioRecord first = (AudioRecord) Flame.get(torch.get("voice"), "audioRecord");
		torch.tap();
		assertEquals(2, torch.status());
		assertFalse(flame.getActive());
		assertTrue(smoke.getActive());
		torch.tap();
		assertEquals(1, torch.status());
		assertTrue(flame.getActive());
		// relit, the first recorder is released
		assertEquals(AudioRecord.STATE_UNINITIALIZED, first.getState());
		// Two lightings give two playbacks of the torch sound.
		assertEquals(2, Flame.soundPool().getResourcePlaybacks(R.raw.virtualtorch_torch).size());
		torch.blow();
		assertEquals(2, torch.status());
		torch.shake(12);
		assertEquals(1, torch.status());
		assertTrue(flame.getActive());
		torch.close();
	}

	@Test
	public void orientationTurnsTheFlameOrTheSmoke() throws Exception
	{
		Flame torch = new Flame(2);
		CCParticleSystem flame = (CCParticleSystem) torch.get("flameParticleSystem");
		CCParticleSystem smoke = (CCParticleSystem) torch.get("smokeParticleSystem");
		torch.tap();
		torch.tilt(30);
		torch.tilt(-1);
		// The expected angle is 90 plus the tilt: 30 gives 120, and the tilt of -1 leaves it
		// unchanged.
		assertEquals(120, flame.getAngle(), 0);
		torch.tap();
		torch.tilt(45);
		// In smoke the tilt turns only the smoke: 45 gives 135 while the flame keeps 120.
		assertEquals(135, smoke.getAngle(), 0);
		assertEquals(120, flame.getAngle(), 0);
		torch.close();
	}
}
