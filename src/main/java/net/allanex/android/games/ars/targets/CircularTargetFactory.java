/*
 * Creates big and small circular targets at given positions from textures held by
 * GameResourcesManager, without setting any tag. The latest target of each size is kept in a
 * public static field.
 */
package net.allanex.android.games.ars.targets;

import net.allanex.android.games.ars.managers.GameResourcesManager;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CircularTargetFactory {
	/**
	 * Captured once at class load, so the manager's vbom must exist before this factory is first
	 * used.
	 */
	private static VertexBufferObjectManager vbom = GameResourcesManager
			.getInstance().vbom;
	public static CircularTarget mCircularTargetBig, mCircularTargetSmall;

	static public CircularTarget createBigCircularTarget(float pTargetX,
			float pTargetY) {
		mCircularTargetBig = new CircularTarget(pTargetX, pTargetY,
				GameResourcesManager.getInstance().mTargetBigTextureRegion, vbom);
		return mCircularTargetBig;
	}

	static public CircularTarget createSmallCircularTarget(float pTargetX,
			float pTargetY) {
		mCircularTargetSmall = new CircularTarget(pTargetX, pTargetY,
				GameResourcesManager.getInstance().mTargetSmallTextureRegion, vbom);
		return mCircularTargetSmall;
	}

}
