/* Stand-in for AndEngine's FontManager (stubs/): the engine's font manager, holds nothing. */
package org.andengine.opengl.font;

public class FontManager {
	public FontManager() {
	}
}
