/*
 * A static, unanimated AndEngine sprite built from a single untiled texture region, holding one
 * flag that marks whether this target has been shot.
 */
package net.allanex.android.games.ars.targets;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SmallBottle extends Sprite{
	/**
	 * Defaults to false when the sprite is constructed.
	 */
	public boolean isShooted;

	public SmallBottle(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager vbom) {
		super(pX, pY, pTextureRegion, vbom);
	}
	public boolean isShooted() {
		return isShooted;
	}
	public void setShooted(boolean isShooted) {
		this.isShooted = isShooted;
	}
}
