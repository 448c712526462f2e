/*
 * Shows the candle image, density-scaled and centred horizontally with its base on the bottom of
 * the display, and reports its unscaled size for layout.
 */
package com.selvoro.particle.virtualcandle;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4B;

public class CandleUsedLayer extends CCColorLayer {
	private CCSprite sprite;
	
	protected CandleUsedLayer(ccColor4B color) {
		super(color);
		
		sprite = CCSprite.sprite("virtualcandle/candle.png");
		sprite.setScale(MainActivity.density);
		// Y is half the scaled height because a sprite is positioned by its centre.
		sprite.setPosition(CGPoint.ccp(CCDirector.sharedDirector().displaySize().getWidth() / 2, sprite.getContentSize().getHeight() / 2 * MainActivity.density));	
 		addChild(sprite);
	}
	
	public float getFullHeight() {
		return sprite.getContentSize().getHeight();
	}
	
	public float getFullWidth() {
		return sprite.getContentSize().getWidth();
	}
}
