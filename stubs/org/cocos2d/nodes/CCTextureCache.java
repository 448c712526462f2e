// Plain stand-in for the cocos2d engine (no rendering).
package org.cocos2d.nodes;

import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
	private static final CCTextureCache instance = new CCTextureCache();
	private final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		return instance;
	}

	public CCTexture2D addImage(String path) {
		if (!textures.containsKey(path)) {
			// In this stub the texture is empty; cocos2d loads the image.
			textures.put(path, new CCTexture2D());
		}
		return textures.get(path);
	}
}
