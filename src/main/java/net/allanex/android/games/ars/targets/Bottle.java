/*
 * Sprite for a bottle target. Its only addition to the AndEngine sprite is a hit flag, which other
 * code sets and reads through the public field or its accessors.
 */
package net.allanex.android.games.ars.targets;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Bottle extends Sprite {

	public boolean isShooted;

	public Bottle(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, vertexBufferObjectManager);
	}

	public boolean isShooted() {
		return isShooted;
	}

	public void setShooted(boolean isShooted) {
		this.isShooted = isShooted;
	}

}
