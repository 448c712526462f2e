// Plain stand-in for the cocos2d engine (no rendering).
package org.cocos2d.nodes;

import java.io.IOException;
import java.io.InputStream;

import android.graphics.BitmapFactory;

import org.cocos2d.types.CGSize;

public class CCSprite extends CCNode {
	private CGSize contentSize;
	private int opacity = 255;

	/** Reads only the image's size from the assets of the attached view's context. */
	public static CCSprite sprite(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			InputStream in = CCDirector.sharedDirector().view.getContext().getAssets().open(path);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		// No texture is made here, while cocos2d's sprite loads the image through the texture
		// cache.
		CCSprite sprite = new CCSprite();
		sprite.contentSize = CGSize.make(options.outWidth, options.outHeight);
		return sprite;
	}

	public CGSize getContentSize() {
		return contentSize;
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	public int getOpacity() {
		return opacity;
	}
}
