/* Stand-in for AndEngine's AssetBitmapTexture (stubs/): a whole asset image as one texture, sized from its header. */
package org.andengine.opengl.texture.bitmap;

import android.content.res.AssetManager;

import java.io.IOException;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;

public class AssetBitmapTexture extends Texture {
	private final String mAssetPath;

	/** pAssetPath is the full asset path; a missing or unreadable image throws here. */
	public AssetBitmapTexture(final TextureManager pTextureManager, final AssetManager pAssetManager,
			final String pAssetPath) throws IOException {
		this(pTextureManager, pAssetManager, pAssetPath, null);
	}

	public AssetBitmapTexture(final TextureManager pTextureManager, final AssetManager pAssetManager,
			final String pAssetPath, final TextureOptions pTextureOptions) throws IOException {
		// The texture manager and options are dropped in this stub; AndEngine's texture uses both.
		this(pAssetPath, AssetBitmapTextureAtlasSource.create(pAssetManager, pAssetPath));
	}

	private AssetBitmapTexture(final String pAssetPath, final AssetBitmapTextureAtlasSource pSource) {
		super(pSource.getTextureWidth(), pSource.getTextureHeight());
		this.mAssetPath = pAssetPath;
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}
}
