/* Stand-in for AndEngine's EntityModifier (stubs/): a modifier of fixed duration that calls its listener when it starts and finishes. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {
	protected final float mDuration;
	protected float mSecondsElapsed;
	protected boolean mStarted, mFinished;
	/**
	 * A single listener fixed at construction, whereas AndEngine's modifiers keep a list that
	 * addModifierListener can extend.
	 */
	private final IEntityModifierListener mModifierListener;

	public EntityModifier(final float pDuration, final IEntityModifierListener pModifierListener) {
		this.mDuration = pDuration;
		this.mModifierListener = pModifierListener;
	}

	@Override public float getDuration() { return this.mDuration; }
	@Override public boolean isFinished() { return this.mFinished; }
	/**
	 * Always true in this stub, whereas AndEngine's modifiers can turn this off with
	 * setAutoUnregisterWhenFinished.
	 */
	@Override public boolean isAutoUnregisterWhenFinished() { return true; }

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mStarted = false;
		this.mFinished = false;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			this.onModifierStarted(pEntity);
		}
		final float used = this.onManagedUpdate(pSecondsElapsed, pEntity);
		if (this.mFinished) {
			this.onModifierFinished(pEntity);
		}
		return used;
	}

	/** Advances the modifier; sets mFinished when its time is up. */
	protected abstract float onManagedUpdate(float pSecondsElapsed, IEntity pEntity);

	protected void onModifierStarted(final IEntity pItem) {
		if (this.mModifierListener != null) {
			this.mModifierListener.onModifierStarted(this, pItem);
		}
	}

	protected void onModifierFinished(final IEntity pItem) {
		if (this.mModifierListener != null) {
			this.mModifierListener.onModifierFinished(this, pItem);
		}
	}
}
