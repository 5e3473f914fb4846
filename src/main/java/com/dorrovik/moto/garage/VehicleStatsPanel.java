/*
 * Shows four stat rows (brake, acceleration, control and max boost) stacked in a one-column grid,
 * with a divider sprite below. setStats relabels every row with an empty suffix before writing the
 * values, which keeps StatRow's order of setStat then setValue.
 */
package com.dorrovik.moto.garage;

import com.dorrovik.moto.model.CarStats;
import com.telterel.k.node.NamedSprite;
import com.telterel.window.Widget;
import com.telterel.window.layout.Anchor;
import com.telterel.window.layout.GridLayout;
import com.telterel.window.layout.LayoutUtil;

/**
 * This panel displays vehicle stats like brake, acceleration,
 * control, and max boost.
 */
public class VehicleStatsPanel extends Widget {
    private NamedSprite infoLine;
    private StatRow maxBoostRow, controlRow, accelerationRow, brakeRow;
    private GridLayout statGrid;

    public VehicleStatsPanel() {
        infoLine = new NamedSprite("3information_line");
        brakeRow = new StatRow();
        controlRow = new StatRow();
        accelerationRow = new StatRow();
        maxBoostRow = new StatRow();

        statGrid = new GridLayout(1, 1, 0, 7);
        statGrid.addChild(brakeRow);
        statGrid.addChild(accelerationRow);
        statGrid.addChild(controlRow);
        statGrid.addChild(maxBoostRow);
        statGrid.setSize(150, 70);

        // The panel takes the grid's fixed 150 by 70 size.
        setSize(statGrid.getWidth(), statGrid.getHeight());

        addChild(infoLine);
        addChild(statGrid);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();

        // The divider's top-left corner is pinned to the panel's bottom-left, so it sits just
        // below the panel's bounds.
        LayoutUtil.align(infoLine, Anchor.LEFT_TOP, this, Anchor.LEFT_BOTTOM);
        LayoutUtil.align(statGrid, Anchor.CENTER, this, Anchor.CENTER);
    }

    public void setStats(CarStats stats) {
        brakeRow.setStat("Brake", "");
        accelerationRow.setStat("Acceleration", "");
        controlRow.setStat("Control", "");
        maxBoostRow.setStat("Max Boost", "");

        brakeRow.setValue(stats.brake);
        controlRow.setValue(stats.control);
        accelerationRow.setValue(stats.acceleration);
        // maxBoost is cast to float to fit setValue, so it prints in the same float form as the
        // other rows.
        maxBoostRow.setValue((float) stats.maxBoost);
    }
}
