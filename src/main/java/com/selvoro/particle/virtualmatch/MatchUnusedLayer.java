/*
 * Draws the unused match image over a solid colour and lets callers slide it up and down:
 * setHeight puts its top edge at a given height, and reset puts its bottom back on the layer's
 * bottom.
 */
package com.selvoro.particle.virtualmatch;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4B;

public class MatchUnusedLayer extends CCColorLayer
{
	private CCSprite sprite = CCSprite.sprite("virtualmatch/match_unused.png");
	private float width;
	private float heightItem;
	
	protected MatchUnusedLayer(ccColor4B color)
	{
		super(color);
		
		sprite.setScale(MainActivity.density);
		
		width = CCDirector.sharedDirector().displaySize().getWidth() / 2;
		heightItem = sprite.getContentSize().getHeight() / 2;
		reset();
		
		addChild(sprite);
	}
		
	public void setHeight(float height)
	{
		// heightItem is unscaled, so with heightItem 50 and density 2, setHeight(200) centres the
		// sprite at 300 and its top lands at 400, which is 200 times the density.
		sprite.setPosition(CGPoint.ccp(width,(height - heightItem) * MainActivity.density));
	}
	
	public void reset()
	{
		sprite.setPosition(CGPoint.ccp(width,heightItem * MainActivity.density));
	}
}
