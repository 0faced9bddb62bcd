/* Stand-in for AndEngine's IMenuSceneAnimator (stubs/): lays out a menu's items. */
package org.andengine.entity.scene.menu.animator;

import java.util.List;

import org.andengine.entity.scene.menu.item.IMenuItem;

public interface IMenuSceneAnimator {
	public static final IMenuSceneAnimator DEFAULT = new AlphaMenuSceneAnimator();

	public void buildAnimations(List<IMenuItem> pMenuItems, float pCameraWidth, float pCameraHeight);
}
