/*
 * Animated rotating target with a hit flag and two invisible child rectangles, tagged HEAD and
 * CENTER, sized and placed with the same proportions as the popper's.
 */
package net.allanex.android.games.ars.targets;

import net.allanex.android.games.ars.Const;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class RotatingTarget extends AnimatedSprite {

	public boolean isShooted;

	public RotatingTarget(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,	VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		Rectangle head = new Rectangle(0, 0, 0, 0, pVertexBufferObjectManager);
		// Attached first, because each size and position below is read through getParent() and
		// would fail without a parent.
		this.attachChild(head);

		head.setWidth(head.getParent().getWidth() / 1.74f);
		head.setHeight(head.getParent().getHeight() / 4.6f);
		// The head's y is the parent's height minus half the head's height. For a 120 by 184
		// sprite the head is about 69 by 40 at 60, 164.
		head.setPosition(head.getParent().getWidth() / 2,
				head.getParent().getHeight() - head.getHeight() / 2);
		head.setAlpha(0);
		head.setTag(Const.HEAD);

		Rectangle centerHit = new Rectangle(0, 0, 0, 0, pVertexBufferObjectManager);
		this.attachChild(centerHit);

		centerHit.setWidth(centerHit.getParent().getWidth() / 1.74f);
		centerHit.setHeight(centerHit.getParent().getHeight() / 4.6f);
		// The center zone matches the head's size but sits at the parent's midpoint, which is 60,
		// 92 for the same sprite.
		centerHit.setPosition(centerHit.getParent().getWidth() / 2,
				centerHit.getParent().getHeight() / 2);
		centerHit.setAlpha(0);
		centerHit.setTag(Const.CENTER);
		
	}
	public boolean isShooted() {
		return isShooted;
	}

	public void setShooted(boolean isShooted) {
		this.isShooted = isShooted;
	}
	

}
