/* Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory (stubs/): makes regions from asset images under a base path. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;

import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	/** Prefixed to the asset names of every later createFromAsset call, e.g. "gfx/". */
	public static void setAssetBasePath(final String pAssetBasePath) {
		// There is no check here; the engine's throws unless the path is empty or ends with a
		// slash.
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pAtlas, final Context pContext,
			final String pAssetName) {
		return createFromAsset(pAtlas, pContext.getAssets(), pAssetName);
	}

	public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pAtlas,
			final AssetManager pAssetManager, final String pAssetName) {
		final AssetBitmapTextureAtlasSource source = open(pAssetManager, pAssetName);
		pAtlas.addTextureAtlasSource(source);
		return new TextureRegion(source.getAssetPath(), source.getTextureWidth(), source.getTextureHeight());
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final AssetManager pAssetManager,
			final String pAssetName, final int pTextureX, final int pTextureY) {
		final AssetBitmapTextureAtlasSource source = open(pAssetManager, pAssetName);
		pAtlas.addTextureAtlasSource(source, pTextureX, pTextureY);
		return new TextureRegion(source.getAssetPath(), source.getTextureWidth(), source.getTextureHeight());
	}

	/** The image is cut into pTileColumns x pTileRows equal tiles; the region's size is one tile's. */
	public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pAtlas,
			final AssetManager pAssetManager, final String pAssetName, final int pTileColumns, final int pTileRows) {
		final AssetBitmapTextureAtlasSource source = open(pAssetManager, pAssetName);
		pAtlas.addTextureAtlasSource(source);
		return new TiledTextureRegion(source.getAssetPath(), (float) source.getTextureWidth() / pTileColumns,
				(float) source.getTextureHeight() / pTileRows, pTileColumns * pTileRows);
	}

	/** A missing or unreadable asset fails unchecked, as the engine's loading does. */
	private static AssetBitmapTextureAtlasSource open(final AssetManager pAssetManager, final String pAssetName) {
		final String path = sAssetBasePath + pAssetName;
		try {
			return AssetBitmapTextureAtlasSource.create(pAssetManager, path);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + path, e);
		}
	}
}
