/*
 * Builds the three circle sizes at the origin from GameResourcesManager textures and tags them
 * CIRCLE, CIRCLE_MIDDLE or CIRCLE_SMALL. The newest circle of each size is kept in a public static
 * field, which the next call to the same method overwrites; the vertex buffer manager is looked up
 * fresh on each call.
 */
package net.allanex.android.games.ars.targets;

import net.allanex.android.games.ars.Const;
import net.allanex.android.games.ars.managers.GameResourcesManager;

public class CircleFactory {
	public static Circle circleSmall, circleMiddle, bigCircle;

	public static Circle createBigCircle() {
		bigCircle = new Circle(0, 0, GameResourcesManager.getInstance().mBigCircleTR, GameResourcesManager.getInstance().vbom);
		bigCircle.setTag(Const.CIRCLE);
		return bigCircle;
	}

	public static Circle createMiddleCircle() {
		circleMiddle = new Circle(0, 0, GameResourcesManager.getInstance().mMiddleCircleTR, GameResourcesManager.getInstance().vbom);
		circleMiddle.setTag(Const.CIRCLE_MIDDLE);
		return circleMiddle;
	}

	public static Circle createSmallCircle() {
		circleSmall = new Circle(0, 0, GameResourcesManager.getInstance().mSmallCircleTR, GameResourcesManager.getInstance().vbom);
		circleSmall.setTag(Const.CIRCLE_SMALL);
		return circleSmall;
	}
}
