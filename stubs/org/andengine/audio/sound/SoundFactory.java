/* Stand-in for AndEngine's SoundFactory (stubs/): opens a sound asset and returns a silent Sound. */
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
	/** pAssetPath is the full asset path; a missing asset throws IOException. */
	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext,
			final String pAssetPath) throws IOException {
		// No asset base path is prepended here, unlike AndEngine's setAssetBasePath prefix.
		pContext.getAssets().open(pAssetPath).close();
		return new Sound();
	}
}
