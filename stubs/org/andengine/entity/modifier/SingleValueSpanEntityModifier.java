/* Stand-in for AndEngine's SingleValueSpanEntityModifier (stubs/): moves one value from a start to an end over the duration, along an ease. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class SingleValueSpanEntityModifier extends EntityModifier {
	private final float mFromValue, mToValue;
	private final IEaseFunction mEaseFunction;

	public SingleValueSpanEntityModifier(final float pDuration, final float pFromValue, final float pToValue,
			final IEntityModifierListener pModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pModifierListener);
		this.mFromValue = pFromValue;
		this.mToValue = pToValue;
		this.mEaseFunction = pEaseFunction;
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		final float used = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
		this.mSecondsElapsed += used;
		final float percentage = this.mDuration <= 0 ? 1 : this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration);
		this.onSetValue(pEntity, this.mFromValue + (this.mToValue - this.mFromValue) * percentage);
		if (this.mSecondsElapsed >= this.mDuration) {
			this.mFinished = true;
		}
		return used;
	}

	protected abstract void onSetValue(IEntity pEntity, float pValue);
}
