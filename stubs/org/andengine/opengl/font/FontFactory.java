/* Stand-in for AndEngine's FontFactory (stubs/): makes fonts from a typeface or a font asset under a base path. */
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.IOException;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;

public class FontFactory {
	private static String sAssetBasePath = "";

	/** Prefixed to the asset names of every later createStrokeFromAsset call, e.g. "fonts/". */
	public static void setAssetBasePath(final String pAssetBasePath) {
		// Unlike the engine's, there is no trailing-slash check.
		sAssetBasePath = pAssetBasePath;
	}

	public static Font create(final FontManager pFontManager, final TextureManager pTextureManager,
			final int pTextureWidth, final int pTextureHeight, final Typeface pTypeface, final float pSize,
			final int pColor) {
		return new Font(pTypeface, pSize);
	}

	/** A missing font asset fails unchecked, as the engine's typeface loading does. */
	public static Font createStrokeFromAsset(final FontManager pFontManager, final ITexture pTexture,
			final AssetManager pAssetManager, final String pAssetName, final float pSize, final boolean pAntiAlias,
			final int pColor, final float pStrokeWidth, final int pStrokeColor) {
		final String path = sAssetBasePath + pAssetName;
		try {
			pAssetManager.open(path).close();
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading font asset: " + path, e);
		}
		// Stroke is ignored here; the engine's returns a StrokeFont.
		return new Font(Typeface.createFromAsset(pAssetManager, path), pSize);
	}
}
