/*
 * A single line of "name: value" text: setStat fixes the name and a suffix, and setValue writes
 * the number followed by that suffix. setStat has to run before setValue, since the value text
 * joins on the stored suffix.
 */
package com.dorrovik.moto.garage;

import com.telterel.ui.widget.AnimatedText;
import com.telterel.window.Widget;
import com.telterel.window.font.FontRegistry;
import com.telterel.window.font.bitmap.BitmapFont;
import com.telterel.window.layout.Anchor;
import com.telterel.window.layout.LayoutUtil;

/**
 * This shows a named stat and its value so the player knows
 * what kind of car they have. 
 */
public class StatRow extends Widget {
    private AnimatedText nameLabel, valueLabel;
    private String statName, statValue;

    public StatRow() {
        BitmapFont font = FontRegistry.getInstance().findFont(
            "Fonts/Arial_Regular.fnt");

        nameLabel = new AnimatedText(font);
        nameLabel.setLineHeight(16);
        nameLabel.setText("name");

        valueLabel = new AnimatedText(font);
        valueLabel.setLineHeight(16);
        valueLabel.setText("value");

        // The height comes from the placeholder name text set just above, so this call must follow
        // that setText.
        setSize(150, nameLabel.getHeight());
        addChild(nameLabel);
        addChild(valueLabel);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();

        LayoutUtil.align(nameLabel, Anchor.LEFT_CENTER, this, Anchor.LEFT_CENTER);
        LayoutUtil.align(valueLabel, Anchor.LEFT_BOTTOM, nameLabel, Anchor.RIGHT_BOTTOM, 3, 0);
    }

    public void setValue(float value) {
        // String.valueOf on a float prints a decimal part, so 12 becomes "12.0" before the suffix
        // is added.
        valueLabel.setText("#212121#" + String.valueOf(value)  + statValue);
        requestLayout();
    }

    public void setStat(String name, String value) {
        statName = name;
        statValue = value;

        nameLabel.setText("#676767#" + statName + ":");
        requestLayout();
    }
}
