/* Stand-in for AndEngine's ITextureAtlasBuilder (stubs/): places an atlas's sources, or fails when they do not fit. */
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public interface ITextureAtlasBuilder<S extends IBitmapTextureAtlasSource, T> {
	/** Sets each source's position inside a pWidth x pHeight atlas; throws when they do not all fit. */
	public void build(int pWidth, int pHeight, List<S> pSources) throws TextureAtlasBuilderException;

	public static class TextureAtlasBuilderException extends Exception {
		private static final long serialVersionUID = 1L;

		public TextureAtlasBuilderException(final String pMessage) {
			super(pMessage);
		}
	}
}
