/* Stand-in for AndEngine's BoundCamera (stubs/): a camera whose view stays inside its bounds when they are enabled. */
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
	private boolean mBoundsEnabled;
	private float mBoundsXMin, mBoundsYMin, mBoundsXMax, mBoundsYMax;

	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBounds(final float pBoundsXMin, final float pBoundsYMin, final float pBoundsXMax, final float pBoundsYMax) {
		this.mBoundsXMin = pBoundsXMin;
		this.mBoundsYMin = pBoundsYMin;
		this.mBoundsXMax = pBoundsXMax;
		this.mBoundsYMax = pBoundsYMax;
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		float centerX = pCenterX, centerY = pCenterY;
		if (this.mBoundsEnabled) {
			final float halfWidth = this.getWidth() / 2, halfHeight = this.getHeight() / 2;
			// Bounds narrower than the view pin the centre at min plus half (bounds 0..600, width
			// 800: 400); AndEngine's BoundCamera centres it on the bounds (300).
			centerX = Math.max(this.mBoundsXMin + halfWidth, Math.min(this.mBoundsXMax - halfWidth, centerX));
			centerY = Math.max(this.mBoundsYMin + halfHeight, Math.min(this.mBoundsYMax - halfHeight, centerY));
		}
		super.setCenter(centerX, centerY);
	}
}
