// Plain stand-in for the cocos2d engine (no rendering).
package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class CCColorLayer extends CCNode {
	private ccColor3B color;
	private int opacity;

	protected CCColorLayer(ccColor4B color) {
		this.color = ccColor3B.ccc3(color.r, color.g, color.b);
		opacity = color.a;
	}

	/**
	 * In this stub the colour is only stored; cocos2d also recolours the layer's vertices.
	 */
	public void setColor(ccColor3B color) {
		this.color = color;
	}
}
