// Plain stand-in for the cocos2d engine (no rendering).
package org.cocos2d.particlesystem;

public class CCQuadParticleSystem extends CCParticleSystem {
	/**
	 * Unlike cocos2d, this stub only passes the count up and allocates no quad or texture buffers.
	 */
	protected CCQuadParticleSystem(int numberOfParticles) {
		super(numberOfParticles);
	}
}
