// Plain stand-in for the cocos2d engine (no rendering).
package org.cocos2d.nodes;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGSize;

public class CCDirector {
	public static final int kCCDeviceOrientationPortrait = 1;
	private static final CCDirector instance = new CCDirector();
	View view;
	private int deviceOrientation;
	private boolean displayFPS;
	private float animationInterval;
	private CCScene runningScene;
	private boolean paused;

	public static CCDirector sharedDirector() {
		return instance;
	}

	public void attachInView(View view) {
		this.view = view;
	}

	/** In pixels; before any view is attached, the system's display. */
	public CGSize displaySize() {
		DisplayMetrics metrics = (view == null ? Resources.getSystem() : view.getContext().getResources()).getDisplayMetrics();
		return CGSize.make(metrics.widthPixels, metrics.heightPixels);
	}

	public CGSize winSize() {
		return displaySize();
	}

	public void setDeviceOrientation(int orientation) {
		deviceOrientation = orientation;
	}

	public void setDisplayFPS(boolean displayFPS) {
		this.displayFPS = displayFPS;
	}

	public void setAnimationInterval(float interval) {
		animationInterval = interval;
	}

	/**
	 * In this stub the scene is only stored, while cocos2d's runWithScene also starts the scene
	 * and its frame loop; nothing is drawn here.
	 */
	public void runWithScene(CCScene scene) {
		runningScene = scene;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public void end() {
		runningScene = null;
	}
}
