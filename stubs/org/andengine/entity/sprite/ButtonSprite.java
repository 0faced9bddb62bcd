/* Stand-in for AndEngine's ButtonSprite (stubs/): shows tile 0 when normal and tile 1 while pressed. */
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ButtonSprite extends TiledSprite {
	public ButtonSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	/**
	 * Unlike the engine's button, this stub reports no click and has no disabled tile, and a
	 * cancelled touch or a finger moving off the button leaves tile 1 showing.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown() && this.getTileCount() > 1) {
			this.setCurrentTileIndex(1);
		} else if (pSceneTouchEvent.isActionUp()) {
			this.setCurrentTileIndex(0);
		}
		return true;
	}
}
