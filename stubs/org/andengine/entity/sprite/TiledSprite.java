/* Stand-in for AndEngine's TiledSprite (stubs/): a sprite showing one tile of a tiled region. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {
	private int mCurrentTileIndex;

	public TiledSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public ITiledTextureRegion getTiledTextureRegion() {
		return (ITiledTextureRegion) this.mTextureRegion;
	}

	public int getTileCount() {
		return this.getTiledTextureRegion().getTileCount();
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		if (pCurrentTileIndex < 0 || pCurrentTileIndex >= this.getTileCount()) {
			throw new IndexOutOfBoundsException("Tile " + pCurrentTileIndex + " of " + this.getTileCount());
		}
		this.mCurrentTileIndex = pCurrentTileIndex;
	}
}
