/*
 * Sprite target whose hit flag is private and reachable only through its accessors. It also
 * exposes two public size constants, 32 and 64, for other code.
 */
package net.allanex.android.games.ars.targets;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CircularTarget extends Sprite {

	public static final float SMALL_TARGET_HALF = 32, BIG_TARGET_HALF = 64;
	private boolean isShooted;

	public CircularTarget(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, vertexBufferObjectManager);
	}

	public boolean isShooted() {
		return isShooted;
	}

	public void setShooted(boolean isShooted) {
		this.isShooted = isShooted;
	}

}
