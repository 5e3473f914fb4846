/*
 * Dial gauge whose needle angle follows a value. increase and decrease step the value by 10,
 * between a floor of 100 and a ceiling of 200.
 */
package com.dorrovik.moto.scene.widget;

import com.telterel.k.node.NamedSprite;
import com.telterel.math.MathUtil;
import com.telterel.window.Widget;

public class SpeedMeter extends Widget {
    private float maxValue = 200.0F;
    private float minValue = 100.0F;
    private float sweepRange = 160.0F;
    private float value;
    private float angle;
    private int tickSize = 20;
    float step = 10.0F;
    private int[] tickTable = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2};
    private NamedSprite dial;
    private NamedSprite needle;

    public SpeedMeter() {
        this.setSize(162.0F, 162.0F);
        this.dial = new NamedSprite("biaopan_bg");
        this.addChild(this.dial);
        this.needle = new NamedSprite("pointer");
        // The needle's anchor lies outside the sprite's own bounds, so setRotation turns it around
        // that point rather than its middle.
        this.needle.setAnchorPoint(0.5F, -0.6F);
        this.addChild(this.needle);
    }

    @Override
    public void layout() {
        super.layout();
        this.needle.setPosition(this.width / 2.0F, 26.0F);
    }

    public void setValue(int newValue) {
        this.value = (float)newValue;
        // map the value onto the dial's sweep, shifted so that zero points 140 degrees to the side
        this.angle = this.value / this.maxValue * this.sweepRange - 140.0F;
        this.needle.setRotation(this.angle);
    }

    public void increase() {
        this.value += this.step;
        if(this.value > this.maxValue) {
            // Going over the maximum drops the value to 200 minus step scaled by
            // MathUtil.random(), so the needle keeps moving near the top of the dial.
            this.value = this.maxValue - MathUtil.random() * this.step;
        }


        // Casting to int drops the fractional part before the angle is computed.
        this.setValue((int)this.value);
    }

    public void decrease() {
        this.value -= this.step;
        if(this.value < this.minValue) {
            this.value = this.minValue;
        }


        this.setValue((int)this.value);
    }
}
