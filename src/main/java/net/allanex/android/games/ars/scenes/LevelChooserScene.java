/*
 * Shows one page of ten level buttons plus optional arrow buttons that switch pages or return to
 * the menu. createScene, called from the base constructor, fetches the manager holding per-level
 * maximum scores and adds the background. The subclass constructor then builds the buttons. Each
 * level button is locked or unlocked from saved points compared with those maximums. An unlocked
 * button shows its number and zero to three yellow stars. Touching an unlocked button opens its
 * level through SceneManager.
 */
package net.allanex.android.games.ars.scenes;

import android.preference.PreferenceManager;

import net.allanex.android.games.ars.Const;
import net.allanex.android.games.ars.managers.ArsManager;
import net.allanex.android.games.ars.managers.SceneManager;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

public class LevelChooserScene extends BaseScene {

	/**
	 * Screen positions for the ten buttons on a page, indexed by i - start; both arrays hold
	 * exactly ten entries.
	 */
	float itemX[] = { 200, 330, 470, 600, 60, 740, 60, 740, 330, 470 };
	float itemY[] = { 420, 420, 420, 420, 335, 335, 145, 145, 60, 60 };
	/**
	 * Set in createScene during the super constructor; because this field has no initializer, that
	 * assignment survives.
	 */
	private ArsManager mArsManager;

	/**
	 * pNumberOfLevels is the last level number on the page; the arrow handlers only react to 10,
	 * 20 or 30.
	 */
	public LevelChooserScene(int pNumberOfLevels, boolean pLeftButtonEnabled,
			boolean pRightButtonEnabled) {
		createSprites(pNumberOfLevels, pLeftButtonEnabled, pRightButtonEnabled);
	}

	@Override
	public void createScene() {
		this.mArsManager = this.activity.getOtherValuesManager();
		createBackground();

	}

	private void createSprites(final int pNumberOfLevels,
			boolean pLeftButtonEnabled, boolean pRightButtonEnabled) {

		// Each chooser page shows ten levels ending at pNumberOfLevels, e.g. 20 gives tags 10..19
		// drawn as "11".."20"; values below 10 make start, and so the first tags, negative.
		final int start = pNumberOfLevels - 10;

		// Level buttons are created and attached on the engine's update thread, so they appear
		// later than the arrow buttons below, which are attached immediately.
		this.engine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				for (int i = start; i < pNumberOfLevels; i++) {
					Sprite levelButton = new Sprite(itemX[i - start],
							itemY[i - start], gameResourcesManager.levelButtonTR,
							vbom) {
						@Override
						public boolean onAreaTouched(
								TouchEvent pSceneTouchEvent,
								float pTouchAreaLocalX, float pTouchAreaLocalY) {
							// Acts on release only, so one tap vibrates and opens the level once.
							if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
								setLevel(this);
							}
							return super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY);
						}
					};
					// The tag holds the zero-based level index; setLevel and giveMeMyStars read it
					// back and add one to get the level number.
					levelButton.setTag(i);
					Text levelNumber = new Text(levelButton.getWidth() / 2,
							levelButton.getHeight() / 2,
							gameResourcesManager.mFont36Italic, (i + 1) + "",
							50, vbom);
					Sprite lockButton = new Sprite(0, 0,
							gameResourcesManager.levelButtonLockTR, vbom);
					lockButton.setPosition(levelButton.getWidth() / 2,
							levelButton.getHeight() / 2);
					if (i == start) {
					}
					// a level stays locked until the previous one reaches 40% of its max score
					if (i > 0) {
						// The score key uses tag i, which is the previous level's number: button 5
						// (tag 4) checks level 4. With a max of 1000 it needs 400 points, and
						// integer division makes a max of 95 need 38.
						if (activity.mSaveGame.getLevelPoints(Const.LEVEL + i) < Integer
								.parseInt(mArsManager.getString(Const.MAX_LEVEL
										+ i)) * 4 / 10) {
							levelButton.attachChild(lockButton);
						} else {
							levelButton.attachChild(levelNumber);
							levelButton.setColor(Color.BLUE);
							giveMeMyStars(levelButton);

						}
					} else {
						// Tag 0 has no previous level, so it is shown unlocked.
						levelButton.attachChild(levelNumber);
						levelButton.setColor(Color.BLUE);
						giveMeMyStars(levelButton);
					}
					attachChild(levelButton);
					registerTouchArea(levelButton);
				}
			}
		});
		if (pLeftButtonEnabled) {
			Sprite leftButton = new Sprite(0, 0,
					gameResourcesManager.leftButtonTR, vbom) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Unlike level buttons, arrows react on press. Page 10 returns to the menu;
					// pages 20 and 30 open the page before.
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (pNumberOfLevels == 10) {
							SceneManager.getInstance().loadMenuScene(Const.RELOAD_MENU_SCENE);
						} else if (pNumberOfLevels == 20) {
							SceneManager.getInstance().setLevelChooserScene(1);
						} else if (pNumberOfLevels == 30) {
							SceneManager.getInstance().setLevelChooserScene(2);
						}

					}
					return super.onAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};
			leftButton.setPosition(200, 60);

			registerTouchArea(leftButton);
			this.attachChild(leftButton);
		}
		if (pRightButtonEnabled) {
			Sprite rightButton = new Sprite(0, 0,
					gameResourcesManager.rightButtonTR, vbom) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Page 10 opens page 2 and page 20 opens page 3; page 30 has no later page, so
					// the press does nothing.
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (pNumberOfLevels == 10) {
							SceneManager.getInstance().setLevelChooserScene(2);
						} else if (pNumberOfLevels == 20) {
							SceneManager.getInstance().setLevelChooserScene(3);
						} else if (pNumberOfLevels == 30) {

						}
					}
					return super.onAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};
			rightButton.setPosition(600, 60);

			registerTouchArea(rightButton);
			this.attachChild(rightButton);
		}

	}

	protected void setLevel(final Sprite sprite) {
		// Vibration is on unless the preference was saved as false.
		if (PreferenceManager.getDefaultSharedPreferences(
				activity.getApplicationContext()).getBoolean(Const.VIBRATION, true))
			engine.vibrate(80);
		// Tag 0 opens level 1 at once. Other tags repeat the unlock check from createSprites, so
		// touching a locked button only vibrates.
		if (sprite.getTag() == 0) {
			SceneManager.getInstance().setLevel(1);
			activity.setAdMobInVisible();
		} else {
			if (activity.mSaveGame.getLevelPoints(Const.LEVEL + sprite.getTag()) >= Integer
					.parseInt(mArsManager.getString(Const.MAX_LEVEL
							+ sprite.getTag())) * 4 / 10) {
				// Levels are opened by their one-based number, so tag 4 opens level 5.
				SceneManager.getInstance().setLevel(sprite.getTag() + 1);
				activity.setAdMobInVisible();
			}
		}
	}

	private void createBackground() {
		// The background sprite replaces the scene's clear colour; dithering is switched on in
		// preDraw before each draw of it.
		this.setBackgroundEnabled(false);
		this.attachChild(new Sprite(400, 240,
				gameResourcesManager.menuBackgroundTR, vbom) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		});

	}

	protected void giveMeMyStars(Sprite pLevelButton) {
		// Unlike the lock check, stars use this level's own score, keyed by its one-based number.
		int levelNumber = pLevelButton.getTag() + 1;
		int currentScore = activity.mSaveGame
				.getLevelPoints(Const.LEVEL + levelNumber);
		int levMaxScore = Integer.parseInt(mArsManager.getString(Const.MAX_LEVEL
				+ levelNumber));
		// Stars sit at x 16, 50 and 84 inside the button; all six are created, but only three are
		// attached.
		Sprite starYellow1 = new Sprite(16, 16,
				gameResourcesManager.levelStarYellowTR, vbom);
		Sprite starYellow2 = new Sprite(50, 16,
				gameResourcesManager.levelStarYellowTR, vbom);
		Sprite starYellow3 = new Sprite(84, 16,
				gameResourcesManager.levelStarYellowTR, vbom);
		Sprite starWhite1 = new Sprite(16, 16,
				gameResourcesManager.levelStarWhiteTR, vbom);
		Sprite starWhite2 = new Sprite(50, 16,
				gameResourcesManager.levelStarWhiteTR, vbom);
		Sprite starWhite3 = new Sprite(84, 16,
				gameResourcesManager.levelStarWhiteTR, vbom);

		// With a max of 1000: below 400 gives no yellow star, 400 to 700 gives one, 701 to 899
		// gives two, and 900 or more gives three.
		if (currentScore < levMaxScore * 4 / 10) {
			pLevelButton.attachChild(starWhite1);
			pLevelButton.attachChild(starWhite2);
			pLevelButton.attachChild(starWhite3);
		} else {
			if (currentScore <= levMaxScore * 7 / 10) {

				pLevelButton.attachChild(starYellow1);
				pLevelButton.attachChild(starWhite2);
				pLevelButton.attachChild(starWhite3);

			} else if (currentScore > levMaxScore * 7 / 10
					&& currentScore < levMaxScore * 9 / 10) {
				pLevelButton.attachChild(starYellow1);
				pLevelButton.attachChild(starYellow2);
				pLevelButton.attachChild(starWhite3);

			} else if (currentScore >= levMaxScore * 9 / 10) {

				pLevelButton.attachChild(starYellow1);
				pLevelButton.attachChild(starYellow2);
				pLevelButton.attachChild(starYellow3);

			}

		}

	}

	@Override
	public void onBackKeyPressed() {

		// Returns to the menu and shows the ad again, undoing the hide done when a level is
		// opened.
		SceneManager.getInstance().loadMenuScene(Const.RELOAD_MENU_SCENE);
		activity.setAdMobVisible();
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.LEVEL_CHOOSER_SCENE;
	}

	@Override
	public void disposeScene() {

	}

	@Override
	public HUD getHud() {
		// This scene has no HUD; setHud ignores its argument.
		return null;
	}

	@Override
	public void setHud(HUD value) {
		
	}

}
