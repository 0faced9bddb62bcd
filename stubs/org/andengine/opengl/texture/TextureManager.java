/* Stand-in for AndEngine's TextureManager (stubs/): the engine's texture manager, holds nothing. */
package org.andengine.opengl.texture;

public class TextureManager {
	public TextureManager() {
	}
}
