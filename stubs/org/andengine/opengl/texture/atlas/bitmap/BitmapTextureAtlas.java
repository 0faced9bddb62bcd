/* Stand-in for AndEngine's BitmapTextureAtlas (stubs/): a fixed-size atlas whose images are placed by hand; draws nothing. */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BitmapTextureAtlas extends Texture {

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
		this(pTextureManager, pWidth, pHeight, null);
	}

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
			final TextureOptions pTextureOptions) {
		super(pWidth, pHeight);
	}

	/** Places the source at the given top-left position; it must lie inside the atlas. */
	void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource, final int pTextureX, final int pTextureY) {
		if (pTextureX < 0 || pTextureY < 0 || pTextureX + pSource.getTextureWidth() > this.mWidth
				|| pTextureY + pSource.getTextureHeight() > this.mHeight) {
			throw new IllegalArgumentException("A " + pSource.getTextureWidth() + "x" + pSource.getTextureHeight()
					+ " source at " + pTextureX + "," + pTextureY + " does not fit in the " + this.mWidth + "x"
					+ this.mHeight + " atlas");
		}
		pSource.setTexturePosition(pTextureX, pTextureY);
	}
}
