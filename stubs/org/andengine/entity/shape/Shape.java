/* Stand-in for AndEngine's Shape (stubs/): a sized entity that can be a touch area; nothing is drawn. */
package org.andengine.entity.shape;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

public abstract class Shape extends Entity implements ITouchArea {
	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	/**
	 * Empty here; the engine's sets its blend function.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	/** Called before the shape would be drawn. */
	protected void preDraw(final GLState pGLState, final Camera pCamera) {
	}
}
