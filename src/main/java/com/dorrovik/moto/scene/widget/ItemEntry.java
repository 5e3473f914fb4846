/*
 * Pairs an image button with its label node; both are set once in the constructor and only read
 * afterwards.
 */
package com.dorrovik.moto.scene.widget;

import com.telterel.k.node.SceneNode;
import com.telterel.ui.widget.ImageButton;

public class ItemEntry {
    private ImageButton button;
    private SceneNode label;

    public ItemEntry(ImageButton button, SceneNode label) {
        this.button = button;
        this.label = label;
    }

    public ImageButton getButton() {
        return this.button;
    }

    public SceneNode getLabel() {
        return this.label;
    }
}
