/*
 * A single currency readout: an icon and a number inside a stretchable background strip, plus a
 * recharge button whose listener the owner attaches through getRechargeButton. setValue rewrites
 * the number and re-lays out at once, because the strip width follows the label width.
 */
package com.dorrovik.moto.garage;

import com.telterel.k.node.NamedSprite;
import com.telterel.texture.TextureManager;
import com.telterel.texture.TextureRegion;
import com.telterel.ui.widget.AnimatedText;
import com.telterel.window.DirectionalLayout;
import com.telterel.window.Layout;
import com.telterel.window.StatefulButton;
import com.telterel.window.Widget;
import com.telterel.window.font.FontRegistry;
import com.telterel.window.font.bitmap.BitmapFont;
import com.telterel.window.layout.Anchor;
import com.telterel.window.layout.LayoutUtil;

/**
 * This holds coins or crystals and displays their value
 * with an icon so the player knows what resources they have.
 */
public class CurrencyRow extends Widget {
    private NamedSprite icon;
    private Layout background;
    private AnimatedText valueLabel;
    private StatefulButton rechargeButton;

    public CurrencyRow(String iconName) {
        this.icon = new NamedSprite(iconName);

        TextureManager textureManager = TextureManager.getInstance();
        TextureRegion region = textureManager.getRegion("value_bg");
        background = new DirectionalLayout(region, true);
        background.setSymmetricInsets(10, 10);
        
        BitmapFont font = FontRegistry.getInstance().findFont(
            "Fonts/enter_sansman.fnt");

        valueLabel = new AnimatedText(font);
        valueLabel.setLineHeight(18);
        valueLabel.setText("");

        rechargeButton = new StatefulButton("btn_recharge_normal",
            "btn_recharge_press");

        addChild(background);
        addChild(icon);
        addChild(valueLabel);
        addChild(rechargeButton);

        setSize(150, 26);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();

        // The strip is 80 wider than the text; for example, a 40-wide label gives a 120-wide
        // strip. It is right-aligned to the row, so it grows leftward as the number lengthens and
        // can exceed the row's fixed 150 width.
        background.setSize(valueLabel.getWidth() + 80, 26);
        LayoutUtil.align(background, Anchor.RIGHT_CENTER, this, 
            Anchor.RIGHT_CENTER);
        // The icon's centre sits 15 in from the strip's left edge and the number starts 5 past the
        // icon, so both move with the strip.
        LayoutUtil.align(icon, Anchor.CENTER, background, 
            Anchor.LEFT_CENTER, 15, 0);
        LayoutUtil.align(valueLabel, Anchor.LEFT_CENTER, icon, 
            Anchor.RIGHT_CENTER, 5, 0);

        // The button sits inside the strip's right end.
        LayoutUtil.align(rechargeButton, Anchor.RIGHT_CENTER, background,
            Anchor.RIGHT_CENTER);
    }

    public void setValue(int value) {
        valueLabel.setText("#FFCC00#" + value);
        layoutChildren();
    }

    public StatefulButton getRechargeButton() {
        return rechargeButton;
    }
}
