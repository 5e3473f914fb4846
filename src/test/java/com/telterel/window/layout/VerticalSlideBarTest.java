/*
 * Four 10-by-10 cells in two columns make two rows. Each side of the bar comes to 10 + 5 + 10 =
 * 25, with a gap of 5 between the cells.
 */
package com.telterel.window.layout;

import static org.junit.Assert.assertEquals;

import com.telterel.window.Widget;
import org.junit.Test;

public class VerticalSlideBarTest {

	@Test
	public void layoutUsesTheGivenColumns() {
		VerticalSlideBar bar = new VerticalSlideBar(1, 2, 5, 5);
		for (int i = 0; i < 4; i++) {
			Widget cell = new Widget();
			cell.setSize(10, 10);
			bar.addChild(cell);
		}
		bar.requestLayout();
		assertEquals("2 columns", 25f, bar.getWidth(), 0f);
		assertEquals("2 rows", 25f, bar.getHeight(), 0f);
	}
}
