/* Stand-in for AndEngine's ITextureRegion (stubs/): the size of an image a sprite shows, and the asset it came from. */
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	public float getWidth();

	public float getHeight();

	/** The asset path the image came from, e.g. "gfx/menu/play.png". */
	public String getTextureName();
}
