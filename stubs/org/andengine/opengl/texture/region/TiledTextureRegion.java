/* Stand-in for AndEngine's TiledTextureRegion (stubs/): an asset image cut into equal tiles, sized per tile. */
package org.andengine.opengl.texture.region;

public class TiledTextureRegion implements ITiledTextureRegion {
	private final String mTextureName;
	private final float mTileWidth;
	private final float mTileHeight;
	private final int mTileCount;

	public TiledTextureRegion(final String pTextureName, final float pTileWidth, final float pTileHeight,
			final int pTileCount) {
		this.mTextureName = pTextureName;
		this.mTileWidth = pTileWidth;
		this.mTileHeight = pTileHeight;
		this.mTileCount = pTileCount;
	}

	@Override
	public float getWidth() {
		return this.mTileWidth;
	}

	@Override
	public float getHeight() {
		return this.mTileHeight;
	}

	@Override
	public String getTextureName() {
		return this.mTextureName;
	}

	@Override
	public int getTileCount() {
		return this.mTileCount;
	}
}
