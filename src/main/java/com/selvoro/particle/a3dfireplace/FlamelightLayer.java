/*
 * Overlays a glow image that stays hidden until start is called. While it runs, its opacity jumps
 * every 0.1 seconds to a random entry of a fixed table, which makes it flicker; stop hides it and
 * ends the updates.
 */
package com.selvoro.particle.a3dfireplace;

import java.util.Random;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4B;

public class FlamelightLayer extends CCColorLayer
{
    /**
     * Opacities run from 184 up to 255, which is fully opaque, so the glow never falls below about
     * 72 percent.
     */
    private static final int[] SPRITE_OPACITIES = { 184, 192, 200, 208, 216, 224, 232, 240, 248, 255 };
    
	private CCSprite sprite;
	
    protected FlamelightLayer(ccColor4B color)
    {
        super(color);
        
        this.setVisible(false);
        
		sprite = CCSprite.sprite("3dfireplace/flamelight.png");
	    
	    float scaleWidth = CCDirector.sharedDirector().displaySize().getWidth() / sprite.getContentSize().width;
	    float scaleHeight = CCDirector.sharedDirector().displaySize().getHeight() / sprite.getContentSize().height;
	    
	    float scale = scaleWidth > scaleHeight ? scaleWidth : scaleHeight;
	    
	    sprite.setScale(scale);
        sprite.setPosition(CGPoint.ccp(CCDirector.sharedDirector().displaySize().getWidth() / 2, CCDirector.sharedDirector().displaySize().getHeight() / 2));
        this.addChild(sprite);
    }
    
    public void start()
    {
    	// The opacity is set before the layer is shown, so the first frame does not reuse the
    	// value left over from the last run.
    	update(0);
    	
    	this.setVisible(true);
    	this.schedule("update", 0.1f);
    }
    
    public void stop()
    {
    	this.setVisible(false);
    	this.unschedule("update");
    }
    
    public void update(float dt)
    {
    	sprite.setOpacity(SPRITE_OPACITIES[(new Random()).nextInt(SPRITE_OPACITIES.length)]);
    }
}
