/*
 * Stand-in for AndEngine's Scene (stubs/): the root of what the engine shows. It may show a child
 * scene over itself and hands touches first to the child scene, then to its touch areas under the
 * point, topmost first, until one takes it.
 */
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	protected Scene mParentScene;
	protected Scene mChildScene;
	private boolean mChildSceneModalUpdate, mChildSceneModalTouch;
	private final List<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();

	/** Nothing is drawn here, so the background is not kept. */
	public void setBackground(final Background pBackground) { }
	/**
	 * Ignored here; in AndEngine, false stops the scene drawing its background.
	 */
	public void setBackgroundEnabled(final boolean pEnabled) { }

	public void registerTouchArea(final ITouchArea pTouchArea) { this.mTouchAreas.add(pTouchArea); }
	public boolean unregisterTouchArea(final ITouchArea pTouchArea) { return this.mTouchAreas.remove(pTouchArea); }

	// ===========================================================
	// Child scene
	// ===========================================================

	public Scene getChildScene() { return this.mChildScene; }
	public boolean hasChildScene() { return this.mChildScene != null; }

	public void setChildScene(final Scene pChildScene) {
		this.setChildScene(pChildScene, false, false, false);
	}

	/**
	 * pModalDraw is ignored here; in AndEngine it stops this scene drawing itself under the child
	 * scene.
	 */
	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate,
			final boolean pModalTouch) {
		pChildScene.mParentScene = this;
		this.mChildScene = pChildScene;
		this.mChildSceneModalUpdate = pModalUpdate;
		this.mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		this.mChildScene = null;
	}

	/** Closes this scene's child scene, or, with none, this scene itself in its parent scene. */
	public void back() {
		if (this.mChildScene != null) {
			this.clearChildScene();
		} else if (this.mParentScene != null) {
			this.mParentScene.clearChildScene();
			this.mParentScene = null;
		}
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final Scene childScene = this.mChildScene;
		if (childScene == null || !this.mChildSceneModalUpdate) {
			super.onManagedUpdate(pSecondsElapsed);
		}
		if (childScene != null) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	// ===========================================================
	// Touch
	// ===========================================================

	/**
	 * @param pSceneTouchEvent in this scene's coordinates, or for a camera scene in camera coordinates.
	 * @param pCameraTouchEvent the same touch in camera coordinates, for child camera scenes.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent, final TouchEvent pCameraTouchEvent) {
		final Scene childScene = this.mChildScene;
		if (childScene != null) {
			final TouchEvent childEvent = childScene instanceof CameraScene ? pCameraTouchEvent : pSceneTouchEvent;
			if (childScene.onSceneTouchEvent(childEvent, pCameraTouchEvent)) {
				return true;
			}
			if (this.mChildSceneModalTouch) {
				return false;
			}
		}
		final float x = pSceneTouchEvent.getX() - this.getOriginX(), y = pSceneTouchEvent.getY() - this.getOriginY();
		final List<ITouchArea> areas = new ArrayList<ITouchArea>(this.mTouchAreas);
		for (int i = areas.size() - 1; i >= 0; i--) {
			final ITouchArea area = areas.get(i);
			if (area.contains(x, y)) {
				final float[] local = area.convertSceneCoordinatesToLocalCoordinates(x, y);
				if (area.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
					return true;
				}
			}
		}
		return false;
	}

	/** The scene's own origin: a scene placed at x, y moves what it holds by that much. */
	protected float getOriginX() {
		return this.mX - this.mWidth / 2;
	}

	protected float getOriginY() {
		return this.mY - this.mHeight / 2;
	}

	/** A scene is the root of its space: its own position is applied to touches, not to coordinates. */
	@Override
	public float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY) {
		return new float[] { pX, pY };
	}

	@Override
	public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
		return new float[] { pX, pY };
	}
}
