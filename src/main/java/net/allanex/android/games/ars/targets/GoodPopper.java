/*
 * An AndEngine animated sprite built from a tiled texture region that carries one flag marking
 * whether this target has been shot.
 */
package net.allanex.android.games.ars.targets;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GoodPopper extends AnimatedSprite{
	/**
	 * Starts false; it is public, so writing it directly skips setShooted.
	 */
	public boolean isShooted;

	public GoodPopper(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager vbom) {
		super(pX, pY, pTiledTextureRegion, vbom);
	}

	public boolean isShooted() {
		return isShooted;
	}

	public void setShooted(boolean isShooted) {
		this.isShooted = isShooted;
	}
}
