/*
 * Mutable RGBA colour that can be set from components, from another colour or from a hex string,
 * with equality over all four components. DEFAULT is opaque white.
 */
package com.telterel.math;

/*
 * RGBA colour, components in 0..1
 */
public class Color {

	public static final Color DEFAULT = new Color();

	public float red = 1f, green = 1f, blue = 1f, alpha = 1f;

	public Color() {
	}

	public Color(float red, float green, float blue, float alpha) {
		set(red, green, blue, alpha);
	}

	public Color set(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
		return this;
	}

	public Color set(Color c) {
		return set(c.red, c.green, c.blue, c.alpha);
	}

	/*
	 * Hex digits without '#': RRGGBBAA, RRGGBB, RGBA or RGB
	 */
	public Color set(String hex) {
		// More than four characters means two hex digits per component. "FF8000" gives 1, about
		// 0.502 and 0. "F80" gives 1, about 0.533 and 0. A missing alpha stays 1.
		int digits = hex.length() > 4 ? 2 : 1;
		float max = digits == 2 ? 255f : 15f;
		float[] c = { 1f, 1f, 1f, 1f };
		// Stops after four components or when the string runs out. A 7-character string reads
		// three pairs and drops the last digit, and a non-hex digit throws NumberFormatException.
		for (int i = 0; (i + 1) * digits <= hex.length() && i < 4; i++) {
			c[i] = Integer.parseInt(hex.substring(i * digits, (i + 1) * digits), 16) / max;
		}
		return set(c[0], c[1], c[2], c[3]);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Color)) {
			return false;
		}
		Color c = (Color) o;
		// Compares floats exactly, so colours that differ only by rounding are not equal.
		return red == c.red && green == c.green && blue == c.blue && alpha == c.alpha;
	}

	@Override
	public int hashCode() {
		// Multiplication binds tighter than XOR, so the bits of green, blue and alpha are
		// multiplied by 31, 961 and 29791 before they are combined.
		return Float.floatToIntBits(red) ^ Float.floatToIntBits(green) * 31 ^ Float.floatToIntBits(blue) * 961 ^ Float.floatToIntBits(alpha) * 29791;
	}
}
