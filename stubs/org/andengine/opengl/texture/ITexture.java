/* Stand-in for AndEngine's ITexture (stubs/): a texture's size and a loaded flag; nothing reaches OpenGL. */
package org.andengine.opengl.texture;

public interface ITexture {
	public int getWidth();

	public int getHeight();

	public void load();

	public void unload();
}
