/*
 * Places an ItemContainer's entries in a horizontal row inside the container, each button offset
 * by one button width plus spacing from the one before.
 */
package com.dorrovik.moto.scene.widget;

import com.telterel.k.node.SceneNode;
import com.telterel.window.layout.Anchor;
import com.telterel.window.layout.LayoutUtil;
import com.telterel.ui.widget.ImageButton;

public class ItemRow extends ItemContainer {
    protected float offsetX;
    protected float offsetY;
    protected float startX;
    protected float startY;
    protected float spacing;

    public ItemRow(SceneNode container, float offsetX, float offsetY, float startX, float startY, float spacing) {
        super(container);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.startX = startX;
        this.startY = startY;
        this.spacing = spacing;
    }

    @Override
    protected void arrangeItems() {
        for(int index = 0; index < this.items.size(); ++index) {
            ItemEntry entry = (ItemEntry) this.items.get(index);
            ImageButton button = entry.getButton();
            // Each button's left-bottom corner is aligned to the container's left-top. Example:
            // startX 10, spacing 5 and buttons 50 wide put index 2 at x offset 10 + 2 * 55 = 120.
            LayoutUtil.align(button, Anchor.LEFT_BOTTOM, this.container, Anchor.LEFT_TOP, this.startX + (float)index * (this.spacing + button.getWidth()), this.startY);
            // Every label gets the same alignment to the container's center-top, so all labels
            // land at one position whatever their index.
            LayoutUtil.align(entry.getLabel(), Anchor.CENTER_TOP, this.container, Anchor.CENTER_TOP, this.offsetX, this.offsetY);
        }

    }
}
