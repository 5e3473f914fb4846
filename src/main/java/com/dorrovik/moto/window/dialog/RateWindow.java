/*
 * A 407x277 rating prompt with three stacked text lines and two buttons, rate and later. Both
 * buttons report to this window. onClick plays a click sound and dismisses the dialog for any
 * widget. Rate then opens the store through StoreOpener and calls GameConfig.markRated. Later
 * calls GameConfig.updateRateWindowTime instead.
 */
package com.dorrovik.moto.window.dialog;

import com.dorrovik.moto.GameConfig;
import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.manager.SoundEffect;
import com.dorrovik.moto.store.StoreOpener;
import com.telterel.App;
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

public class RateWindow extends Window implements ButtonListener {

    private NamedSprite background;

    private AnimatedText questionLabel;
    
    private AnimatedText messageLabel;
    
    private AnimatedText thanksLabel;

    private StatefulButton rateButton;
    
    private StatefulButton laterButton;

    public RateWindow() {
        super("RateWindow", 407f, 277f);
        // This dialog uses a 0.5 background alpha; the other dialogs here use 0.6.
        this.setBackgroundAlpha(0.5f);

        background = new NamedSprite("Bombboxbg");
        BitmapFont fontSprite = 
                FontRegistry.getInstance().findFont("Fonts/enter_sansman.fnt");
        questionLabel = new AnimatedText(fontSprite);
        questionLabel.setLineHeight(23);
        questionLabel.setText("Like our game?");
        
        messageLabel = new AnimatedText(fontSprite);
        messageLabel.setLineHeight(23);
        messageLabel.setText("Please rate it on the store.");
        
        thanksLabel = new AnimatedText(fontSprite);
        thanksLabel.setLineHeight(23);
        thanksLabel.setText("Thank you!");
        
        rateButton = new TextLabel("btnblue_normal", "btnblue_press", "btn_rate");
        laterButton = new TextLabel("btnblue_normal", "btnblue_press", "btn_later");

        rateButton.setListener(this);
        laterButton.setListener(this);
        
        addChild(background);
        addChild(questionLabel);
        addChild(messageLabel);
        addChild(thanksLabel);
        addChild(laterButton);
        addChild(rateButton);
    }

    @Override
    protected void layout() {
        super.layout();
        
        LayoutUtil.align(background, Anchor.CENTER, this, Anchor.CENTER);
        // questionLabel is offset 55 from the window centre. messageLabel and thanksLabel each
        // hang 8 below the line above them, so moving questionLabel moves all three lines.
        LayoutUtil.align(questionLabel, Anchor.CENTER, this, Anchor.CENTER, 0, 55f);
        LayoutUtil.align(messageLabel, Anchor.CENTER_TOP, questionLabel, Anchor.CENTER_BOTTOM, 0, -8f);
        LayoutUtil.align(thanksLabel, Anchor.CENTER_TOP, messageLabel, Anchor.CENTER_BOTTOM, 0, -8f);
        // Rate goes on the +93 side and later on the -93 side, both 60 up from bottom-centre,
        // matching the yes and no placement in the other dialogs.
        LayoutUtil.align(rateButton, Anchor.CENTER, this, Anchor.CENTER_BOTTOM, 93f, 60f);
        LayoutUtil.align(laterButton, Anchor.CENTER, this, Anchor.CENTER_BOTTOM, -93f, 60f);
    }
    
	@Override
	public void onClick(Widget button) {
		ManagerHolder.getGameManager().postEvent(SoundEffect.CLICK);
		dismiss();
		// Because the second test is an else-if, a click from any other widget only plays the
		// sound and dismisses.
		if (button == rateButton) {
			StoreOpener.open(App.STORE);
			// The store is opened with App.STORE before markRated is recorded.
			GameConfig.markRated();
		} else if (button == laterButton) {
			// Pressing later calls updateRateWindowTime and does not call markRated.
			GameConfig.updateRateWindowTime();
		}
	}
}
