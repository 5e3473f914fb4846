/*
 * One store row bound to a Reward. setItem picks the icon and the price and cost labels by
 * RewardType, then re-runs layout, and the buy button acts on that same type. Coin and Stamina
 * rows cost item.getLevel() from the balance read by getCoins and grant item.getAmount() as cash
 * or stamina; when the balance is short, they open the GemTab store tab instead. Gem rows pass the
 * item name to BillingHelper.purchase. Because layout reads the item's type, setItem must run
 * before any layout pass.
 */
package com.dorrovik.moto.store;

import com.dorrovik.moto.billing.BillingHelper;
import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.manager.SoundEffect;
import com.dorrovik.moto.profile.PlayerData;
import com.dorrovik.moto.reward.Reward;
import com.dorrovik.moto.reward.RewardType;
import com.dorrovik.moto.scene.util.IconUtil;
import com.telterel.k.node.NamedSprite;
import com.telterel.window.layout.Anchor;
import com.telterel.window.layout.LayoutUtil;
import com.telterel.ui.widget.AnimatedText;
import com.telterel.window.ButtonListener;
import com.telterel.window.StatefulButton;
import com.telterel.window.Widget;
import com.telterel.window.font.FontRegistry;
import com.telterel.window.font.bitmap.BitmapFont;

public class StoreItemPanel extends Widget implements ButtonListener {
	/**
	 * Set only by setItem; both layout and onClick dereference it.
	 */
	private Reward item;
	private NamedSprite boothBar;
	private NamedSprite coinIcon;
	private NamedSprite crystalIcon;
	private StatefulButton buyButton;
	private AnimatedText priceLabel;
	private AnimatedText amountLabel;
	
	public StoreItemPanel(){
		setSize(454, 79);
		
		boothBar = new NamedSprite("Theboothbar");
		coinIcon = new NamedSprite("store_icon_coin");
		crystalIcon = new NamedSprite("icon_crystal");
		buyButton = new StatefulButton("btn_buy_normal", "btn_buy_press");
		buyButton.setListener(this);
		
		BitmapFont coinFont = FontRegistry.getInstance().findFont("Fonts/store_coin.fnt");
		BitmapFont labelFont = FontRegistry.getInstance().findFont("Fonts/enter_sansman.fnt");
		priceLabel = new AnimatedText(coinFont);
		// Overwritten by setItem, as is amountLabel's text.
		priceLabel.setText("1230");
		priceLabel.setAnchorPoint(0, 0.5f);
		
		amountLabel = new AnimatedText(labelFont);
		amountLabel.setText("1230");
		amountLabel.setLineHeight(18);
		amountLabel.setAnchorPoint(1f, 0.5f);
		
		addChild(boothBar);
		addChild(coinIcon);
		addChild(priceLabel);
		addChild(buyButton);
		addChild(crystalIcon);
		addChild(amountLabel);
	}
	
	@Override
	protected void layout() {
		super.layout();
		
		LayoutUtil.align(boothBar, Anchor.CENTER, this, Anchor.CENTER);
		LayoutUtil.align(coinIcon, Anchor.LEFT_BOTTOM, this, Anchor.LEFT_BOTTOM, 50, 22);
		LayoutUtil.align(priceLabel, Anchor.LEFT_BOTTOM, coinIcon, Anchor.RIGHT_BOTTOM, 6, 5);
		LayoutUtil.align(buyButton, Anchor.RIGHT_BOTTOM, boothBar, Anchor.RIGHT_BOTTOM, -42, 23);

		// Gem rows show only a dollar price centred on the button. Coin and Stamina rows put the
		// crystal icon at the button's left and right-align the cost 20 in.
		if(item.getType()== RewardType.Gem){
			LayoutUtil.align(amountLabel, Anchor.CENTER, buyButton, Anchor.CENTER, 2, 0);
		}
		else{
			LayoutUtil.align(crystalIcon, Anchor.LEFT_CENTER, buyButton, Anchor.LEFT_CENTER, 5, 0);
			LayoutUtil.align(amountLabel, Anchor.RIGHT_CENTER, buyButton, Anchor.RIGHT_CENTER, -20, 0);
		}
		
	}
	
	public void setItem(Reward item){
		this.item = item;
		// amount is the quantity granted and fills priceLabel; level fills amountLabel as the
		// cost.
		this.priceLabel.setText(String.valueOf(item.getAmount()));
		
		// A type other than these three leaves the icon, crystal visibility and amount text from
		// the previous item.
		if(this.item.getType() == RewardType.Coin){
			IconUtil.setTexture(coinIcon, "store_icon_coin");
			crystalIcon.setVisible(true);
			amountLabel.setText(String.valueOf(item.getLevel()));
		}
		else if(this.item.getType() == RewardType.Stamina){
			IconUtil.setTexture(coinIcon, "store_icon_tili");
			crystalIcon.setVisible(true);
			amountLabel.setText(String.valueOf(item.getLevel()));
		}
		else if(this.item.getType() == RewardType.Gem){
			IconUtil.setTexture(coinIcon, "store_icon_moshi");
			crystalIcon.setVisible(false);
			// level holds cents: 150 becomes 150/100f = 1.5, shown as $1.5, and 199 is shown as
			// $1.99.
			amountLabel.setText("$" + String.valueOf((float)item.getLevel()/100));
		}
		
		// Layout re-runs because its Gem and non-Gem branches depend on the new type.
		layout();
	}
	
	
	/**
	 * The button is not checked; in this class only buyButton registers this listener.
	 */
	@Override
	public void onClick(Widget button) {
		
		ManagerHolder.getGameManager().postEvent(SoundEffect.CLICK);
		if(this.item.getType() == RewardType.Coin){
			// An equal balance is enough: level 30 with 30 in the balance succeeds and leaves 0.
			// The reward is granted before spendCoins runs.
			if(item.getLevel() <= PlayerData.getInstance().getCoins()){
				PlayerData.getInstance().addCash(item.getAmount());
				PlayerData.getInstance().spendCoins(item.getLevel());
			}
			else {
				// With too little balance, the player is sent to the GemTab store tab instead of
				// buying.
				ManagerHolder.getUiGroups().openStoreTab("GemTab");
			}
		}
		else if(this.item.getType() == RewardType.Stamina){
			if(item.getLevel() <= PlayerData.getInstance().getCoins()){
				// Same balance rule as Coin, but the amount refills stamina instead of adding
				// cash.
				PlayerData.getInstance().refillStamina(item.getAmount());
				PlayerData.getInstance().spendCoins(item.getLevel());
			}
			else {
				ManagerHolder.getUiGroups().openStoreTab("GemTab");
			}
		}
		else if(this.item.getType() == RewardType.Gem){
			// goto purchase
			BillingHelper.purchase(item.getName());
		}
	}

}
