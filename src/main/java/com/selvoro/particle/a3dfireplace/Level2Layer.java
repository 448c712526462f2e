/*
 * Draws one fixed fireplace image that covers the display and is centred on it. MainActivity
 * places it above the flamelight glow and behind the smoke and main flame.
 */
package com.selvoro.particle.a3dfireplace;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4B;

public class Level2Layer extends CCColorLayer
{
	private CCSprite[] sprites;

	
    protected Level2Layer(ccColor4B color)
    {
        super(color);
        sprites = new CCSprite[1];
        
		sprites[0] = CCSprite.sprite("3dfireplace/fireplace_2.png");
	    
	    float scaleWidth = CCDirector.sharedDirector().displaySize().getWidth() / sprites[0].getContentSize().width;
	    float scaleHeight = CCDirector.sharedDirector().displaySize().getHeight() / sprites[0].getContentSize().height;
	    
	    // The larger ratio fills both axes: a 320x480 image on a 480x800 display scales by about
	    // 1.667 to roughly 533x800, with the extra width spread evenly on both sides.
	    float scale = scaleWidth > scaleHeight ? scaleWidth : scaleHeight;
	    
		for(int i = 0; i < sprites.length; i++)
		{
			sprites[i].setScale(scale);
            sprites[i].setPosition(CGPoint.ccp(CCDirector.sharedDirector().displaySize().getWidth() / 2, CCDirector.sharedDirector().displaySize().getHeight() / 2));
			this.addChild(sprites[i], i);
		}
    }
}
