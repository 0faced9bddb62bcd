/* Stand-in for AndEngine's RenderSurfaceView (stubs/): a plain view that draws nothing and hands its touches to the engine. */
package org.andengine.opengl.view;

import org.andengine.engine.Engine;

import android.content.Context;
import android.view.View;

public class RenderSurfaceView extends View {
	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public void setRenderer(final Engine pEngine, final IRendererListener pRendererListener) {
		this.setOnTouchListener(pEngine);
	}

	/**
	 * This is empty here; AndEngine's view, a GLSurfaceView, resumes its render thread.
	 */
	public void onResume() {
	}

	public void onPause() {
	}
}
