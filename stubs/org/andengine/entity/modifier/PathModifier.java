/*
 * Stand-in for AndEngine's PathModifier (stubs/): moves an entity along the waypoints of a path over
 * the duration, one segment after another, each segment's time in proportion to its length and the
 * ease applied within each segment (as AndEngine's sequence of move modifiers), calling its path
 * listener as it starts, reaches each waypoint and ends.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class PathModifier extends EntityModifier {
	private final Path mPath;
	private final IPathModifierListener mPathModifierListener;
	private final IEaseFunction mEaseFunction;
	private int mWaypointIndex = -1;

	public PathModifier(final float pDuration, final Path pPath) {
		this(pDuration, pPath, null, null, IEaseFunction.DEFAULT);
	}

	public PathModifier(final float pDuration, final Path pPath, final IEaseFunction pEaseFunction) {
		this(pDuration, pPath, null, null, pEaseFunction);
	}

	public PathModifier(final float pDuration, final Path pPath, final IEntityModifierListener pEntityModifierListener,
			final IPathModifierListener pPathModifierListener) {
		this(pDuration, pPath, pEntityModifierListener, pPathModifierListener, IEaseFunction.DEFAULT);
	}

	public PathModifier(final float pDuration, final Path pPath, final IEntityModifierListener pEntityModifierListener,
			final IPathModifierListener pPathModifierListener, final IEaseFunction pEaseFunction) {
		// Takes any path, unlike AndEngine, which throws IllegalArgumentException when the path
		// has fewer than two waypoints.
		super(pDuration, pEntityModifierListener);
		this.mPath = pPath;
		this.mPathModifierListener = pPathModifierListener;
		this.mEaseFunction = pEaseFunction;
	}

	@Override
	public void reset() {
		super.reset();
		this.mWaypointIndex = -1;
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if (this.mWaypointIndex < 0) {
			this.mWaypointIndex = 0;
			if (this.mPathModifierListener != null) {
				this.mPathModifierListener.onPathStarted(this, pEntity);
				this.mPathModifierListener.onPathWaypointStarted(this, pEntity, 0);
			}
		}
		final float used = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
		this.mSecondsElapsed += used;
		final float distance = this.mPath.getLength() * this.mSecondsElapsed / this.mDuration;
		final int segment = this.mPath.getSegment(distance);
		final float[] point = this.mPath.getPoint(segment, distance, this.mPath.getLength() / this.mDuration, this.mEaseFunction);
		pEntity.setPosition(point[0], point[1]);
		while (this.mWaypointIndex < segment && this.mWaypointIndex < this.mPath.getSize() - 2) {
			if (this.mPathModifierListener != null) {
				this.mPathModifierListener.onPathWaypointFinished(this, pEntity, this.mWaypointIndex);
				this.mPathModifierListener.onPathWaypointStarted(this, pEntity, this.mWaypointIndex + 1);
			}
			this.mWaypointIndex++;
		}
		if (this.mSecondsElapsed >= this.mDuration) {
			this.mFinished = true;
			if (this.mPathModifierListener != null) {
				this.mPathModifierListener.onPathWaypointFinished(this, pEntity, this.mWaypointIndex);
				this.mPathModifierListener.onPathFinished(this, pEntity);
			}
		}
		return used;
	}

	public interface IPathModifierListener {
		public void onPathStarted(PathModifier pPathModifier, IEntity pEntity);

		public void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);

		public void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);

		public void onPathFinished(PathModifier pPathModifier, IEntity pEntity);
	}

	/** The waypoints, added with to(x, y) up to the count given. */
	public static class Path {
		private final float[] mXs, mYs;
		private int mSize;

		public Path(final int pLength) {
			this.mXs = new float[pLength];
			this.mYs = new float[pLength];
		}

		public Path to(final float pX, final float pY) {
			this.mXs[this.mSize] = pX;
			this.mYs[this.mSize] = pY;
			this.mSize++;
			return this;
		}

		public int getSize() {
			return this.mSize;
		}

		private float segmentLength(final int pIndex) {
			return (float) Math.hypot(this.mXs[pIndex + 1] - this.mXs[pIndex], this.mYs[pIndex + 1] - this.mYs[pIndex]);
		}

		public float getLength() {
			float length = 0;
			for (int i = 0; i < this.mSize - 1; i++) {
				length += this.segmentLength(i);
			}
			return length;
		}

		/** The index of the segment that the point at this distance along the path lies on. */
		int getSegment(final float pDistance) {
			float left = pDistance;
			for (int i = 0; i < this.mSize - 1; i++) {
				final float length = this.segmentLength(i);
				if (left < length) {
					return i;
				}
				left -= length;
			}
			return Math.max(0, this.mSize - 2);
		}

		/**
		 * The point of the segment reached at this distance along the path at this speed, eased over
		 * the segment's own time (so it may overshoot the segment's end).
		 */
		float[] getPoint(final int pSegment, final float pDistance, final float pSpeed, final IEaseFunction pEaseFunction) {
			float start = 0;
			for (int i = 0; i < pSegment; i++) {
				start += this.segmentLength(i);
			}
			final float length = this.segmentLength(pSegment);
			if (length <= 0) {
				return new float[] { this.mXs[pSegment + 1], this.mYs[pSegment + 1] };
			}
			final float share = pEaseFunction.getPercentage(Math.min(Math.max(0, pDistance - start), length) / pSpeed, length / pSpeed);
			return new float[] { this.mXs[pSegment] + (this.mXs[pSegment + 1] - this.mXs[pSegment]) * share,
					this.mYs[pSegment] + (this.mYs[pSegment + 1] - this.mYs[pSegment]) * share };
		}
	}
}
