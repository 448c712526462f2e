/*
 * Draws the used match image over a solid colour, centred horizontally with its bottom on the
 * layer's bottom, and reports the image's height to callers.
 */
package com.selvoro.particle.virtualmatch;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public class MatchUsedLayer extends CCColorLayer
{
	private CCSprite sprite = CCSprite.sprite("virtualmatch/match_used.png");
	
	protected MatchUsedLayer(ccColor4B color)
	{
		super(color);
		
		sprite.setScale(MainActivity.density);
		
		CGSize s = CCDirector.sharedDirector().displaySize();
	
		CGSize spriteSize = sprite.getContentSize();
		sprite.setPosition(CGPoint.ccp(s.getWidth()/2,spriteSize.getHeight()/2 * MainActivity.density));
		
		addChild(sprite);
	}
	
	/**
	 * Returns the unscaled content height; multiply by MainActivity.density to get the height on
	 * screen.
	 */
	public float getFullHeight()
	{
		return sprite.getContentSize().getHeight();
	}
}
