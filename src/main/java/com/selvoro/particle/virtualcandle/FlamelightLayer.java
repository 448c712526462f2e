/*
 * Makes the glow around the flame flicker: once started, it moves a glow sprite to a random offset
 * from a set point and picks a random opacity every 0.2 seconds until stopped. setWidth and
 * setHeight set that point, and reset hides the layer and returns it to the screen middle and
 * MainActivity.heightStart.
 */
package com.selvoro.particle.virtualcandle;

import java.util.Random;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4B;

public class FlamelightLayer extends CCColorLayer {
	private static final int SPRITE_MAX_MOVEMENT = 6;
	private static final int[] SPRITE_OPACITIES = new int[] {64, 96, 128, 160, 192};
	private float height;
	private float width;
	private CCSprite sprite;
	
	protected FlamelightLayer(ccColor4B color) {
		super(color);
		setVisible(false);
		
		sprite = CCSprite.sprite("virtualcandle/flamelight.png");
		sprite.setScale(MainActivity.density);

		reset();
		addChild(sprite);
	}
	
	public void start() {
		update(0);
		setVisible(true);
		schedule("update", 0.2f);		
	}
	
	public void stop() {
		setVisible(false);
		unschedule("update");		
	}
	
	public void reset() {
		stop();
		width = CCDirector.sharedDirector().displaySize().getWidth() / 2;
		setHeight(MainActivity.heightStart);
	}
	
	public void setWidth(float width) {
		this.width = width;
	}
	
	public void setHeight(float height) {
		this.height = height;
	}
	
	public void update(float dt) {
		// Each offset is 1 to 6 and negated half the time, so it is never zero; only x is scaled
		// by density before adding, while y is added to height and the sum is scaled.
		int x = new Random().nextInt(SPRITE_MAX_MOVEMENT) + 1;
		if (new Random().nextInt(2) == 0) {
			x -= (x * 2);
		}
		int y = new Random().nextInt(SPRITE_MAX_MOVEMENT) + 1;
		if (new Random().nextInt(2) == 0) {
			y -= (y * 2);
		}
		sprite.setPosition(CGPoint.ccp(width + (x * MainActivity.density), (height + y) * MainActivity.density));
		sprite.setOpacity(SPRITE_OPACITIES[new Random().nextInt(SPRITE_OPACITIES.length)]);
	}
}
