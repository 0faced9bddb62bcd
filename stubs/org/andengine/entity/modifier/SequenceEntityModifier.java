/* Stand-in for AndEngine's SequenceEntityModifier (stubs/): runs its modifiers one after the other. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mCurrentIndex;

	public SequenceEntityModifier(final IEntityModifier... pModifiers) {
		// This stub's sequence takes no listener, so it never reports when each sub-modifier
		// starts or ends, which AndEngine's sequence can.
		super(sumOfDurations(pModifiers), null);
		this.mModifiers = pModifiers;
	}

	private static float sumOfDurations(final IEntityModifier[] pModifiers) {
		float duration = 0;
		for (final IEntityModifier modifier : pModifiers) {
			duration += modifier.getDuration();
		}
		return duration;
	}

	@Override
	public void reset() {
		super.reset();
		this.mCurrentIndex = 0;
		for (final IEntityModifier modifier : this.mModifiers) {
			modifier.reset();
		}
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		float left = pSecondsElapsed;
		while (left > 0 && this.mCurrentIndex < this.mModifiers.length) {
			final IEntityModifier current = this.mModifiers[this.mCurrentIndex];
			left -= current.onUpdate(left, pEntity);
			if (current.isFinished()) {
				this.mCurrentIndex++;
			}
		}
		if (this.mCurrentIndex >= this.mModifiers.length) {
			this.mFinished = true;
		}
		return pSecondsElapsed - left;
	}
}
