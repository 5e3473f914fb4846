/*
 * Shows stamina as an energy bar followed by a text slot and an optional half-unit bonus icon, all
 * on a background strip that ends in a recharge button. setEnergy decides what the text slot says:
 * a regeneration countdown below 10, "max" at 10, and a plus count above 10. It then re-lays out,
 * because the strip width is the sum of the children's widths. update calls updateTimer on every
 * tick, so the countdown keeps moving between setEnergy calls.
 */
package com.dorrovik.moto.garage;

import com.dorrovik.moto.profile.PlayerData;
import com.telterel.k.node.NamedSprite;
import com.telterel.ui.widget.AnimatedText;
import com.telterel.window.DirectionalLayout;
import com.telterel.window.Layout;
import com.telterel.window.StatefulButton;
import com.telterel.window.Widget;
import com.telterel.window.font.FontRegistry;
import com.telterel.window.font.bitmap.BitmapFont;
import com.telterel.window.layout.Anchor;
import com.telterel.window.layout.LayoutUtil;
import com.telterel.texture.TextureManager;
import com.telterel.texture.TextureRegion;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * This holds the energy bar, a timer,
 * and energy bonus indicator.
 */
public class StaminaPanel extends Widget {
    private Layout background;
    private EnergyBar energyBar;
    private NamedSprite bonusIcon;
    private AnimatedText countdownLabel;
    private StatefulButton rechargeButton;

    public StaminaPanel() {
        TextureManager textureManager = TextureManager.getInstance();
        TextureRegion region = textureManager.getRegion("value_bg");
        background = new DirectionalLayout(region, true);
        background.setSymmetricInsets(10, 10);
        
        bonusIcon = new NamedSprite("1-2");
        energyBar = new EnergyBar(this);
        // The bar starts full, while the text slot stays empty until setEnergy is called on this
        // panel.
        energyBar.setEnergy(10);

        BitmapFont font = FontRegistry.getInstance().findFont(
            "Fonts/Arial_Regular.fnt");

        countdownLabel = new AnimatedText(font);
        countdownLabel.setLineHeight(20);
        countdownLabel.setText("");

        rechargeButton = new StatefulButton(
            "btn_recharge_normal",
            "btn_recharge_press");

        addChild(background);
        addChild(energyBar);
        addChild(countdownLabel);
        addChild(bonusIcon);
        addChild(rechargeButton);

        setSize(150, 26);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();

        // Example: a 40-wide label, a 50-wide bar and a 20-wide button give 115, or 133 with the
        // bonus icon showing; the strip is right-aligned to the panel and grows leftward.
        float widgetWidth = countdownLabel.getWidth() + energyBar.getWidth() +
            rechargeButton.getWidth() + 5f;

        if (bonusIcon.isVisible())
            widgetWidth += 18f;

        background.setSize(widgetWidth, 26);
        LayoutUtil.align(background, Anchor.RIGHT_CENTER, this, Anchor.RIGHT_CENTER);
        LayoutUtil.align(energyBar, Anchor.LEFT_CENTER, background, Anchor.LEFT_CENTER);

        LayoutUtil.align(countdownLabel, Anchor.LEFT_CENTER, energyBar, 
            Anchor.RIGHT_CENTER, 5, 0);

        // A hidden bonus icon is not repositioned.
        if (bonusIcon.isVisible()) {
            LayoutUtil.align(bonusIcon, Anchor.LEFT_CENTER, countdownLabel, 
                Anchor.RIGHT_CENTER, 5, 0);
        }

        LayoutUtil.align(rechargeButton, Anchor.RIGHT_CENTER, background, 
            Anchor.RIGHT_CENTER, -3, 0);        
    }

    public void setEnergy(int energy) {
        energyBar.setEnergy(energy);

        if (energy < 10) {
            countdownLabel.setVisible(true);
            bonusIcon.setVisible(false);
            updateTimer();
        } else if (energy == 10) {
            bonusIcon.setVisible(false);
            countdownLabel.setVisible(true);
            countdownLabel.setText("#FFCC00#max");
        } else {
            // Energy above the maximum: whole bonus units as text, a leftover half as an icon
            int bonus = (energy - 10) / 2;
        
            // Example: energy 13 gives bonus 1 and an odd leftover, so the label reads "+1" with
            // the icon; 11 reads "+" with the icon; 12 reads "+1" alone.
            if ((energy - 10) % 2 != 0) {
                bonusIcon.setVisible(true);
            } else {
                bonusIcon.setVisible(false);
            }

            countdownLabel.setVisible(true);

            if (bonus == 0) {
                countdownLabel.setText("#FFCC00#+");
            } else {
                countdownLabel.setText("#FFCC00#+" + bonus);
            }
        }

        layoutChildren();
    }

    @Override
    public void update(long elapsedMsecs) {
        super.update(elapsedMsecs);
        updateTimer();
    }

    public StatefulButton getRechargeButton() {
        return rechargeButton;
    }
    
    public void updateTimer() {
        long secondsUntil = PlayerData.getInstance().getRegenSecondsLeft();
        
        // A negative value leaves the label's previous text in place.
        if (secondsUntil >= 0) {
            Calendar cal = Calendar.getInstance();
        
            // Clearing the calendar removes the current date and time. Setting the seconds field
            // to the whole count then lets the lenient calendar carry over into minutes and hours,
            // so 125 gives 02:05. Only minutes and seconds are formatted, so 3725 seconds also
            // shows 02:05.
            cal.clear();
            cal.set(Calendar.SECOND, (int)secondsUntil);

            SimpleDateFormat format = new SimpleDateFormat("mm:ss");
            String countdown = format.format(cal.getTime());
        
            countdownLabel.setText("#FFCC00#" + countdown);
        }
    }
}
