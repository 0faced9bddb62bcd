/* Stand-in for AndEngine's AnimatedSprite (stubs/): steps through its tiles over time as the entity updates. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int mFirstTileIndex, mLastTileIndex;
	private boolean mLoop;
	private long mAnimationNanos;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	/** Shows the tiles from first to last, each for its frame duration (ms), once or in a loop. */
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex,
			final boolean pLoop) {
		if (pFrameDurations.length != pLastTileIndex - pFirstTileIndex + 1) {
			throw new IllegalArgumentException("pFrameDurations does not equal pLastTileIndex - pFirstTileIndex + 1!");
		}
		this.mFrameDurations = pFrameDurations;
		this.mFirstTileIndex = pFirstTileIndex;
		this.mLastTileIndex = pLastTileIndex;
		this.mLoop = pLoop;
		this.mAnimationNanos = 0;
		this.mAnimationRunning = true;
		this.setCurrentTileIndex(pFirstTileIndex);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!this.mAnimationRunning) {
			return;
		}
		this.mAnimationNanos += (long) (pSecondsElapsed * 1000000000L);
		long total = 0;
		for (final long duration : this.mFrameDurations) {
			total += duration * 1000000L;
		}
		if (this.mAnimationNanos >= total) {
			// A one-shot animation that has run its course rests on its last tile, but no listener
			// is told, unlike the engine, where an animation listener can be told when the
			// animation finishes.
			if (!this.mLoop) {
				this.mAnimationRunning = false;
				this.setCurrentTileIndex(this.mLastTileIndex);
				return;
			}
			this.mAnimationNanos %= total;
		}
		long frameEnd = 0;
		for (int frame = 0; frame < this.mFrameDurations.length; frame++) {
			frameEnd += this.mFrameDurations[frame] * 1000000L;
			if (this.mAnimationNanos < frameEnd) {
				this.setCurrentTileIndex(this.mFirstTileIndex + frame);
				return;
			}
		}
	}
}
