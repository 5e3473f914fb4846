/*
 * One texture layer of a Pass: a list of texture regions with an index picking the current one,
 * plus a 2D scale, translation and rotation combined into a BoundsBox transform. Setters only mark
 * the transform or the texture selection dirty; getTransform and getTexture do the work on access.
 * copy gives the clone its own transform and texture list, while the TextureRegion objects
 * themselves stay shared with the source.
 */
package com.telterel.render;

import com.telterel.math.BoundsBox;
import com.telterel.math.MathPool;
import com.telterel.texture.TextureRegion;

import java.util.ArrayList;

public class TextureStage implements Cloneable {
    private TextureRegion texture;
    private float scaleX = 1, scaleY = 1;
    private float translateX, translateY;
    private float rotation;
    /**
     * Cached result of updateTransform, created on first use and then rebuilt in place.
     */
    private BoundsBox transform;
    private boolean enabled;
    /**
     * Set by setTextureIndex and clearTextures so getTexture re-reads the list.
     */
    private boolean textureDirty = true;
    private boolean transformDirty = true;
    private ArrayList textures = new ArrayList();
    private Pass pass;
    /**
     * Position in textures that getTexture reads; starts at 0.
     */
    private int textureIndex;

    public BoundsBox getTransform() {
        if (transformDirty) updateTransform();
        return transform;
    }

    public void setTranslation(float x, float y) {
        this.translateX = x;
        this.translateY = y;
        transformDirty = true;
    }

    public void setTextureIndex(int index) {
        this.textureIndex = index;
        textureDirty = true;
    }

    public void setPass(Pass pass) {
        this.pass = pass;
    }

    public void addTexture(TextureRegion texture) {
        this.textures.add(texture);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setScale(float sx, float sy) {
        scaleX = sx;
        scaleY = sy;
        transformDirty = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Rebuilds transform in place, so a caller holding the BoundsBox from getTransform sees the
     * new values.
     */
    public void updateTransform() {
        if (transform == null) {
            transform = new BoundsBox();
        }

        // All temporaries come from pools and are given back before returning.
        MathPool mathPool = MathPool.obtain();

        BoundsBox scale = BoundsBox.obtain();
        BoundsBox translate = BoundsBox.obtain();
        BoundsBox rot2d = BoundsBox.obtain();
        BoundsBox tmp = BoundsBox.obtain();

        // Scale on z is 1 so depth is left unchanged.
        scale.setScale(mathPool.set(scaleX, scaleY, 1));
        translate.setTranslation(translateX, translateY, 0);
        // rotation is stored in radians, converted to degrees here
        rot2d.setRotation(mathPool.set(0, 0, rotation * 57.295776F));

        // apply scale, then translation, then rotation
        BoundsBox.multiply(scale, translate, tmp);
        // The result goes straight into the cached transform, with tmp holding the scale-translate
        // product.
        BoundsBox.multiply(tmp, rot2d, transform);

        // Released in the reverse order of obtaining.
        BoundsBox.release(tmp);
        BoundsBox.release(rot2d);
        BoundsBox.release(translate);
        BoundsBox.release(scale);

        MathPool.release(mathPool);

        // Cleared last, so getTransform reuses this result until a setter marks it dirty again.
        transformDirty = false;
    }

    public TextureRegion getTexture() {
        // Re-reads textures at textureIndex when the selection was marked dirty or none is held
        // yet; an index outside the list throws IndexOutOfBoundsException from ArrayList.get.
        if (textureDirty || texture == null) {
            texture = (TextureRegion) textures.get(textureIndex);
        }
        return texture;
    }

    public int getTextureCount() {
        return textures.size();
    }

    /**
     * After clearing, getTexture throws until a texture at textureIndex is added again.
     */
    public void clearTextures() {
        textures.clear();
        textureDirty = true;
    }

    public TextureStage copy() {
        try {
            // The shallow clone still shares pass and the current texture; the caller relinks
            // pass, as Pass.copy does.
            TextureStage copy = (TextureStage)super.clone();

            if (transform != null) {
                // An own transform so a later updateTransform on either stage leaves the other's
                // matrix intact.
                copy.transform = transform.copy();
            }

            // A new list holding the same TextureRegion objects as the source.
            copy.textures = new ArrayList();
            for (int i = 0; i < textures.size(); i++)
                copy.textures.add((TextureRegion) textures.get(i));

            return copy;
        }
        catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }

    public Object clone() {
        return copy();
    }
}
