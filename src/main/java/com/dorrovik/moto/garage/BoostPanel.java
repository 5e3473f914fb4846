/*
 * Shows the player's current boost score bonus next to the next level's bonus and price, and buys
 * the next level when the button is clicked. refresh reads the PlayerData and BoostTable
 * singletons, rewrites the labels and re-runs layout, because label widths decide where the price
 * row sits; onEnter and update both go through it. onClick repeats the same level and cash checks:
 * an affordable next level is bought through advanceLevel, an unaffordable one opens the coin
 * store tab, and at the top level the click only plays its sound.
 */
package com.dorrovik.moto.garage;

import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.manager.SoundEffect;
import com.dorrovik.moto.profile.BoostTable;
import com.dorrovik.moto.profile.PlayerData;
import com.telterel.k.node.NamedSprite;
import com.telterel.ui.widget.AnimatedText;
import com.telterel.window.Listener;
import com.telterel.window.StatefulButton;
import com.telterel.window.Widget;
import com.telterel.window.font.FontRegistry;
import com.telterel.window.font.bitmap.BitmapFont;
import com.telterel.window.layout.Anchor;
import com.telterel.window.layout.LayoutUtil;

/**
 * The panel that displays boost info so the user can buy or upgrade
 * a boost.
 */
public class BoostPanel extends Widget implements Listener {
    private NamedSprite coinBg, coinIcon;
    private AnimatedText scoreLabel, requirementLabel, costLabel;
    private StatefulButton boostButton;
    private PlayerData playerData;
    private BoostTable boostTable;

    public BoostPanel() {
        coinBg = new NamedSprite("boost_coin_bg");
        coinIcon = new NamedSprite("icon_coin");
        coinIcon.setUniformScale(0.7f);

        boostButton = new StatefulButton("btn_boosts_normal",
            "btn_boosts_press");
        boostButton.addListener(this);

        BitmapFont font = FontRegistry.getInstance().findFont(
            "Fonts/enter_sansman.fnt");

        scoreLabel = new AnimatedText(font);
        scoreLabel.setText("0");
        scoreLabel.setLineHeight(20);
        scoreLabel.setAnchorPoint(0, 0);

        requirementLabel = new AnimatedText(font);
        requirementLabel.setText("0");
        requirementLabel.setLineHeight(20);
        requirementLabel.setAnchorPoint(0, 0.5f);

        costLabel = new AnimatedText(font);
        costLabel.setLineHeight(20);
        costLabel.setText("#AB0000#Cost:");
        costLabel.setAnchorPoint(0, 0.5f);

        addChild(coinBg);
        addChild(coinIcon);
        addChild(boostButton);
        addChild(scoreLabel);
        addChild(requirementLabel);
        addChild(costLabel);
        
        playerData = PlayerData.getInstance();
        boostTable = BoostTable.getInstance();

        // The background sprite's size sets the panel's own size, and every child is positioned
        // relative to it in layoutChildren.
        setSize(coinBg.getWidth(), coinBg.getHeight());
    }

    private void refresh() {
        // Example: at level 2 with a max level of 5, nextLevel is 3, so the labels show the
        // level-2 bonus, the level-3 bonus and the level-3 cost; once the level equals the max
        // level, the else branch shows the maxed-out text instead.
        int nextLevel = playerData.getLevel() + 1;

        if (nextLevel <= boostTable.getMaxLevel()) {
            requirementLabel.setVisible(true);
            costLabel.setVisible(true);
            coinIcon.setVisible(true);

            int score = boostTable.getScoreBonusPercent(playerData.getLevel());
            int nextScore = boostTable.getScoreBonusPercent(nextLevel);
            int price = boostTable.getLevelCost(nextLevel);

            scoreLabel.setText("#07599F#Score: +" + score + "%#3CAA00#" +
                " =>" + nextScore + "%");

            // The price gets one markup prefix when cash covers it and another when it does not;
            // this test matches the purchase check in onClick.
            if (playerData.getCash() >= price)
                requirementLabel.setText("#07599F#" + price);
            else 
                requirementLabel.setText("#C90101#" + price);

            costLabel.setText("#07599F#Cost:");
        } else {
            int score = boostTable.getScoreBonusPercent(playerData.getLevel());
            scoreLabel.setText("#07599F#Score: +" + score + "%");

            // The cost label stays visible and is reused for the max text, while the coin icon and
            // price are hidden.
            costLabel.setText("#07599F#Max Boost");
            coinIcon.setVisible(false);
            requirementLabel.setVisible(false);
        }

        // Text changes alter label widths, and the coin icon and price are chained off the cost
        // label's right edge, so layout must run after the texts are set.
        layoutChildren();
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();

        // Order matters: each element is placed against one already placed, first coinBg, then the
        // button, then the two text rows, then the icon after the cost label and the price after
        // the icon.
        LayoutUtil.align(coinBg, Anchor.CENTER, this, Anchor.CENTER);
        LayoutUtil.align(boostButton, Anchor.CENTER, coinBg, Anchor.LEFT_CENTER,
            70, 0);
        LayoutUtil.align(scoreLabel, Anchor.LEFT_TOP, boostButton, 
            Anchor.RIGHT_TOP, -11, -25);
        LayoutUtil.align(costLabel, Anchor.LEFT_BOTTOM, boostButton, 
            Anchor.RIGHT_BOTTOM, -11, 25);
        LayoutUtil.align(coinIcon, Anchor.LEFT_CENTER, costLabel, 
            Anchor.RIGHT_CENTER, 3, 0);
        LayoutUtil.align(requirementLabel, Anchor.LEFT_CENTER, coinIcon, 
            Anchor.RIGHT_CENTER, 3, 0);
    }

    @Override
    public void onClick(Widget sender) {
        if (sender == boostButton) {
            ManagerHolder.getGameManager().postEvent(SoundEffect.CLICK);
            // Nothing in onClick calls refresh, so the labels change only when update or onEnter
            // runs again.
            int nextLevel = playerData.getLevel() + 1;

            if (nextLevel <= boostTable.getMaxLevel() &&
                boostTable.getLevelCost(nextLevel) <= playerData.getCash()) {

                playerData.advanceLevel();
            } else if (nextLevel <= boostTable.getMaxLevel()) {
                // It costs coins, so take them to buy coins
                ManagerHolder.getUiGroups().openStoreTab("CoinTab");
            }
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        refresh();
    }

    /**
     * Updates the boost description based on the level
     */
    public void update() {
        refresh();
    }
}
