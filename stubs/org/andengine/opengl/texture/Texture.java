/* Stand-in for AndEngine's Texture (stubs/): a texture's size and a loaded flag; nothing reaches OpenGL. */
package org.andengine.opengl.texture;

public abstract class Texture implements ITexture {
	protected final int mWidth;
	protected final int mHeight;
	private boolean mLoaded;

	protected Texture(final int pWidth, final int pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	@Override
	public void load() {
		this.mLoaded = true;
	}

	@Override
	public void unload() {
		this.mLoaded = false;
	}
}
