/*
 * Draws the fireplace's back image in one of two states over a solid colour. Two sprites are
 * scaled to cover the display and centred, and setStatus chooses which one is on top and sets the
 * matching backdrop colour.
 */
package com.selvoro.particle.a3dfireplace;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class BackgroundLayer extends CCColorLayer
{
	public static final int STATUS_MEDIUM = 0;
	public static final int STATUS_HIGH = 1;
	
	private CCSprite[] sprites;
	private ccColor3B[] colors;
	
	private int status;
	
    protected BackgroundLayer(ccColor4B color)
    {
        super(color);
        
        sprites = new CCSprite[2];
        
        colors = new ccColor3B[2];
        
        colors[0] = ccColor3B.ccc3(34, 34, 34);
        colors[1] = ccColor3B.ccc3(50, 50, 50);
        
		sprites[0] = CCSprite.sprite("3dfireplace/fireplace_7_0.png");
	    sprites[1] = CCSprite.sprite("3dfireplace/fireplace_7_1.png");
	    
	    float scaleWidth = CCDirector.sharedDirector().displaySize().getWidth() / sprites[0].getContentSize().width;
	    float scaleHeight = CCDirector.sharedDirector().displaySize().getHeight() / sprites[0].getContentSize().height;
	    
	    // The larger ratio fills both axes and crops the overflow: a 320x480 image on a 480x800
	    // display gives 1.5 and about 1.667, so it is drawn about 533x800.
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
    	
    	// Both sprites are removed and added again, so the chosen one gets z-order 1 and the other
    	// 0. The status must be 0 or 1, because colors[status] throws for any other value.
    	this.removeAllChildren(true);
    	
		for(int i = 0; i < sprites.length; i++)
		{
		    this.addChild(sprites[i], (i == status ? 1 : 0));
		}
		
		this.setColor(colors[status]);
    }
    
    public int getStatus()
    {
    	return status;
    }
}
