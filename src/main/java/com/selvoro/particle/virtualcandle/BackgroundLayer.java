/*
 * Fills the scene behind the candle with a background image, scaled to cover the display and
 * centred on it.
 */
package com.selvoro.particle.virtualcandle;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4B;

public class BackgroundLayer extends CCColorLayer {
	private CCSprite sprite;
	
	protected BackgroundLayer(ccColor4B color) {
		super(color);
		
		sprite = CCSprite.sprite("virtualcandle/background.png");
		
		float scaleX = CCDirector.sharedDirector().displaySize().getWidth() / sprite.getContentSize().width;
		float scaleY = CCDirector.sharedDirector().displaySize().getHeight() / sprite.getContentSize().height;
		// The larger factor covers the whole display: a 480x800 display and a 320x480 image give
		// 1.5 and 1.67, so 1.67 is used and the sides are cropped.
		sprite.setScale(scaleX > scaleY ? scaleX : scaleY);
		
		sprite.setPosition(CGPoint.ccp(CCDirector.sharedDirector().displaySize().getWidth() / 2, CCDirector.sharedDirector().displaySize().getHeight() / 2));
		addChild(sprite);
	}
}
