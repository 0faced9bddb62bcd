/*
 * Creates the four popper variants, normal or good and full or small, each from its own tiled
 * texture region in GameResourcesManager. They are tagged POPPER, POPPER_SMALL, POPPER_GOOD or
 * POPPER_GOOD_SMALL so later code can tell the variants apart. The latest popper of each variant
 * is kept in a public static field that the next call replaces.
 */
package net.allanex.android.games.ars.targets;

import net.allanex.android.games.ars.Const;
import net.allanex.android.games.ars.managers.GameResourcesManager;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PopperFactory {
	/**
	 * Read a single time, when the class is first used, so the manager's vbom must be ready before
	 * then.
	 */
	private static VertexBufferObjectManager vbom = GameResourcesManager
			.getInstance().vbom;
	public static Popper mPopper;
	public static Popper mSmallPopper;
	public static Popper mGoodPopper;
	public static Popper mSmallGoodPopper;

	static public Popper createPopper(float pPopperX, float pPopperY) {
		mPopper = new Popper(pPopperX, pPopperY,
				GameResourcesManager.getInstance().mPoperTiledTextureRegion,
				vbom);
		mPopper.setTag(Const.POPPER);
		return mPopper;
	}

	static public Popper createSmallPopper(float pPopperX, float pPopperY) {
		mSmallPopper = new Popper(pPopperX,
				pPopperY,
				GameResourcesManager.getInstance().mPoperSmallTiledTR,
				vbom);
		mSmallPopper.setTag(Const.POPPER_SMALL);
		return mSmallPopper;
	}

	static public Popper createGoodPopper(float pPopperX, float pPopperY) {
		mGoodPopper = new Popper(pPopperX,
				pPopperY,
				GameResourcesManager.getInstance().mGoodPopperTiledTR,
				vbom);
		mGoodPopper.setTag(Const.POPPER_GOOD);
		return mGoodPopper;
	}

	static public Popper createSmallGoodPopper(float pPopperX, float pPopperY) {
		mSmallGoodPopper = new Popper(pPopperX,
				pPopperY,
				GameResourcesManager.getInstance().mGoodPoperSmallTiledTR,
				vbom);
		mSmallGoodPopper.setTag(Const.POPPER_GOOD_SMALL);
		return mSmallGoodPopper;
	}
	
}
