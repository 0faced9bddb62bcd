/* Stand-in for AndEngine's Text (stubs/): a line or lines of text sized by its font; holds at most its character capacity. */
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Shape {
	private final Font mFont;
	private final int mCharactersMaximum;
	private CharSequence mText = "";

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.setText(pText);
	}

	public Font getFont() {
		return this.mFont;
	}

	public CharSequence getText() {
		return this.mText;
	}

	/** Text longer than the capacity given at construction fails, as it does in the engine. */
	public void setText(final CharSequence pText) {
		if (pText.toString().replace("\n", "").length() > this.mCharactersMaximum) {
			throw new OutOfCharactersException("Characters: maximum: '" + this.mCharactersMaximum + "' required: '"
					+ pText.length() + "'.");
		}
		this.mText = pText;
		final String[] lines = pText.toString().split("\n", -1);
		this.setSize(this.mFont.measureText(pText), lines.length * this.mFont.getLineHeight());
	}

	public static class OutOfCharactersException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public OutOfCharactersException(final String pMessage) {
			super(pMessage);
		}
	}
}
