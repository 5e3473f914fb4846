/*
 * Stacks the stamina row and the coin and crystal rows in a one-column grid, and sends each row's
 * recharge button to a store tab. The panel listens on all three buttons, plays the click sound
 * for any click, then picks the tab by comparing the sender with each row's button. refresh must
 * be called to push the current PlayerData values into the rows.
 */
package com.dorrovik.moto.garage;

import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.manager.SoundEffect;
import com.dorrovik.moto.profile.PlayerData;
import com.telterel.window.Listener;
import com.telterel.window.Widget;
import com.telterel.window.layout.GridLayout;

/**
 * This widget displays coins, crystals, and stamina. It also provides
 * access to the store.
 */
public class ResourcePanel extends Widget implements Listener {
    private StaminaPanel staminaRow;
    private GridLayout statGrid;
    private CurrencyRow coinRow, crystalRow;

    public ResourcePanel() {
        statGrid = new GridLayout(1, 0, 0, 12);
        staminaRow = new StaminaPanel();
        staminaRow.getRechargeButton().addListener(this);
        coinRow = new CurrencyRow("icon_coin");
        coinRow.getRechargeButton().addListener(this);
        crystalRow = new CurrencyRow("icon_crystal");
        crystalRow.getRechargeButton().addListener(this);

        statGrid.addChild(staminaRow);
        statGrid.addChild(coinRow);
        statGrid.addChild(crystalRow);
        statGrid.setSize(150, 100);

        addChild(statGrid);
        setSize(statGrid.getWidth(), statGrid.getHeight());
    }

    @Override
    public void onClick(Widget sender) {
        ManagerHolder.getGameManager().postEvent(SoundEffect.CLICK);

        if (sender == staminaRow.getRechargeButton()) {
            ManagerHolder.getUiGroups().openStoreTab("StaminaTab");
        } else if (sender == coinRow.getRechargeButton()) {
            ManagerHolder.getUiGroups().openStoreTab("CoinTab");
        } else if (sender == crystalRow.getRechargeButton()) {
            ManagerHolder.getUiGroups().openStoreTab("GemTab");
        }
    }

    public void refresh() {
        PlayerData playerData = PlayerData.getInstance();
        // Stamina goes through StaminaPanel.setEnergy, which also sets that row's countdown or
        // bonus text.
        staminaRow.setEnergy(playerData.getStamina());
        coinRow.setValue(playerData.getCash());
        crystalRow.setValue(playerData.getCoins());
    }
}
