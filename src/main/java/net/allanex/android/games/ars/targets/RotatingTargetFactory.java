/*
 * Creates untagged rotating targets from a GameResourcesManager tiled texture, using a vertex
 * buffer manager captured once at class load. The newest target is kept in a public static field.
 */
package net.allanex.android.games.ars.targets;

import net.allanex.android.games.ars.managers.GameResourcesManager;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class RotatingTargetFactory {
	private static VertexBufferObjectManager vbom = GameResourcesManager
			.getInstance().vbom;
	public static RotatingTarget mRotatingTarget;

	static public RotatingTarget createRotatingTarget(float pTargetX,
			float pTargetY) {
		mRotatingTarget = new RotatingTarget(pTargetX, pTargetY,
				GameResourcesManager.getInstance().mRotatingTargetTiledTR, vbom);
		return mRotatingTarget;
	}

}
