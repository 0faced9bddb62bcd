/* Stand-in for AndEngine's Background (stubs/): the colour a scene would clear to; nothing is drawn here. */
package org.andengine.entity.scene.background;

import org.andengine.util.adt.color.Color;

public class Background {
	/**
	 * The colour is not kept, unlike AndEngine, which clears to it.
	 */
	public Background(final Color pColor) {
	}
}
