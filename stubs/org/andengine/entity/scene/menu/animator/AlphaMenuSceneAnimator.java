/* Stand-in for AndEngine's AlphaMenuSceneAnimator (stubs/): stacks the items in a centred column, with no fade as nothing is drawn. */
package org.andengine.entity.scene.menu.animator;

import java.util.List;

import org.andengine.entity.scene.menu.item.IMenuItem;

public class AlphaMenuSceneAnimator implements IMenuSceneAnimator {
	@Override
	public void buildAnimations(final List<IMenuItem> pMenuItems, final float pCameraWidth, final float pCameraHeight) {
		float height = 0;
		for (final IMenuItem item : pMenuItems) {
			height += item.getHeight();
		}
		float top = (pCameraHeight + height) / 2;
		for (final IMenuItem item : pMenuItems) {
			item.setPosition(pCameraWidth / 2, top - item.getHeight() / 2);
			top -= item.getHeight();
		}
	}
}
