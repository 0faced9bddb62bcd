/*
 * Builds bottle sprites in four colors and two sizes, each from its texture region in the
 * GameResourcesManager singleton and a shared vertex buffer manager. Full-size bottles get the
 * BOTTLE tag and small ones BOTTLE_SMALL, so code handling them can tell the two sizes apart by
 * tag alone. Each method stores its new bottle in a matching public static field before returning
 * it.
 */
package net.allanex.android.games.ars.targets;

import net.allanex.android.games.ars.Const;
import net.allanex.android.games.ars.managers.GameResourcesManager;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BottleFactory {
	/**
	 * Read once, when this class is first used; the manager's vbom must already be set by then,
	 * because later changes to it are not seen here.
	 */
	private static VertexBufferObjectManager vbom = GameResourcesManager
			.getInstance().vbom;
	/**
	 * Each field holds only the most recent bottle of its kind; a second call replaces the
	 * reference rather than keeping the earlier bottle.
	 */
	public static Bottle mBottleGreen, mBottleBlue, mBottleRed, mBottleGray, mBottleGreenSmall, mBottleBlueSmall,
			mBottleRedSmall, mBottleGraySmall;

	public static Bottle createGreenBottle(float pBottleX, float pBottleY) {
		mBottleGreen = new Bottle(pBottleX, pBottleY, GameResourcesManager.getInstance().mBottleGreenTR, vbom);
		mBottleGreen.setTag(Const.BOTTLE);
		return mBottleGreen;
	}

	public static Bottle createBlueBottle(float pBottleX, float pBottleY) {
		mBottleBlue = new Bottle(pBottleX, pBottleY, GameResourcesManager.getInstance().mBottleBlueTR, vbom);
		mBottleBlue.setTag(Const.BOTTLE);
		return mBottleBlue;
	}

	public static Bottle createRedBottle(float pBottleX, float pBottleY) {
		mBottleRed = new Bottle(pBottleX, pBottleY, GameResourcesManager.getInstance().mBottleRedTR, vbom);
		mBottleRed.setTag(Const.BOTTLE);
		return mBottleRed;
	}

	public static Bottle createGrayBottle(float pBottleX, float pBottleY) {
		mBottleGray = new Bottle(pBottleX, pBottleY, GameResourcesManager.getInstance().mBottleGrayTR, vbom);
		mBottleGray.setTag(Const.BOTTLE);
		return mBottleGray;
	}
	
	public static Bottle createSmallGreenBottle(float pBottleX, float pBottleY) {
		mBottleGreenSmall = new Bottle(pBottleX, pBottleY, GameResourcesManager.getInstance().mBottleGreenSmallTR, vbom);
		mBottleGreenSmall.setTag(Const.BOTTLE_SMALL);
		return mBottleGreenSmall;
	}
	
	public static Bottle createSmallBlueBottle(float pBottleX, float pBottleY) {
		mBottleBlueSmall = new Bottle(pBottleX, pBottleY, GameResourcesManager.getInstance().mBottleBlueSmallTR, vbom);
		mBottleBlueSmall.setTag(Const.BOTTLE_SMALL);
		return mBottleBlueSmall;
	}
	
	public static Bottle createSmallRedBottle(float pBottleX, float pBottleY) {
		mBottleRedSmall = new Bottle(pBottleX, pBottleY, GameResourcesManager.getInstance().mBottleRedSmallTR, vbom);
		mBottleRedSmall.setTag(Const.BOTTLE_SMALL);
		return mBottleRedSmall;
	}

	public static Bottle createSmallGrayBottle(float pBottleX, float pBottleY) {
		mBottleGraySmall = new Bottle(pBottleX, pBottleY, GameResourcesManager.getInstance().mBottleGraySmallTR, vbom);
		mBottleGraySmall.setTag(Const.BOTTLE_SMALL);
		return mBottleGraySmall;
	}

}
