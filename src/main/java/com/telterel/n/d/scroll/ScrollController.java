/*
 * Widget that scrolls one content child by touch and clips its drawing to its own rectangle. Touch
 * updates two AxisData objects: a press resyncs them from layout, motion past a 12-unit slop
 * becomes a drag, and release turns into a flick or a settle. update then advances the axes each
 * frame and copies their offsets onto the content position. Content must be set before layout,
 * touch or update, which read it directly.
 */
package com.telterel.n.d.scroll;

import android.view.MotionEvent;

import com.telterel.App;
import com.telterel.math.MathUtil;
import com.telterel.math.Rect;
import com.telterel.math.Vec2;
import com.telterel.k.node.GlRenderer;
import com.telterel.window.TouchEvent;
import com.telterel.window.Widget;
import com.telterel.window.layout.LayoutUtil;
import com.telterel.window.layout.Anchor;

import javax.microedition.khronos.opengles.GL10;

/**
 * For the ScrollWidget enable <br/>
 * Handle swipe and flick operation 
 *
 */
public class ScrollController extends Widget {

	protected AxisData horizontalAxis;
	protected AxisData verticalAxis;

	private Vec2 downPos = new Vec2();
	private Vec2 prevPos = new Vec2();
	private Vec2 currPos = new Vec2();
	/**
	 * moveDelta is always the current point minus downPos, not the step since the previous event.
	 */
	private Vec2 moveDelta = new Vec2();

	protected boolean isPressed = false;
	protected boolean isDragging = false;
	private boolean dragEnabled = true;

	private VelocityTracker velocityTracker = VelocityTracker.obtain();

	protected Widget content;

	private Rect clipRect = new Rect();

	private ScrollParam scrollParam;
	
	public ScrollController(ScrollParam scrollParam) {
		this.scrollParam = scrollParam;
		initAxes();
	}

	/**
	 * Resyncing drops any running fling or back animation and makes the content's present position
	 * the new press origin.
	 */
	private void onTouchDown(TouchEvent e) {
		syncAxes();
		horizontalAxis.pressPos = horizontalAxis.currMoveValue;
		verticalAxis.pressPos = verticalAxis.currMoveValue;
		downPos.set(e.x, e.y);
		currPos.set(e.x, e.y);
		prevPos.set(e.x, e.y);
	}

	private void onTouchMove(TouchEvent e) {
		prevPos.set(currPos.x, currPos.y);
		currPos.set(e.x, e.y);
		velocityTracker.addMovement(currPos.x, currPos.y, e.event.getEventTime());
		currPos.subtract(downPos, moveDelta);
		// 12 is the slop distance from the press point; crossing it dispatches one cancel, and
		// from then on the axes follow the finger.
		if (!isDragging && moveDelta.length() > 12f) {
			isDragging = true;
			cancelEvent(e);
		}
		if (isDragging) {
			if(isHorizontalScrollable()){
				horizontalAxis.drag(moveDelta.x);
			}
			if(isVerticalScrollable()){
				verticalAxis.drag(moveDelta.y);
			}
		}
	}

	private void initAxes() {
		horizontalAxis = new AxisData(scrollParam);
		verticalAxis = new AxisData(scrollParam);
	}

	/**
	 * For each scrollable axis, a release flicks only if both speed and total displacement reach
	 * their thresholds (defaults 75 and 15), with speed capped at ±600; otherwise the axis
	 * settles.
	 */
	private void onTouchUp(TouchEvent e) {
		currPos.set(e.x, e.y);
		currPos.subtract(downPos, moveDelta);
		velocityTracker.computeCurrentVelocity(1000);
		
		if (isHorizontalScrollable()) {
			if (MathUtil.abs(velocityTracker.getXVelocity()) >= scrollParam.minimumFlickVelocity && MathUtil.abs(moveDelta.x) >= scrollParam.flickThreshold) {
				horizontalAxis.flick(clamp(velocityTracker.getXVelocity(), 600f));
			} else {
				horizontalAxis.settle();
			}
		}
		if (isVerticalScrollable()) {
			if (MathUtil.abs(velocityTracker.getYVelocity()) >= scrollParam.minimumFlickVelocity && MathUtil.abs(moveDelta.y) >= scrollParam.flickThreshold) {
				verticalAxis.flick(clamp(velocityTracker.getYVelocity(), 600f));
			} else {
				verticalAxis.settle();
			}
		}
	}

	/**
	 * Dispatches a copy of e with ACTION_CANCEL, recycles both copies, then restores e's
	 * coordinates and action so the caller continues with the original event.
	 */
	private void cancelEvent(TouchEvent e) {
		float oldX = e.x;
		float oldY = e.y;
		int action = e.getAction();
		TouchEvent cancelled = TouchEvent.copy(e);
		MotionEvent ce = MotionEvent.obtain(e.getEvent());
		ce.setAction(MotionEvent.ACTION_CANCEL);
		cancelled.setEvent(ce);
		dispatchTouchEvent(cancelled);
		TouchEvent.recycle(cancelled);
		ce.recycle();
		//reset old event
		e.x = oldX;
		e.y = oldY;
		e.event.setAction(action);
	}

	/**
	 * Limits velocity to [-limit, limit]; 900 with limit 600 becomes 600.
	 */
	private float clamp(float velocity, float limit) {
		if (velocity > limit) {
			velocity = limit;
		}
		if (velocity < -limit) {
			velocity = -limit;
		}
		return velocity;
	}

	/**
	 * Content x when aligned left-top inside this widget and shifted by startMargin; syncAxes uses
	 * it as the horizontal maxBound. The pooled Vec2 is released before returning.
	 */
	public float getViewLeft() {
		Vec2 result = Vec2.obtain();
		LayoutUtil.place(content, Anchor.LEFT_TOP.getX(), Anchor.LEFT_TOP.getY(), Anchor.LEFT_TOP.getX(), Anchor.LEFT_TOP.getY(), horizontalAxis.startMargin, 0, result);
		float x = result.x;
		Vec2.release(result);
		return x;
	}

	/**
	 * Vertical bounds: top alignment shifted by -endMargin gives minBound, and bottom alignment
	 * shifted by startMargin gives maxBound.
	 */
	public float getViewTop() {
		Vec2 result = Vec2.obtain();
		LayoutUtil.place(content, Anchor.LEFT_TOP.getX(), Anchor.LEFT_TOP.getY(), Anchor.LEFT_TOP.getX(), Anchor.LEFT_TOP.getY(), 0, -verticalAxis.endMargin, result);
		float y = result.y;
		Vec2.release(result);
		return y;
	}

	/**
	 * Content x when aligned right-top and pulled in by endMargin; used as the horizontal
	 * minBound.
	 */
	public float getViewRight() {
		Vec2 result = Vec2.obtain();
		LayoutUtil.place(content, Anchor.RIGHT_TOP.getX(), Anchor.RIGHT_TOP.getY(), Anchor.RIGHT_TOP.getX(), Anchor.RIGHT_TOP.getY(), -horizontalAxis.endMargin, 0, result);
		float x = result.x;
		Vec2.release(result);
		return x;
	}

	public float getViewBottom() {
		Vec2 result = Vec2.obtain();
		LayoutUtil.place(content, Anchor.LEFT_BOTTOM.getX(), Anchor.LEFT_BOTTOM.getY(), Anchor.LEFT_BOTTOM.getX(), Anchor.LEFT_BOTTOM.getY(), 0, verticalAxis.startMargin, result);
		float y = result.y;
		Vec2.release(result);
		return y;
	}

	/**
	 * Auto scrolls when content is at least as wide as this widget, equal included; fixed types
	 * ignore size.
	 */
	public boolean isHorizontalScrollable() {
		return scrollParam.scrollType == ScrollType.Auto ? content.getBoundingWidth() >= getWidth() :
			(scrollParam.scrollType == ScrollType.Horizontal || scrollParam.scrollType == ScrollType.All);
	}

	public boolean isVerticalScrollable() {
		return scrollParam.scrollType == ScrollType.Auto ? content.getBoundingHeight() >= getHeight() :
			(scrollParam.scrollType == ScrollType.Vertical || scrollParam.scrollType == ScrollType.All);
	}

	/**
	 * Called on press and on layout: resets both axes, recomputes bounds and lengths from the
	 * current layout, and reads offsets back from the content position.
	 */
	protected void syncAxes() {
		horizontalAxis.reset();
		verticalAxis.reset();
		horizontalAxis.setMinBound(getViewRight());
		horizontalAxis.setMaxBound(getViewLeft());
		horizontalAxis.axisLength = content.getBoundingWidth();
		horizontalAxis.visibleLength = getWidth();
		verticalAxis.setMinBound(getViewTop());
		verticalAxis.setMaxBound(getViewBottom());
		verticalAxis.axisLength = content.getBoundingHeight();
		verticalAxis.visibleLength = getHeight();
		horizontalAxis.currMoveValue = content.getPositionX();
		verticalAxis.currMoveValue = content.getPositionY();
	}

	@Override
	protected void onLayout() {
		super.onLayout();
		// Auto-align always pins the content left-top; otherwise it is pinned only when an axis
		// used by the scroll type cannot scroll.
		if (scrollParam.isAutoAlign) {
			LayoutUtil.align(content, Anchor.LEFT_TOP, Anchor.LEFT_TOP);
		} else {
			boolean needAlign = false;
			switch (scrollParam.scrollType) {
			case Horizontal:
				needAlign = !isHorizontalScrollable();
				break;
			case Vertical:
				needAlign = !isVerticalScrollable();
				break;
			case Auto:
				needAlign = (!isHorizontalScrollable() || !isVerticalScrollable());
				break;
			case All:
				needAlign = (!isHorizontalScrollable() || !isVerticalScrollable());
				break;
			}
			if (needAlign) {
				LayoutUtil.align(content, Anchor.LEFT_TOP, Anchor.LEFT_TOP);
			}
		}
		syncAxes();
	}

	@Override
	public void update(long deltaTime) {
		super.update(deltaTime);
		// deltaTime is divided by 1000 before it reaches the animators.
		float dt = deltaTime / 1000f;
		switch (scrollParam.scrollType) {
		case Horizontal:
			horizontalAxis.updateMove(dt);
			break;
		case Vertical:
			verticalAxis.updateMove(dt);
			break;
		case Auto:
			horizontalAxis.updateMove(dt);
			verticalAxis.updateMove(dt);
			break;
		case All:
			horizontalAxis.updateMove(dt);
			verticalAxis.updateMove(dt);
			break;
		}
		// Writes only on change, so an axis that did not move leaves the content untouched.
		if (content.getPosition().x != horizontalAxis.currMoveValue) {
			content.setPositionX(horizontalAxis.currMoveValue);
		}
		if (content.getPosition().y != verticalAxis.currMoveValue) {
			content.setPositionY(verticalAxis.currMoveValue);
		}
	}

	@Override
	protected void onBeforeDraw(GL10 gl) {
		super.onBeforeDraw(gl);
		transformRectWorld(clipRect);
		App.clipper.mapRect(clipRect, clipRect);
		GlRenderer.getInstance().pushScissor(clipRect);
	}

	@Override
	protected boolean onTouchEvent(TouchEvent e) {
		boolean handled = false;
		if (enabled && isVisible()) {
			final float x = e.x, y = e.y;
			switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				if(containsPoint(x, y) ) {
					handled = true;
					isPressed = true;
					isDragging = false;
					onTouchDown(e);
					// A cancel copy is dispatched before the press itself.
					cancelEvent(e);
					dispatchTouchEvent(e);
				}else{
					isPressed = false;
					isDragging = false;
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				if (isPressed && dragEnabled) {
					onTouchMove(e);
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				// A dragged release ends in a flick or a settle and is not passed on, while a tap
				// release is dispatched; both flags clear either way.
				if (isPressed && isDragging) {
					onTouchUp(e);
				} else if (isPressed) {
					dispatchTouchEvent(e);
				} 
				isPressed = false;
				isDragging = false;
				break;
			}
			}
		}
		return handled;
	}

	/**
	 * Removes any previous content and inserts the new one at child index 0.
	 */
	public void setContent(Widget content) {
		if (this.content != null) {
			removeChild(this.content);
		}
		this.content = content;
		addChildAt(content, 0);
	}

	public Widget getContent() {
		return content;
	}
	
	@Override
	protected void onAfterDraw(GL10 gl) {
		super.onAfterDraw(gl);
		GlRenderer.getInstance().popScissor();
	}

	public AxisData getHorizontalAxis() {
		return horizontalAxis;
	}

	public AxisData getVerticalAxis() {
		return verticalAxis;
	}

}
