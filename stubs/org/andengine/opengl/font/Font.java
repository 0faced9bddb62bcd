/* Stand-in for AndEngine's Font (stubs/): a typeface at a pixel size that measures text; draws no glyphs. */
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
	private final Typeface mTypeface;
	private final float mSize;

	Font(final Typeface pTypeface, final float pSize) {
		this.mTypeface = pTypeface;
		this.mSize = pSize;
	}

	/**
	 * Empty here; the engine's loads the font's texture and registers the font.
	 */
	public void load() {
	}

	/** Height of one line of text in pixels. */
	public float getLineHeight() {
		final float height = this.metricsHeight(this.newPaint());
		return height > 0 ? height : this.mSize;
	}

	/** Width in pixels of the widest line of pText. */
	public float measureText(final CharSequence pText) {
		final Paint paint = this.newPaint();
		// A Paint without font metrics (Robolectric's legacy graphics) measures one per character,
		// so the width is then estimated from the size instead.
		final boolean measured = this.metricsHeight(paint) > 0;
		float widest = 0;
		for (final String line : pText.toString().split("\n", -1)) {
			final float width = measured ? paint.measureText(line) : line.length() * this.mSize * 0.6f;
			widest = Math.max(widest, width);
		}
		return widest;
	}

	private float metricsHeight(final Paint pPaint) {
		final Paint.FontMetrics metrics = pPaint.getFontMetrics();
		return metrics.descent - metrics.ascent;
	}

	private Paint newPaint() {
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(this.mTypeface);
		paint.setTextSize(this.mSize);
		return paint;
	}
}
