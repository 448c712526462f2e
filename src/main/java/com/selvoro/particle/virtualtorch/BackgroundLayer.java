/*
 * Draws the background image on a transparent colour layer, scaled by density and centred
 * horizontally.
 */
package com.selvoro.particle.virtualtorch;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4B;

public class BackgroundLayer extends CCColorLayer
{
	private CCSprite sprite = CCSprite.sprite("virtualtorch/background.png");

	protected BackgroundLayer(ccColor4B color)
	{
		super(color);

		sprite.setScale(MainActivity.density);
		// Y is half the scaled height, so the image's lower edge sits at the bottom of the screen.
		sprite.setPosition(CGPoint.ccp(CCDirector.sharedDirector().displaySize().getWidth() / 2,
				(sprite.getContentSize().getHeight() / 2) * MainActivity.density));
		addChild(sprite);
	}
}
