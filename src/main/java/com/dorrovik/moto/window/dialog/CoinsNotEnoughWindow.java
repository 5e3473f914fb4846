/*
 * A 407x277 dialog that tells the player they lack coins to unlock something and offers a yes/no
 * choice. The constructor builds the background, three text lines and two buttons, and registers
 * itself as the listener for both buttons. layout() positions each child relative to the window or
 * to the line above it. onClick dismisses the dialog on either button. Yes also opens the store's
 * "CoinTab" through UiGroups.
 */
package com.dorrovik.moto.window.dialog;

import com.dorrovik.moto.manager.ManagerHolder;
import com.telterel.k.node.NamedSprite;
import com.telterel.window.Widget;
import com.telterel.window.ButtonListener;
import com.telterel.window.StatefulButton;
import com.telterel.window.Window;
import com.telterel.window.font.FontRegistry;
import com.telterel.window.font.bitmap.BitmapFont;
import com.telterel.window.layout.Anchor;
import com.telterel.window.layout.LayoutUtil;
import com.telterel.ui.widget.AnimatedText;
import com.telterel.ui.widget.TextLabel;

public class CoinsNotEnoughWindow extends Window implements ButtonListener {

    private NamedSprite background;

    private AnimatedText messageLine1;
    
    private AnimatedText messageLine2;

    private AnimatedText buyMoreLabel;
    
    private StatefulButton yesButton;
    
    private StatefulButton noButton;
    

    public CoinsNotEnoughWindow() {
        super("CoinsNotEnoughWindow", 407f, 277f);
        this.setBackgroundAlpha(0.6f);

        background = new NamedSprite("Bombboxbg");
        BitmapFont fontSprite = 
                FontRegistry.getInstance().findFont("Fonts/enter_sansman.fnt");
        messageLine1 = new AnimatedText(fontSprite);
        messageLine1.setLineHeight(24);
        messageLine1.setText("Your coins is not enough");
        messageLine2 = new AnimatedText(fontSprite);
        messageLine2.setLineHeight(24);
        // The leading space is part of the string: this line carries on the sentence started by
        // messageLine1.
        messageLine2.setText(" to unlock it.");
        
        buyMoreLabel = new AnimatedText(fontSprite);
        buyMoreLabel.setLineHeight(20);
        buyMoreLabel.setText("Buy more coins");
        
        // The TextLabel instances are stored in StatefulButton fields, so TextLabel must be a
        // StatefulButton subtype.
        yesButton = new TextLabel("btnblue_normal", "btnblue_press", "btn_yes");
        noButton = new TextLabel("btnblue_normal", "btnblue_press", "btn_no");

        // Both buttons report to this one listener, so onClick tells them apart by reference
        // identity.
        yesButton.setListener(this);
        noButton.setListener(this);
        
        addChild(background);
        addChild(messageLine1);
        addChild(messageLine2);
        addChild(buyMoreLabel);
        addChild(noButton);
        addChild(yesButton);
    }

    @Override
    protected void layout() {
        super.layout();
        
        LayoutUtil.align(background, Anchor.CENTER, this, Anchor.CENTER);
        LayoutUtil.align(messageLine1, Anchor.CENTER, this, Anchor.CENTER, 0, 55f);
        // messageLine2 hangs from the bottom of messageLine1 rather than from the window, so it
        // follows that line whenever the line moves.
        LayoutUtil.align(messageLine2, Anchor.CENTER_TOP, messageLine1, Anchor.CENTER_BOTTOM, 0, -5f);
        LayoutUtil.align(buyMoreLabel, Anchor.CENTER, this, Anchor.CENTER, 0, -30f);
        // The buttons sit symmetrically around bottom-centre: yes at +93 and no at -93
        // horizontally, both offset 60 vertically.
        LayoutUtil.align(yesButton, Anchor.CENTER, this, Anchor.CENTER_BOTTOM, 93f, 60f);
        LayoutUtil.align(noButton, Anchor.CENTER, this, Anchor.CENTER_BOTTOM, -93f, 60f);
    }
    
	@Override
	public void onClick(Widget button) {
		// The dialog is dismissed before the button check, so it closes on either button. Only yes
		// goes on to push the StoreWindow.
		dismiss();
		if (button == yesButton) {
			ManagerHolder.getUiGroups().openStoreTab("CoinTab");
		}
	}
}
