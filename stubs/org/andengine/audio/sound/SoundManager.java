/* Stand-in for AndEngine's SoundManager (stubs/): the engine's sound manager, holds nothing. */
package org.andengine.audio.sound;

public class SoundManager {
	public SoundManager() {
	}
}
