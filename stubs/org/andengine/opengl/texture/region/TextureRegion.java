/* Stand-in for AndEngine's TextureRegion (stubs/): a whole asset image's size and path. */
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {
	/**
	 * Holds only a path and a size; AndEngine's region holds a texture plus an x and y in it.
	 */
	private final String mTextureName;
	private final float mWidth;
	private final float mHeight;

	public TextureRegion(final String pTextureName, final float pWidth, final float pHeight) {
		this.mTextureName = pTextureName;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public String getTextureName() {
		return this.mTextureName;
	}
}
