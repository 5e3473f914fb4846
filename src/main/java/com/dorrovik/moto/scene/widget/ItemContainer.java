/*
 * Base for item lists kept under one scene node; each subclass decides the placement of its items
 * in arrangeItems.
 */
package com.dorrovik.moto.scene.widget;

import com.telterel.k.node.SceneNode;

import java.util.ArrayList;

public abstract class ItemContainer {
    protected SceneNode container;
    protected ArrayList items = new ArrayList();

    protected ItemContainer(SceneNode container) {
        this.container = container;
    }

    protected abstract void arrangeItems();
}
