/*
 * One pass of a Material: an ordered list of texture stages, each linked back to the pass when
 * added. copy duplicates every stage and relinks it to the new pass, while the material link is
 * left for the caller to set, as Material.copy does.
 */
package com.telterel.render;

import java.util.ArrayList;

public class Pass implements Cloneable {
    private Material material;
    private ArrayList stages = new ArrayList();

    public int getStageCount() {
        return stages.size();
    }

    public TextureStage getStage(int i) {
        return (TextureStage)stages.get(i);
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    public void addStage(TextureStage stage) {
        stage.setPass(this);
        stages.add(stage);
    }

    public Pass copy() {
        try {
            // The shallow clone still points at the source material until setMaterial is called.
            Pass copy = (Pass)super.clone();
            // A fresh list so the copy does not share stages with the source.
            copy.stages = new ArrayList();
            for (int i = 0; i < stages.size(); i++) {
                TextureStage stage = ((TextureStage)stages.get(i)).copy();
                stage.setPass(copy);
                copy.stages.add(stage);
            }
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
