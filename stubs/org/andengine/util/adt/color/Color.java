/* Stand-in for AndEngine's Color (stubs/): an RGBA colour with components from 0 to 1. */
package org.andengine.util.adt.color;

public class Color {
	public static final Color WHITE = new Color(1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0);
	public static final Color RED = new Color(1, 0, 0);
	public static final Color GREEN = new Color(0, 1, 0);
	public static final Color BLUE = new Color(0, 0, 1);
	public static final Color YELLOW = new Color(1, 1, 0);
	public static final Color GRAY = new Color(0.5f, 0.5f, 0.5f);

	/**
	 * These fields are final, so a colour never changes, while AndEngine's Color has setters.
	 */
	private final float mRed, mGreen, mBlue, mAlpha;

	public Color(final float pRed, final float pGreen, final float pBlue) {
		this(pRed, pGreen, pBlue, 1);
	}

	public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
		this.mAlpha = pAlpha;
	}

	public float getRed() {
		return this.mRed;
	}

	public float getGreen() {
		return this.mGreen;
	}

	public float getBlue() {
		return this.mBlue;
	}

	public float getAlpha() {
		return this.mAlpha;
	}

	@Override
	public boolean equals(final Object pOther) {
		return pOther instanceof Color && this.toString().equals(pOther.toString());
	}

	@Override
	public int hashCode() {
		return this.toString().hashCode();
	}

	/** The colour's name where it is one of the named ones, else its components. */
	@Override
	public String toString() {
		final String rgb = String.format(java.util.Locale.ROOT, "rgb(%.2f,%.2f,%.2f)", this.mRed, this.mGreen, this.mBlue);
		switch (rgb) {
			case "rgb(1.00,1.00,1.00)": return "white";
			case "rgb(0.00,0.00,0.00)": return "black";
			case "rgb(1.00,0.00,0.00)": return "red";
			case "rgb(0.00,1.00,0.00)": return "green";
			case "rgb(0.00,0.00,1.00)": return "blue";
			case "rgb(1.00,1.00,0.00)": return "yellow";
			case "rgb(0.50,0.50,0.50)": return "gray";
			default: return rgb;
		}
	}
}
