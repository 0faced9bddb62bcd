/* Stand-in for AndEngine's TiledTextureRegion (stubs/): an asset image cut into equal tiles, sized per tile. */
package org.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
	private final int mTileCount;

	public TiledTextureRegion(final String pTextureName, final float pTileWidth, final float pTileHeight,
			final int pTileCount) {
		super(pTextureName, pTileWidth, pTileHeight);
		this.mTileCount = pTileCount;
	}

	@Override
	public int getTileCount() {
		return this.mTileCount;
	}
}
