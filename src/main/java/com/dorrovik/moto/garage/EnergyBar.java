/*
 * Draws an energy value counted in half units as five icons, each worth two units, which can be
 * full, half or empty. build fills the grid with five empty icons once, at construction. setEnergy
 * only swaps textures on those icons, so getIcon relies on indexes 0 to 4 being present.
 */
package com.dorrovik.moto.garage;

import com.dorrovik.moto.scene.util.IconUtil;
import com.telterel.k.node.NamedSprite;
import com.telterel.window.Widget;
import com.telterel.window.layout.TileLayout;

/**
 * Holds five icons representing the player energy level.
 */
class EnergyBar extends Widget {
    final StaminaPanel owner;
    private TileLayout iconGrid;

    public EnergyBar(StaminaPanel owner) {
        iconGrid = new TileLayout(1, 0, 0, 0);
        this.owner = owner;

        addChild(iconGrid);
        build();
    }

    private NamedSprite getIcon(int index) {
        return (NamedSprite)iconGrid.getChildNode(index);
    }
    
    private void build() {
        iconGrid.removeAllChildren();

        for (int i = 0; i < 5; ++i) {
            NamedSprite icon = new NamedSprite("icon_tili_empty");
            iconGrid.addChild(icon);
        }

        iconGrid.requestLayout();
        layoutChildren();
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // The widget takes the grid's size, so its width follows the five icons.
        setSize(iconGrid.getWidth(), iconGrid.getHeight());
    }

    public void setEnergy(int energy) {
        // Example: energy 7 gives maxIndex 3, so icons 0 to 2 are full, icon 3 is half and icon 4
        // is empty; 10 or more fills all five. Energy is expected to be zero or more.
        int maxIndex = energy / 2;
    
        if (maxIndex < 5) {
            for (int i = 0; i < maxIndex; ++i) {
                IconUtil.setTexture(getIcon(i), "icon_tili_full");
            }

            if (energy % 2 != 0) {
                IconUtil.setTexture(getIcon(maxIndex), "icon_tili_half");
                for (int i = maxIndex + 1; i < 5; ++i) {
                    IconUtil.setTexture(getIcon(i), "icon_tili_empty");
                }
            } else {
                for (int i = maxIndex; i < 5; ++i) {
                    IconUtil.setTexture(getIcon(i), "icon_tili_empty");
                }
            }
        } else {
            for (int i = 0; i < 5; ++i) {
                IconUtil.setTexture(getIcon(i), "icon_tili_full");
            }
        }
    }
}
