/* Stand-in for AndEngine's TextureRegionFactory (stubs/): a region covering a whole asset texture. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;

public class TextureRegionFactory {
	public static TextureRegion extractFromTexture(final AssetBitmapTexture pTexture) {
		return new TextureRegion(pTexture.getAssetPath(), pTexture.getWidth(), pTexture.getHeight());
	}
}
