/*
 * Stand-in for AndEngine's MenuScene (stubs/): a camera scene of menu items. An item is selected when
 * a finger goes down on it and clicked when the finger comes up inside it; the click goes to the
 * listener's onMenuItemClicked.
 */
package org.andengine.entity.scene.menu;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.menu.animator.IMenuSceneAnimator;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

public class MenuScene extends CameraScene {
	private final List<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
	private final IMenuSceneAnimator mMenuSceneAnimator;
	private IOnMenuItemClickListener mOnMenuItemClickListener;
	private IMenuItem mSelectedMenuItem;

	public MenuScene(final Camera pCamera) {
		this(pCamera, IMenuSceneAnimator.DEFAULT);
	}

	public MenuScene(final Camera pCamera, final IMenuSceneAnimator pMenuSceneAnimator) {
		super(pCamera);
		this.mMenuSceneAnimator = pMenuSceneAnimator;
	}

	public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
		this.mOnMenuItemClickListener = pOnMenuItemClickListener;
	}

	public void addMenuItem(final IMenuItem pMenuItem) {
		this.mMenuItems.add(pMenuItem);
		this.attachChild(pMenuItem);
		this.registerTouchArea(new MenuItemTouchArea(pMenuItem));
	}

	public List<IMenuItem> getMenuItems() {
		return this.mMenuItems;
	}

	/** Lays the items out one under the other about the menu's centre. */
	public void buildAnimations() {
		this.mMenuSceneAnimator.buildAnimations(this.mMenuItems, this.mCamera == null ? 0 : this.mCamera.getWidth(),
				this.mCamera == null ? 0 : this.mCamera.getHeight());
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent, final TouchEvent pCameraTouchEvent) {
		final boolean handled = super.onSceneTouchEvent(pSceneTouchEvent, pCameraTouchEvent);
		if (!handled && pSceneTouchEvent.isActionUp() && this.mSelectedMenuItem != null) {
			this.mSelectedMenuItem.onUnselected();
			this.mSelectedMenuItem = null;
		}
		return handled;
	}

	private boolean onMenuItemTouched(final IMenuItem pMenuItem, final TouchEvent pTouchEvent, final float pLocalX,
			final float pLocalY) {
		switch (pTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
			case TouchEvent.ACTION_MOVE:
				if (this.mSelectedMenuItem != pMenuItem) {
					if (this.mSelectedMenuItem != null) {
						this.mSelectedMenuItem.onUnselected();
					}
					this.mSelectedMenuItem = pMenuItem;
					pMenuItem.onSelected();
				}
				return true;
			case TouchEvent.ACTION_UP:
				// In this stub, lifting the finger over an item other than the selected one gives
				// no click, while AndEngine's MenuScene clicks whatever item the finger is lifted
				// over.
				if (this.mSelectedMenuItem != pMenuItem) {
					return false;
				}
				pMenuItem.onUnselected();
				this.mSelectedMenuItem = null;
				return this.mOnMenuItemClickListener != null
						&& this.mOnMenuItemClickListener.onMenuItemClicked(this, pMenuItem, pLocalX, pLocalY);
			// This stub does not handle a cancelled touch and leaves the item selected until a
			// later up, whereas AndEngine's MenuScene unselects it on ACTION_CANCEL.
			default:
				return false;
		}
	}

	/** Hands the touches that fall on an item to the menu. */
	private class MenuItemTouchArea implements ITouchArea {
		private final IMenuItem mMenuItem;

		MenuItemTouchArea(final IMenuItem pMenuItem) {
			this.mMenuItem = pMenuItem;
		}

		@Override
		public boolean contains(final float pX, final float pY) {
			return this.mMenuItem.contains(pX, pY);
		}

		@Override
		public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
			return this.mMenuItem.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		}

		@Override
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pLocalX, final float pLocalY) {
			return MenuScene.this.onMenuItemTouched(this.mMenuItem, pSceneTouchEvent, pLocalX, pLocalY);
		}
	}

	public interface IOnMenuItemClickListener {
		public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX,
				float pMenuItemLocalY);
	}
}
