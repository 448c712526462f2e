// Plain stand-in for the cocos2d engine (no rendering).
package org.cocos2d.types;

public class ccColor4F {
	public float r;
	public float g;
	public float b;
	public float a;
}
