/*
 * Composes result as translation(src) times rotation(dst) times the inverse of translation(src),
 * which is the rotation conjugated by the translation. Every temporary BoundsBox comes from
 * BoundsBox's pool and is released back to it, and only result is written for the caller.
 */
package com.dorrovik.moto.geometry;

import com.telterel.math.BoundsBox;
import com.telterel.math.MathPool;

public class QuadBuilder {
    public QuadBuilder() {
        super();
    }

    public static void buildQuad(MathPool src, MathPool dst, BoundsBox result) {
        BoundsBox srcBox = BoundsBox.obtain();
        BoundsBox dstBox = BoundsBox.obtain();
        BoundsBox combined = BoundsBox.obtain();
        srcBox.setTranslation(src);
        dstBox.setRotation(dst);
        BoundsBox product = BoundsBox.obtain();
        BoundsBox inverse = BoundsBox.obtain();
        BoundsBox.multiply(srcBox, dstBox, product);
        BoundsBox.invert(srcBox, inverse);
        BoundsBox.multiply(product, inverse, combined);
        BoundsBox.release(product);
        BoundsBox.release(inverse);
        // combined is copied out before its release because it returns to the pool.
        result.copyFrom(combined);
        BoundsBox.release(srcBox);
        BoundsBox.release(dstBox);
        BoundsBox.release(combined);
    }
}
