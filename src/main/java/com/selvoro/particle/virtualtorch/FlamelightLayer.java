/*
 * Flickers a flame-light sprite around a centre point. start() shows the layer and runs update
 * every 0.2 s, and stop() hides it and removes the schedule. Each update moves the sprite 1 to 6
 * units left or right and up or down, never by zero, and picks one of four opacities.
 */
package com.selvoro.particle.virtualtorch;

import java.util.Random;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4B;

public class FlamelightLayer extends CCColorLayer
{
	private static final int SPRITE_MAX_MOVEMENT = 6;
	private static final int[] SPRITE_OPACITIES = { 32, 64, 96, 128 };

	private float height;
	private CCSprite sprite;
	private float width;

	protected FlamelightLayer(ccColor4B color)
	{
		super(color);

		setVisible(false);

		sprite = CCSprite.sprite("virtualtorch/flamelight.png");
		sprite.setScale(MainActivity.density);
		reset();
		addChild(sprite);
	}

	public void start()
	{
		update(0);
		setVisible(true);
		schedule("update", 0.2f);
	}

	public void stop()
	{
		setVisible(false);
		unschedule("update");
	}

	public void reset()
	{
		stop();
		width = CCDirector.sharedDirector().displaySize().getWidth() / 2;
		// MainActivity builds this layer before it sets heightStart, so the value here may be
		// stale; its later setHeight call replaces it.
		setHeight(MainActivity.heightStart);
	}

	public void setWidth(float width)
	{
		this.width = width;
	}

	public void setHeight(float height)
	{
		this.height = height;
	}

	public void update(float dt)
	{
		int x = new Random().nextInt(SPRITE_MAX_MOVEMENT) + 1;
		if (new Random().nextInt(2) == 0)
		{
			// Negates x; for example, 4 becomes 4 - 8 = -4.
			x = x - (x * 2);
		}
		int y = new Random().nextInt(SPRITE_MAX_MOVEMENT) + 1;
		if (new Random().nextInt(2) == 0)
		{
			y = y - (y * 2);
		}
		// The horizontal jitter is multiplied by density but width is not, while height and the
		// vertical jitter are both multiplied by density.
		sprite.setPosition(CGPoint.ccp(width + (x * MainActivity.density), (height + y) * MainActivity.density));
		sprite.setOpacity(SPRITE_OPACITIES[new Random().nextInt(SPRITE_OPACITIES.length)]);
	}
}
