/* Stand-in for AndEngine's IBitmapTextureAtlasSource (stubs/): an image placed in an atlas, its size and place there. */
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
	public int getTextureWidth();

	public int getTextureHeight();

	public void setTexturePosition(int pTextureX, int pTextureY);
}
