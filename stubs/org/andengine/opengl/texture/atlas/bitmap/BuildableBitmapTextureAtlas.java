/* Stand-in for AndEngine's BuildableBitmapTextureAtlas (stubs/): collects images, then a builder packs them; draws nothing. */
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;

public class BuildableBitmapTextureAtlas extends Texture {
	private final List<IBitmapTextureAtlasSource> mSources = new ArrayList<IBitmapTextureAtlasSource>();

	public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
		this(pTextureManager, pWidth, pHeight, null);
	}

	public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
			final TextureOptions pTextureOptions) {
		// The texture manager and options are dropped in this stub; AndEngine's atlas uses both.
		super(pWidth, pHeight);
	}

	/** The source gets its position when build runs. */
	void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource) {
		this.mSources.add(pSource);
	}

	/** Packs every source added so far into this atlas; throws when they do not fit. */
	public void build(final ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pBuilder)
			throws TextureAtlasBuilderException {
		pBuilder.build(this.mWidth, this.mHeight, this.mSources);
	}
}
