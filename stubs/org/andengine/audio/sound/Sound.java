/* Stand-in for AndEngine's Sound (stubs/): a loaded sound effect; playing and stopping make no sound. */
package org.andengine.audio.sound;

public class Sound {
	Sound() {
	}

	public void play() {
	}

	public void stop() {
	}

	/** pVolume is a factor from 0 to 1. */
	public void setVolume(final float pVolume) {
	}
}
