/*
 * Describes how something is drawn: a name used as its registry key, a priority, its own
 * RenderState and an ordered list of passes, each holding texture stages. Adding a pass links it
 * back to this material. copy builds a deep copy in which every pass and the render state are
 * duplicated and relinked, so the passes and render state of a copy can be edited independently.
 */
package com.telterel.render;

import java.util.ArrayList;

public class Material implements Cloneable {
    private String name;
    private boolean blended = false;
    private int priority = 50;
    private RenderState renderState = new RenderState();
    private ArrayList passes = new ArrayList();

    /**
     * A new material blends with PremultAlpha instead of RenderState's own Alpha default.
     */
    public Material() {
        // set default values
        renderState.setBlendMode(BlendMode.PremultAlpha);
    }

    public Material(String name) {
        this();
        this.name = name;
    }

    public Pass getPass(int index) {
        return (Pass) passes.get(index);
    }

    public String getName() {
        return this.name;
    }

    public void addPass(Pass pass) {
        pass.setMaterial(this);
        passes.add(pass);
    }

    /**
     * Turning blending on also switches depth writes off; turning it off leaves depth write as it
     * was.
     */
    public void setBlended(boolean blended) {
        this.blended = blended;
        if (blended) {
            renderState.setDepthWrite(false);
        }
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setDepthWrite(boolean b) {
        renderState.setDepthWrite(b);
    }

    public RenderState getRenderState() {
        return renderState;
    }

    public void setDepthTest(boolean b) {
        renderState.setDepthTest(b);
    }

    public Object clone() {
        return copy();
    }

    public Material copy() {
        try {
            // super.clone gives a shallow copy that would share passes and renderState, so both
            // are replaced below.
            Material copy = (Material)super.clone();
            copy.passes = new ArrayList();
            for (int i = 0; i < passes.size(); i++) {
                Pass pass = ((Pass) passes.get(i)).copy();
                // Each copied pass must point at the new material, not the source.
                pass.setMaterial(copy);
                copy.passes.add(pass);
            }
            copy.renderState = renderState.copy();
            return copy;
        }
        catch (CloneNotSupportedException e) {
            // Unreachable because the class implements Cloneable.
            throw new AssertionError();
        }
    }
}
