/*
 * Animated circle target with a hit flag and an invisible child rectangle tagged CENTER that
 * covers the middle third of the circle and can be found by its tag.
 */
package net.allanex.android.games.ars.targets;

import net.allanex.android.games.ars.Const;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Circle extends AnimatedSprite {

	public boolean isShooted;

	public Circle(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		Rectangle centerHit = new Rectangle(0, 0, 0, 0,
				pVertexBufferObjectManager);
		// Attached before sizing, because the size and position below are read through
		// getParent(). For a 96 by 96 circle the zone is 32 by 32 and sits at 48, 48.
		this.attachChild(centerHit);

		centerHit.setWidth(centerHit.getParent().getWidth() / 3);
		centerHit.setHeight(centerHit.getParent().getHeight() / 3);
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
