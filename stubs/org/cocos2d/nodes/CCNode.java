// Plain stand-in for the cocos2d engine (no rendering).
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import org.cocos2d.types.CGPoint;

public class CCNode {
	private final List<CCNode> children = new ArrayList<CCNode>();
	private final HashMap<String, Runnable> schedules = new HashMap<String, Runnable>();
	private Handler handler;
	private int zOrder;
	private CGPoint position = new CGPoint();
	private float scale = 1f;
	private boolean visible = true;

	public void addChild(CCNode node) {
		addChild(node, node.zOrder);
	}

	/** Children stay sorted by z; among equal z the last added is last. */
	public void addChild(CCNode node, int z) {
		node.zOrder = z;
		int i = 0;
		while (i < children.size() && children.get(i).zOrder <= z) {
			i++;
		}
		children.add(i, node);
	}

	/** Only a child is reordered; a node that is not one stays out. */
	public void reorderChild(CCNode node, int z) {
		if (children.remove(node)) {
			addChild(node, z);
		}
	}

	/** With cleanup the removed nodes' scheduled methods stop. */
	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : children) {
			if (cleanup) {
				child.cleanup();
			}
		}
		children.clear();
	}

	private void cleanup() {
		for (String name : new ArrayList<String>(schedules.keySet())) {
			unschedule(name);
		}
		for (CCNode child : children) {
			child.cleanup();
		}
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public void setPosition(CGPoint position) {
		setPosition(position.x, position.y);
	}

	public void setPosition(float x, float y) {
		position = CGPoint.ccp(x, y);
	}

	public CGPoint getPosition() {
		return position;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getScale() {
		return scale;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisible() {
		return visible;
	}

	/** Calls this node's public method name(float dt) on the main thread every interval seconds. */
	public void schedule(final String name, final float interval) {
		unschedule(name);
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		// Each tick passes the fixed interval as dt and fires only as the main looper runs, unlike
		// cocos2d's scheduler, which is driven by frames and passes the time actually elapsed.
		final long delay = (long) (interval * 1000);
		Runnable tick = new Runnable() {
			public void run() {
				handler.postDelayed(this, delay);
				try {
					CCNode.this.getClass().getMethod(name, float.class).invoke(CCNode.this, interval);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
		schedules.put(name, tick);
		handler.postDelayed(tick, delay);
	}

	public void unschedule(String name) {
		Runnable tick = schedules.remove(name);
		if (tick != null) {
			handler.removeCallbacks(tick);
		}
	}
}
