/*
 * Sprite for a paper target that records up to three hits as three independent flags, each with
 * its own getter and setter. The flags are not linked: setting the third neither requires nor
 * changes the first two, so any order between hits is left to the callers of these setters.
 */
package net.allanex.android.games.ars.targets;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PaperTarget extends Sprite {

	private boolean isShootedFirstTime;
	private boolean isShootedSecondTime;
	private boolean isShootedThirdTime;

	public PaperTarget(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, vertexBufferObjectManager);
	}

	public boolean isShootedFirstTime() {
		return isShootedFirstTime;
	}

	public void setShootedFirstTime(boolean isShootedFirstTime) {
		this.isShootedFirstTime = isShootedFirstTime;
	}

	public boolean isShootedSecondTime() {
		return isShootedSecondTime;
	}

	public void setShootedSecondTime(boolean isShootedSecondTime) {
		this.isShootedSecondTime = isShootedSecondTime;
	}

	public boolean isShootedThirdTime() {
		return isShootedThirdTime;
	}

	public void setShootedThirdTime(boolean isShootedThirdTime) {
		this.isShootedThirdTime = isShootedThirdTime;
	}

}
