// Plain stand-in for the cocos2d engine (no rendering).
package org.cocos2d.opengl;

import android.content.Context;
import android.view.View;

/**
 * A plain View here, not cocos2d's GLSurfaceView.
 */
public class CCGLSurfaceView extends View {
	public CCGLSurfaceView(Context context) {
		super(context);
	}
}
