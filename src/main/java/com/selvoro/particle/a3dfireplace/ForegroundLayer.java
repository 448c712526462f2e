/*
 * Draws the fireplace's front image in one of two states, using the same status values as
 * BackgroundLayer. Two sprites scaled to cover the display are stacked, and setStatus swaps their
 * z-order in place so the chosen one draws on top.
 */
package com.selvoro.particle.a3dfireplace;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4B;

public class ForegroundLayer extends CCColorLayer
{
	public static final int STATUS_MEDIUM = 0;
	public static final int STATUS_HIGH = 1;
	
	private CCSprite[] sprites;
	
	private int status;
	
    protected ForegroundLayer(ccColor4B color)
    {
        super(color);
        
        sprites = new CCSprite[2];
        
		sprites[0] = CCSprite.sprite("3dfireplace/fireplace_7_0_front.png");
	    sprites[1] = CCSprite.sprite("3dfireplace/fireplace_7_1_front.png");
	    
	    float scaleWidth = CCDirector.sharedDirector().displaySize().getWidth() / sprites[0].getContentSize().width;
	    float scaleHeight = CCDirector.sharedDirector().displaySize().getHeight() / sprites[0].getContentSize().height;
	    
	    // Both sprites use the scale computed from the first one. The larger ratio fills the
	    // screen on both axes and crops the overflow.
	    float scale = scaleWidth > scaleHeight ? scaleWidth : scaleHeight;
	    
		for(int i = 0; i < sprites.length; i++)
		{
			sprites[i].setScale(scale);
            sprites[i].setPosition(CGPoint.ccp(CCDirector.sharedDirector().displaySize().getWidth() / 2, CCDirector.sharedDirector().displaySize().getHeight() / 2));
			this.addChild(sprites[i], (i == 0 ? 1 : 0));
		}
		
		status = 0;
		setStatus(status);
    }
    
    public void setStatus(int status)
    {
    	this.status = status;
    	
		for(int i = 0; i < sprites.length; i++)
		{
		    // Unlike BackgroundLayer, the sprites stay attached and only their z-order changes. A
		    // status other than 0 or 1 leaves both at 0 and raises no error.
		    this.reorderChild(sprites[i], (i == status ? 1 : 0));
		}
    }
    
    public int getStatus()
    {
    	return status;
    }
}
