/*
 * Store row of fixed 454 by 79 size. Its Go button opens the Tapjoy offer wall, and its other
 * children are static art.
 */
package com.dorrovik.moto.store;

import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.manager.SoundEffect;
import com.telterel.k.node.NamedSprite;
import com.telterel.window.layout.Anchor;
import com.telterel.window.layout.LayoutUtil;
import com.telterel.window.ButtonListener;
import com.telterel.window.StatefulButton;
import com.telterel.window.Widget;
import com.tapjoy.TapjoyConnect;

public class FreeCoinsPanel extends Widget implements ButtonListener{

	private NamedSprite boothBar;
	private NamedSprite crystalIcon;
	private NamedSprite freeCoinsIcon;
	private StatefulButton goButton;
	
	public FreeCoinsPanel(){
		setSize(454, 79);
		
		boothBar = new NamedSprite("Theboothbar");
		crystalIcon = new NamedSprite("icon_crystal");
		freeCoinsIcon = new NamedSprite("freecoins");
		goButton = new StatefulButton("btn_go_normal", "btn_go_press");
		goButton.setListener(this);
		
		addChild(boothBar);
		addChild(crystalIcon);
		addChild(freeCoinsIcon);
		addChild(goButton);
	}
	
	@Override
	protected void layout() {
		super.layout();
		
		LayoutUtil.align(boothBar, Anchor.CENTER, this, Anchor.CENTER);
		LayoutUtil.align(crystalIcon, Anchor.LEFT_BOTTOM, this, Anchor.LEFT_BOTTOM, 50, 23);
		// The free-coins icon is bottom-aligned to the crystal icon's right edge, so moving the
		// crystal moves both.
		LayoutUtil.align(freeCoinsIcon, Anchor.LEFT_BOTTOM, crystalIcon, Anchor.RIGHT_BOTTOM);
		// Placed against the booth bar rather than the panel, 42 in from its right and 23 up.
		LayoutUtil.align(goButton, Anchor.RIGHT_BOTTOM, boothBar, Anchor.RIGHT_BOTTOM, -42, 23);
	}
	
	@Override
	public void onClick(Widget button) {
		// The click sound plays for any widget reported here, before the Go check.
		ManagerHolder.getGameManager().postEvent(SoundEffect.CLICK);
		if(button == goButton){
			// No balance changes here; this only opens the offers screen.
			TapjoyConnect.getTapjoyConnectInstance().showOffers();
		}
	}

}
