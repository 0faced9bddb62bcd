/* Stand-in for AndEngine's AssetBitmapTexture (stubs/): a whole asset image as one texture, sized from its header. */
package org.andengine.opengl.texture.bitmap;

import android.content.res.AssetManager;

import java.io.IOException;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;

public class AssetBitmapTexture implements ITexture {
	private final String mAssetPath;
	private final int mWidth;
	private final int mHeight;
	private boolean mLoaded;

	/** pAssetPath is the full asset path; a missing or unreadable image throws here. */
	public AssetBitmapTexture(final TextureManager pTextureManager, final AssetManager pAssetManager,
			final String pAssetPath) throws IOException {
		this(pTextureManager, pAssetManager, pAssetPath, null);
	}

	public AssetBitmapTexture(final TextureManager pTextureManager, final AssetManager pAssetManager,
			final String pAssetPath, final TextureOptions pTextureOptions) throws IOException {
		final AssetBitmapTextureAtlasSource source = AssetBitmapTextureAtlasSource.create(pAssetManager, pAssetPath);
		this.mAssetPath = pAssetPath;
		this.mWidth = source.getTextureWidth();
		this.mHeight = source.getTextureHeight();
	}

	public String getAssetPath() {
		return this.mAssetPath;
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

	@Override
	public boolean isLoadedToHardware() {
		return this.mLoaded;
	}
}
