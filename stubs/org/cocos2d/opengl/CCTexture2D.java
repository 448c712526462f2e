// Plain stand-in for the cocos2d engine (no rendering).
package org.cocos2d.opengl;

public class CCTexture2D {
}
