/* Stand-in for AndEngine's AlphaModifier (stubs/): fades an entity from one alpha to another. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class AlphaModifier extends SingleValueSpanEntityModifier {
	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
		super(pDuration, pFromAlpha, pToAlpha, null, IEaseFunction.DEFAULT);
	}

	@Override
	protected void onSetValue(final IEntity pEntity, final float pAlpha) {
		pEntity.setAlpha(pAlpha);
	}
}
