/* Stand-in for AndEngine's IEntityModifier (stubs/): changes an entity over time as it updates. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public interface IEntityModifier {
	/** @return the seconds of pSecondsElapsed this modifier used. */
	public float onUpdate(float pSecondsElapsed, IEntity pEntity);

	public boolean isFinished();

	public boolean isAutoUnregisterWhenFinished();

	public float getDuration();

	public void reset();

	public interface IEntityModifierListener {
		public void onModifierStarted(IEntityModifier pModifier, IEntity pEntity);

		public void onModifierFinished(IEntityModifier pModifier, IEntity pEntity);
	}
}
