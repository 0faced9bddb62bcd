/* Stand-in for AndEngine's Camera (stubs/): the part of the scene the screen shows; it can chase an entity and carries the HUD. */
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;

public class Camera {
	protected float mXMin, mXMax, mYMin, mYMax;
	private IEntity mChaseEntity;
	private HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mXMin = pX;
		this.mXMax = pX + pWidth;
		this.mYMin = pY;
		this.mYMax = pY + pHeight;
	}

	public float getXMin() { return this.mXMin; }
	public float getYMin() { return this.mYMin; }
	public float getWidth() { return this.mXMax - this.mXMin; }
	public float getHeight() { return this.mYMax - this.mYMin; }
	public float getCenterX() { return (this.mXMin + this.mXMax) / 2; }
	public float getCenterY() { return (this.mYMin + this.mYMax) / 2; }

	public void setCenter(final float pCenterX, final float pCenterY) {
		final float halfWidth = this.getWidth() / 2, halfHeight = this.getHeight() / 2;
		this.mXMin = pCenterX - halfWidth;
		this.mXMax = pCenterX + halfWidth;
		this.mYMin = pCenterY - halfHeight;
		this.mYMax = pCenterY + halfHeight;
	}

	public void setChaseEntity(final IEntity pChaseEntity) { this.mChaseEntity = pChaseEntity; }
	public HUD getHUD() { return this.mHUD; }
	public boolean hasHUD() { return this.mHUD != null; }
	public void setHUD(final HUD pHUD) { this.mHUD = pHUD; }

	/** Centres on the chased entity, then updates the HUD. */
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mChaseEntity != null) {
			final float[] center = this.mChaseEntity.getSceneCenterCoordinates();
			this.setCenter(center[0], center[1]);
		}
		if (this.mHUD != null) {
			this.mHUD.onUpdate(pSecondsElapsed);
		}
	}

	/** A point of the screen (origin bottom-left) in scene coordinates. */
	public float[] getSceneCoordinatesFromCameraCoordinates(final float pX, final float pY) {
		return new float[] { this.mXMin + pX, this.mYMin + pY };
	}
}
