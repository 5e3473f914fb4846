/*
 * Timed fade and slide of a target node over two stages of 300 ms and 600 ms, measured from
 * start(). Subclasses must set target before start or update is called, as ScorePopup does in its
 * constructor.
 */
package com.dorrovik.moto.scene.widget;

import com.telterel.k.node.SceneNode;

public class FadeSlideEffect extends SceneNode {
    protected SceneNode target;
    private long startTime;
    /**
     * Each entry is a time since start in milliseconds, not a separate length. The fade-out runs
     * from 300 to 600 ms.
     */
    private long[] stageDurations = new long[]{300L, 600L};
    private float travelDistance = 100.0F;

    public FadeSlideEffect() {
    }

    public void start() {
        this.startTime = System.currentTimeMillis();
        // Makes the effect visible and puts the target at the origin with zero alpha, so each
        // start replays from the beginning.
        this.visible = true;
        this.target.setPosition(0.0F, 0.0F);
        this.target.setAlpha(0.0F);
    }

    // fades in during the first stage and out during the second, moving the target the whole time
    @Override
    public void update(long time) {
        super.update(time);
        float elapsed = (float)(System.currentTimeMillis() - this.startTime);
        float alpha = 0.0F;
        float offsetY = 0.0F;
        if(elapsed < (float)this.stageDurations[0]) {
            // Example: at 150 ms alpha is 150 / 300 = 0.5 and offsetY is 150 * 100 / 600 = 25.
            alpha = 0.0F + 1.0F / (float)this.stageDurations[0] * elapsed;
            offsetY = elapsed * (this.travelDistance / (float)this.stageDurations[1]);
        } else if(elapsed < (float)this.stageDurations[1]) {
            // Example: at 450 ms alpha is 1 - (450 - 300) / 300 = 0.5 and offsetY is 75.
            alpha = 1.0F - 1.0F / (float)(this.stageDurations[1] - this.stageDurations[0]) * (elapsed - (float)this.stageDurations[0]);
            offsetY = elapsed * (this.travelDistance / (float)this.stageDurations[1]);
        } else {
            // After 600 ms alpha and offset stay at 0, so the lines below put the target back at
            // the origin, fully transparent, as the effect hides.
            this.visible = false;
        }

        this.target.setPosition(0.0F, offsetY);
        this.target.setAlpha(alpha);
    }
}
