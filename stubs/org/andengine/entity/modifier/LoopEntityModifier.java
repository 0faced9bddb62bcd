/* Stand-in for AndEngine's LoopEntityModifier (stubs/): runs a modifier again each time it finishes, without end. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier extends EntityModifier {
	private final IEntityModifier mModifier;

	public LoopEntityModifier(final IEntityModifier pModifier) {
		super(Float.POSITIVE_INFINITY, null);
		this.mModifier = pModifier;
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		float left = pSecondsElapsed;
		while (left > 0) {
			final float used = this.mModifier.onUpdate(left, pEntity);
			left -= used;
			if (this.mModifier.isFinished()) {
				this.mModifier.reset();
			} else if (used <= 0) {
				break;
			}
		}
		return pSecondsElapsed;
	}
}
