/*
 * Sprite that plays a single 1100 ms squash-and-spin pulse after start() and then hides itself.
 * applyTransform scales and rotates it about its own center.
 */
package com.dorrovik.moto.scene.widget;

import com.telterel.k.node.NamedSprite;
import javax.microedition.khronos.opengles.GL10;

public class ScalePulseSprite extends NamedSprite {
    private float angle;
    private float scaleX = 1.0F;
    private float scaleY = 1.0F;
    private long startTime;
    private long elapsed;

    public ScalePulseSprite(String name) {
        super(name);
        // Hidden until start(), so update does nothing before the first pulse.
        this.visible = false;
    }

    public void start() {
        this.visible = true;
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void update(long time) {
        if(this.visible) {
            super.update(time);
            this.elapsed = System.currentTimeMillis() - this.startTime;
            if(this.elapsed < 700L) {
                // Over the first 700 ms the sprite widens and flattens: at 700 ms scaleX is 1 +
                // 0.000571 * 700 = 1.4 and scaleY is 0.6.
                this.scaleX = 1.0F + 0.00057142857F * (float)this.elapsed;
                this.scaleY = 1.0F - 0.00057142857F * (float)this.elapsed;
            } else if(this.elapsed < 1100L) {
                // From 700 to 1100 ms both scales shrink to about 0 (1.4 - 0.0035 * 400 and 0.6 -
                // 0.0015 * 400) while the angle grows to 0.1125 * 400 = 45 degrees.
                this.scaleX = 1.4F - 0.0034999999F * (float)(this.elapsed - 700L);
                this.scaleY = 0.6F - 0.0015F * (float)(this.elapsed - 700L);
                this.angle = 0.1125F * (float)(this.elapsed - 700L);
            } else {
                this.visible = false;
                this.elapsed = 0L;
                // Scale isn't restored here; start() leaves it as it was until the next update
                // sets it again.
                this.angle = 0.0F;
            }
        }

    }

    @Override
    protected void applyTransform(GL10 gl) {
        super.applyTransform(gl);
        // Moves to the center first and back afterwards, so the rotation and scale pivot on the
        // sprite's middle rather than its corner.
        gl.glTranslatef(this.width * 0.5F, this.height * 0.5F, 0.0F);
        gl.glRotatef(-this.angle, 0.0F, 0.0F, 1.0F);
        gl.glScalef(this.scaleX, this.scaleY, 1.0F);
        gl.glTranslatef(this.width * -0.5F, this.height * -0.5F, 0.0F);
    }
}
