/* Stand-in for AndEngine's Box2D extension Vector2Pool (stubs/): a small free list of Vector2s. */
package org.andengine.extension.physics.box2d.util;

import java.util.ArrayList;

import com.badlogic.gdx.math.Vector2;

public final class Vector2Pool {
	private static final int MAXIMUM_FREE = 16;
	private static final ArrayList<Vector2> FREE = new ArrayList<Vector2>();

	private Vector2Pool() {
	}

	public static synchronized Vector2 obtain(final float pX, final float pY) {
		if (FREE.isEmpty()) {
			return new Vector2(pX, pY);
		}
		return FREE.remove(FREE.size() - 1).set(pX, pY);
	}

	public static synchronized void recycle(final Vector2 pVector2) {
		if (pVector2 != null && FREE.size() < MAXIMUM_FREE) {
			FREE.add(pVector2);
		}
	}
}
