/* Stand-in for AndEngine's ScaleModifier (stubs/): scales an entity from one size factor to another. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class ScaleModifier extends SingleValueSpanEntityModifier {
	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
		super(pDuration, pFromScale, pToScale, null, IEaseFunction.DEFAULT);
	}

	@Override
	protected void onSetValue(final IEntity pEntity, final float pScale) {
		pEntity.setScale(pScale);
	}
}
