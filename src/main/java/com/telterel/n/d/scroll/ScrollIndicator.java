/*
 * Scroll bar node: an optional header forms the track, and a bar child is sized and placed from
 * the track length, the content length and the scroll offset. Callers feed update, or the setters,
 * and applyScroll recomputes the bar height and position. When animated, show and hide fade the
 * bar with tweens, and ShowAnimListener or HideAnimListener completes the transition state.
 */
package com.telterel.n.d.scroll;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.telterel.App;
import com.telterel.k.node.SceneNode;
import com.telterel.animation.TransitionState;
import com.telterel.window.layout.LayoutUtil;
import com.telterel.window.layout.Anchor;

public class ScrollIndicator extends SceneNode{

	SceneNode bar;
	private SceneNode header;
	
	private float trackLength;
	
	private float contentLength;
	
	private float margin;

	private float offset;
	
	/**
	 * Starts at Float.MAX_VALUE so the first setScroll call always applies.
	 */
	private float lastScroll = Float.MAX_VALUE;
	
	TransitionState state = null;
	
	private boolean animated = false;
	
	public ScrollIndicator(SceneNode sectionHeader, SceneNode sectionBar, float trackLength, float contentLength, float margin) {
		this.header = sectionHeader;
		this.bar = sectionBar;
		this.trackLength = trackLength;
		this.contentLength = contentLength;
		this.margin = margin;

		if (header != null) {
			header.setAnchorPoint(0.5f, 0);
			addChild(header);
		}
		bar.setAnchorPoint(0.5f ,0);
		addChild(bar);

		// With a header, the node takes the header's width; without one, the bar's width plus 2.
		if (header != null) {
			setSize(header.getWidth(), trackLength);
			LayoutUtil.align(header, Anchor.CENTER_BOTTOM, Anchor.CENTER_BOTTOM);
		} else {
			setSize(bar.getWidth() + 2, trackLength);
		}

		if (animated) {
			state = TransitionState.STATE_HIDDEN;
			bar.setVisible(false);
		} else {
			state = TransitionState.STATE_SHOWN;
			bar.setVisible(true);
		}
	}

	public void show() {
		// Skips when already shown and visible or already fading in. The animated path kills the
		// bar's running tweens, then fades from alpha 0 to 1 over 0.3 s.
		if (state == TransitionState.STATE_SHOWN && bar.isVisible() || state == TransitionState.STATE_IN_SHOW) {
			//nothing
		} else {
			if (animated) {
				App.tweenManager.killTarget(bar);
				bar.setVisible(true);
				bar.setAlpha(0);
				// fade the bar in
				Tween showTween = Tween.to(bar, 10, 0.3f).target(1)
						.setCallback(new ShowAnimListener(this))
						.setCallbackTriggers(TweenCallback.ANY);
				showTween.start(App.tweenManager);
				state = TransitionState.STATE_IN_SHOW;
			} else {
				bar.setVisible(true);
				bar.setAlpha(1f);
				state = TransitionState.STATE_SHOWN;
			}
		}
	}

	public void setOffset(float offset) {
		this.offset = offset;
	}

	public void update(float parentLength, float totalLength, float scroll) {
		setTrackLength(parentLength);
		setContentLength(totalLength);
		setScroll(scroll);
	}

	/**
	 * Mirror of show: the animated path fades from 1 to 0 over 0.3 s, then the callback hides the
	 * bar.
	 */
	public void hide() {
		if ((state == TransitionState.STATE_HIDDEN && !bar.isVisible())	|| state == TransitionState.STATE_IN_HIDE) {
			//nothing
		} else {
			if (animated) {
				App.tweenManager.killTarget(bar);
				bar.setVisible(true);
				bar.setAlpha(1f);
				// fade the bar out
				Tween hideTween = Tween.to(bar, 10, 0.3f).target(0)
						.setCallback(new HideAnimListener(this))
						.setCallbackTriggers(TweenCallback.ANY);
				hideTween.start(App.tweenManager);
				state = TransitionState.STATE_IN_HIDE;
			}
		}
	}

	/**
	 * Track minus the margin at both ends: 400 and 12 give 376.
	 */
	public float getBarLength() {
		return (trackLength - 2 * margin);
	}

	public void setTrackLength(float parentLength) {
		this.trackLength = parentLength;
		setHeight(parentLength);
		if (header != null) {
			header.setHeight(this.trackLength);
			LayoutUtil.align(header, Anchor.CENTER_BOTTOM, Anchor.CENTER_BOTTOM);
		}
	}

	public void setContentLength(float totalLength) {
		this.contentLength = totalLength;
	}

	public void setScroll(float scroll) {
		// Recomputes only when scroll differs from the last applied value, so new lengths with an
		// unchanged scroll leave the bar as it was.
		if (lastScroll != scroll) {
			applyScroll(scroll);
		}
	}

	protected void applyScroll(float scroll) {
		// Zero content length hides the bar and leaves lastScroll unchanged.
		if (contentLength == 0) {
			bar.setVisible(false);
		} else {
			if (!bar.isVisible() && !animated)
				bar.setVisible(true);
			lastScroll = scroll;
			// Negative scroll is overscroll at the start, so the bar shrinks against the top:
			// track 400, content 1000, margin 12 and scroll -50 give 350/1000 · 376 = 131.6.
			if (scroll < 0) {
				float barHeight = (trackLength + scroll) / contentLength * getBarLength();
				bar.setHeight(barHeight);
				LayoutUtil.align(bar, Anchor.CENTER_TOP, Anchor.CENTER_TOP, offset, -margin);
			} else if (scroll - contentLength > -trackLength) {
				float barHeight = (contentLength - scroll) / contentLength * getBarLength();
				bar.setHeight(barHeight);
				LayoutUtil.align(bar, Anchor.CENTER_BOTTOM, Anchor.CENTER_BOTTOM, offset, margin);
			} else {
				// Normal range: the height is the visible fraction of the bar length, offset by
				// the scrolled fraction; scroll 300 gives height 150.4 and y offset -12 - 112.8.
				float barHeight = trackLength / contentLength * getBarLength();
				bar.setHeight(barHeight);
				float barY = -scroll / contentLength * getBarLength();
				LayoutUtil.align(bar, Anchor.CENTER_TOP, Anchor.CENTER_TOP, offset, -margin + barY);
			}
		}
	}
}
