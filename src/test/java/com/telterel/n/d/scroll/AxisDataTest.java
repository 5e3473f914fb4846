/*
 * Checks that settling a grid-snapping scroll axis moves to the grid that shows most of itself.
 * With 100-long grids and bounds from -300 to 0, an offset of -30 returns to 0 and -160 goes to
 * -200, each reached after one updateMove(1f).
 */
package com.telterel.n.d.scroll;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AxisDataTest {

	@Test
	public void gridSettleBacksToTheGridMostInView() {
		ScrollParam param = new ScrollParam(ScrollType.Horizontal, BoundBehavior.StopAtGrids, 600f);
		param.gridCount = 4;
		AxisData axis = new AxisData(param);
		axis.axisLength = 400;
		axis.visibleLength = 100;
		axis.setMinBound(-300);
		axis.setMaxBound(0);

		axis.currMoveValue = -30; // grid 0 still shows 70 of its 100
		axis.settle();
		axis.updateMove(1f);
		assertEquals(0f, axis.currMoveValue, 0f);

		axis.currMoveValue = -160; // grid 2 shows 60
		axis.settle();
		axis.updateMove(1f);
		assertEquals(-200f, axis.currMoveValue, 0f);
	}
}
