/*
 * HUD widget that shows a boost level built up by holding acceleration during a race. Each frame
 * update adds the frame time to boostMillis while ManagerHolder.accelerating is set. When
 * acceleration stops, or the race state is not PLAYING, it calls reset. The level is the highest
 * one whose scaled threshold boostMillis has passed. A level change updates the "xN" text, pulses
 * it, changes the background mask, and at the top level starts a blinking light. The masked
 * background's progress shows how far boostMillis is between the current and the next threshold.
 */
package com.dorrovik.moto.scene.widget;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.model.CarStats;
import com.dorrovik.moto.model.MotoSelector;
import com.dorrovik.moto.profile.BoostTable;
import com.dorrovik.moto.race.PlayState;
import com.dorrovik.moto.race.RaceController;
import com.telterel.App;
import com.telterel.buffer.timing.TimeValue;
import com.telterel.k.node.NamedSprite;
import com.telterel.texture.TextureRegion;
import com.telterel.window.Widget;
import com.telterel.window.font.FontRegistry;
import com.telterel.window.font.bitmap.BitmapFont;
import com.telterel.window.layout.Anchor;
import com.telterel.window.layout.LayoutUtil;
import com.telterel.ui.widget.AnimatedText;
import com.telterel.ui.widget.MaskedImage;

public class BoostPanel extends Widget {
    /**
     * Milliseconds of continuous acceleration. It drops back to zero on any release of
     * acceleration.
     */
    private long boostMillis;
    /**
     * Static, so it is shared by every BoostPanel and visible outside the class.
     */
    public static int currentLevel;
    /**
     * Static count of milliseconds spent not accelerating while playing. It is zeroed whenever
     * acceleration is held or the race is not playing.
     */
    public static long idleMillis;
    private MaskedImage background;
    private NamedSprite lightSprite;
    private AnimatedText levelText;

    public BoostPanel() {
        this.setSize(140.0F, 70.0F);
        this.background = new MaskedImage("boost_bg", "L2");
        this.lightSprite = new NamedSprite("L_light");
        this.lightSprite.setVisible(false);
        FontRegistry fonts = FontRegistry.getInstance();
        BitmapFont font = fonts.findFont("Fonts/number/boost_num");
        this.levelText = new AnimatedText(font);
        this.levelText.setAnchorPoint(0.5F, 0.5F);
        this.levelText.setText("x0");
        this.addChild(this.background);
        this.addChild(this.levelText);
        this.addChild(this.lightSprite);
    }

    private long thresholdFor(int level) {
        // A larger boostFactor lowers every threshold. Example: thresholds[level] of 1000 with
        // boostFactor 2 gives 1000 * 5 / 2 = 2500 ms.
        return (long)(BoostTable.thresholds[level] * 5L / MotoSelector.getInstance().getSelectedSpec().boostFactor);
    }

    private void reset() {
        this.boostMillis = 0L;
        currentLevel = 0;
        this.showLevelMask(currentLevel);
        this.levelText.setText("x0");
        this.lightSprite.setVisible(false);
        // Stops the blinking light's tweens, which would otherwise keep setting its alpha after it
        // is hidden.
        App.tweenManager.killTarget(this.lightSprite);
    }

    private void showLevelMask(int level) {
        String maskName = "L" + String.valueOf(level);
        // Levels 0, 1 and 2 all use mask "L2". Level 3 and higher use "L" plus the level, for
        // example "L3".
        if(level < 2) {
            maskName = "L2";
        }

        TextureRegion region = App.textures.getRegion(maskName);
        this.background.getMask().setDrawableData(region);
    }

    @Override
    public void layout() {
        super.layout();
        LayoutUtil.align(this.background, Anchor.CENTER, this, Anchor.CENTER);
        LayoutUtil.align(this.lightSprite, Anchor.CENTER, this, Anchor.CENTER);
        LayoutUtil.align(this.levelText, Anchor.RIGHT_TOP, this.background, Anchor.RIGHT_BOTTOM, -20.0F, -5.0F);
    }

    @Override
    public void update(long time) {
        if(RaceController.getInstance().getState() != PlayState.PLAYING) {
            idleMillis = 0L;
            if(this.boostMillis > 0L) {
                // Reset runs only when there was boost to clear, so an idle panel isn't reset
                // every frame.
                this.reset();
            }

        } else {

            TimeValue frameTime = App.clock.getFrameTime();
            if(ManagerHolder.accelerating) {
                this.boostMillis += frameTime.getMillis();
                idleMillis = 0L;
            } else {
                idleMillis += frameTime.getMillis();
                if(this.boostMillis > 0L) {
                    this.reset();
                }
            }

            if(this.boostMillis > 0L) {

                CarStats stats = MotoSelector.getInstance().getSelectedSpec();
                int level = 0;


                // highest level whose threshold has been passed
                for(int candidate = stats.maxBoostLevel;candidate > 0;--candidate) {
                    if(this.boostMillis > this.thresholdFor(candidate)) {
                        level = candidate;
                        break;
                    }
                }

                if(level != currentLevel) {
                    currentLevel = level;
                    this.levelText.setText("x" + String.valueOf(currentLevel));
                    int maskLevel;
                    if(currentLevel == stats.maxBoostLevel) {
                        // At the top level the mask shown is one below the level. Example: with
                        // maxBoostLevel 4 the mask is "L3".
                        maskLevel = currentLevel - 1;
                        this.lightSprite.setVisible(true);
                        this.lightSprite.setAlpha(1.0F);
                        App.tweenManager.killTarget(this.lightSprite);
                        // Loops tween type 10 on the light, to 0 and then back to 1, each over 0.3
                        // s, repeating without end until killTarget or reset stops it.
                        Timeline.createSequence().push(Tween.to(this.lightSprite, 10, 0.3F).target(0.0F)).push(Tween.to(this.lightSprite, 10, 0.3F).target(1.0F)).repeat(Tween.INFINITY, 0.0F).start(App.tweenManager);
                    } else {
                        this.lightSprite.setVisible(false);
                        maskLevel = currentLevel;
                    }

                    // Kills any running text tween and restores scale 1 first, so quick level
                    // changes start the pulse from a clean state.
                    App.tweenManager.killTarget(this.levelText);
                    this.levelText.setUniformScale(1.0F);
                    // Tween type 7 grows the text to 1.5 over 0.15 s and then returns it to 1 over
                    // 0.05 s.
                    Timeline.createSequence().push(Tween.to(this.levelText, 7, 0.15F).target(1.5F)).push(Tween.to(this.levelText, 7, 0.05F).target(1.0F)).start(App.tweenManager);
                    this.showLevelMask(maskLevel);
                }


                // Example: thresholds of 1000 and 3000 ms for levels 1 and 2, boostMillis 2000,
                // level 1 gives (2000 - 1000) / (3000 - 1000) = 0.5. At level 0 the lower bound is
                // thresholdFor(0). At the top level progress is fixed at 1.
                float progress = currentLevel == stats.maxBoostLevel?1.0F:(float)(this.boostMillis - this.thresholdFor(currentLevel)) / (float)(this.thresholdFor(currentLevel + 1) - this.thresholdFor(currentLevel));
                this.background.setProgress(progress);
            } else {
                this.background.setProgress(0.0F);
            }
        }
    }
}
