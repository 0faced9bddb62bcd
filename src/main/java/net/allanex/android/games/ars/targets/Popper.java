/*
 * Animated popper target with a hit flag and two invisible child rectangles, tagged HEAD and
 * CENTER, that other code can find by tag. Both rectangles are the same size, about 57 percent of
 * the popper's width and 22 percent of its height.
 */
package net.allanex.android.games.ars.targets;

import net.allanex.android.games.ars.Const;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Popper extends AnimatedSprite {

	public boolean isShooted;

	public Popper(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		Rectangle head = new Rectangle(0, 0, 0, 0, pVertexBufferObjectManager);
		// Attached before sizing, because the size and position below are read through
		// getParent().
		this.attachChild(head);

		head.setWidth(head.getParent().getWidth() / 1.74f);
		head.setHeight(head.getParent().getHeight() / 4.6f);
		// For a 100 by 230 popper the head is about 57.5 by 50 and sits at 50, 205, which is 230
		// minus half its height.
		head.setPosition(head.getParent().getWidth() / 2,
				head.getParent().getHeight() - head.getHeight() / 2);
		head.setAlpha(0);
		head.setTag(Const.HEAD);

		Rectangle centerHit = new Rectangle(0, 0, 0, 0,
				pVertexBufferObjectManager);
		this.attachChild(centerHit);

		centerHit.setWidth(centerHit.getParent().getWidth() / 1.74f);
		centerHit.setHeight(centerHit.getParent().getHeight() / 4.6f);
		// Same size as the head, but placed at the parent's midpoint; for the same popper that is
		// 50, 115.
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
