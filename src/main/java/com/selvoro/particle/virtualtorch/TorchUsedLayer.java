/*
 * Places the torch sprite, scaled by screen density, centred horizontally on a colour layer with
 * its bottom on the screen's bottom edge. getFullHeight reports the sprite's unscaled height.
 */
package com.selvoro.particle.virtualtorch;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4B;

public class TorchUsedLayer extends CCColorLayer {
	private CCSprite sprite;
	
	protected TorchUsedLayer(ccColor4B color) {
		super(color);
		
		sprite = CCSprite.sprite("virtualtorch/torch.png");
		sprite.setScale(MainActivity.density);
		// The torch's bottom edge rests on the screen bottom.
		sprite.setPosition(CGPoint.ccp(CCDirector.sharedDirector().displaySize().getWidth() / 2, sprite.getContentSize().getHeight() / 2 * MainActivity.density));
		addChild(sprite);
	}
	
	/**
	 * This returns the unscaled height.
	 */
	public float getFullHeight() {
		return sprite.getContentSize().getHeight();
	}
}
