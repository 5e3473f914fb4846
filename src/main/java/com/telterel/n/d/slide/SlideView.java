/*
 * Scroll widget whose content is a slide bar of gridCount cells, horizontal or vertical, with two
 * texture-backed scroll indicators. setScrollListener hangs an extra widget under that content.
 */
package com.telterel.n.d.slide;

import com.telterel.texture.TextureManager;
import com.telterel.window.Layout;
import com.telterel.window.Widget;
import com.telterel.window.layout.HorizontalSlideBar;
import com.telterel.window.layout.SlideBar;
import com.telterel.window.layout.VerticalSlideBar;
import com.telterel.n.d.scroll.ScrollIndicator;
import com.telterel.n.d.scroll.ScrollParam;
import com.telterel.n.d.scroll.ScrollWidget;

public class SlideView extends ScrollWidget{

	private SlideOrientation orientation;

	public SlideView(ScrollParam param, SlideOrientation orientation, int gridCount) {
		this(param, orientation, gridCount, true);
	}
	
	public SlideView(ScrollParam param, SlideOrientation orientation, int gridCount, boolean showCurrPointer) {
		super(param);
		this.orientation = orientation;
		SlideBar slideWidget = null;
		// A null orientation leaves slideWidget null, and null is what setContent receives.
		if (orientation == SlideOrientation.horizontal) {
			slideWidget = new HorizontalSlideBar(gridCount, 5, 5, 5);
		}else if (orientation == SlideOrientation.vertical) {
			slideWidget = new VerticalSlideBar(gridCount, 5, 5, 5);
		}
		setContent(slideWidget);
		setIndicators(buildSlider(), buildSlider());
	}
	
	/**
	 * Child of the content, not of this view; null is ignored.
	 */
	public void setScrollListener(Widget listenerWidget){
		if(listenerWidget!= null){
			getContent().addChild(listenerWidget);
		}
	}
	
	/**
	 * Header from "slide_bg" (16×90, inset 15) and bar from "slide_fg" (7×50, inset 8), with
	 * margin 12 and offset 0.5. Track and content lengths start at 0 and must be fed through
	 * update; while contentLength is 0, applyScroll hides the bar. The constructor builds one of
	 * these for each argument of setIndicators.
	 */
	public ScrollIndicator buildSlider() {
		Layout headerLayout = Layout.create(TextureManager.getInstance().requireRegion("slide_bg"), 1);
		headerLayout.setUniformInset(15);
		headerLayout.setSize(16, 90);
		
		Layout barLayout = Layout.create(TextureManager.getInstance().requireRegion("slide_fg"), 1);
		barLayout.setUniformInset(8);
		barLayout.setSize(7, 50);
		ScrollIndicator scrollIndicator = new ScrollIndicator(headerLayout, barLayout, 0, 0, 12);
		scrollIndicator.setOffset(0.5f);
		return scrollIndicator;
	}
}
