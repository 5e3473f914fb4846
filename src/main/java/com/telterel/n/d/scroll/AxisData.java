/*
 * Tracks one scroll axis: the content offset currMoveValue, its allowed range and a four-state
 * machine driven by touch and by two animators. ScrollController calls drag while a finger moves,
 * then flick or settle on release, and updateMove every frame. When a fling finishes, its listener
 * calls settle, which may start a backing animation whose listener then sets Stopped. Bounds and
 * lengths must be set, as syncAxes does, before drag, flick or settle read them.
 */
package com.telterel.n.d.scroll;

import com.telterel.math.MathUtil;
import com.telterel.util.Logger;

public class AxisData {
	protected float axisLength;
	
	//内容显示区域长度
	protected float visibleLength;

	protected float startMargin;
	protected float endMargin;

	/**
	 * Offset at touch down; drag adds the finger's total displacement to it.
	 */
	protected float pressPos;
	protected float currVelocity;
	protected float currMoveValue;
	protected float flickTarget;

	/**
	 * Allowed offset range, set by syncAxes; drag, flick and settle clamp to it or return to it.
	 */
	private float minBound;
	private float maxBound;
	
	protected boolean isMoved = false;
	
	protected float dragStartOffset = 0f;
	
	protected AxisState state = AxisState.Stopped;
	protected FlingAnimator flingAnimator;
	
	private BackAnimator backAnimator;
	private AxisListener listener;

	ScrollParam scrollParam;

	public AxisData(ScrollParam scrollParam) {
		this.scrollParam = scrollParam;
		flingAnimator = new FlingAnimator(scrollParam.flickDcc);
		flingAnimator.setListener(new FlipAnimListener(this));
		backAnimator = new BackAnimator();
		backAnimator.setListener(new BackAnimListener(this));
	}

	/**
	 * Stops both animators and assigns state directly, so the listener hears nothing of this
	 * change; currMoveValue keeps its value.
	 */
	public void reset() {
		this.state = AxisState.Stopped;
		flingAnimator.stop();
		backAnimator.stop();
		this.currVelocity = 0f;
	}

	public void setMinBound(float minBound) {
		this.minBound = minBound;
	}

	public void setMaxBound(float maxBound) {
		this.maxBound = maxBound;
	}

	public void setListener(AxisListener listener) {
		this.listener = listener;
	}

	/**
	 * Logs and notifies only on a real change, so the many drag calls of one gesture report
	 * Dragging once.
	 */
	protected void setState(AxisState newState) {
		if (state != newState) {
			AxisState oldState = state;
			state = newState;
			Logger.log(this, "change state: " + oldState + " new State: "
					+ newState);
			if (listener != null) {
				listener.onStateChanged(oldState, newState);
			}
		}
	}

	/**
	 * With StopAtGrids, an offset strictly inside the bounds eases over 0.3 s to a grid edge, and
	 * one at a bound just stops. Other behaviors ease back over 0.4 s to the crossed bound, or
	 * stop if in range.
	 */
	public void settle() {
		if (scrollParam.boundBehavior == BoundBehavior.StopAtGrids) {
			if (currMoveValue > minBound && currMoveValue < maxBound) {
				// Needs a positive gridCount. For axisLength 1000, gridCount 5, visibleLength 400
				// and offset -250: snap 200, gridPosition 450 (the visible centre in content
				// coordinates), grid start 400, 50 < 100, so the result is -400. Offset -150 gives
				// 350, start 200, 150 >= 100, so 400 - (200 + 200) = 0.
				float snapLength = axisLength / scrollParam.gridCount;
				float gridPosition = visibleLength / 2 - currMoveValue;
				float gridIndex = gridPosition / snapLength;
				float position = (int) gridIndex * snapLength;
				if (gridPosition - position < snapLength * 0.5f) {
					position = -position;
				} else {
					position = visibleLength - (snapLength + position);
				}
				if (position < minBound) {
					position = minBound;
				} else if (position > maxBound) {
					position = maxBound;
				}
				setState(AxisState.Backing);
				backAnimator.startBacking(currMoveValue, position, 0.3f);
			} else {
				setState(AxisState.Stopped);
			}
		} else {
			if (currMoveValue > maxBound) {
				setState(AxisState.Backing);
				backAnimator.startBacking(currMoveValue, maxBound, 0.4f);
			} else if (currMoveValue < minBound) {
				setState(AxisState.Backing);
				backAnimator.startBacking(currMoveValue, minBound, 0.4f);
			} else {
				setState(AxisState.Stopped);
			}
		}
	}

	/**
	 * Advances only the active animator; in Dragging and Stopped, currMoveValue stays as drag or
	 * syncAxes set it.
	 */
	public void updateMove(float delta) {
		if (state == AxisState.Backing) {
			backAnimator.update(delta);
			currMoveValue = backAnimator.currentPosition();
		} else if (state == AxisState.Flicking) {
			flingAnimator.update(delta);
			currMoveValue = flingAnimator.currentPosition();
		}
	}

	/**
	 * delta is the displacement since touch down, not a per-event step. Past a bound, StopAtBounds
	 * and StopAtGrids clamp, while other behaviors keep half the overshoot: maxBound 0, pressPos
	 * -10 and delta 50 give 40, which becomes 20.
	 */
	public void drag(float delta) {
		setState(AxisState.Dragging);
		currMoveValue = pressPos + delta;
		if (currMoveValue > maxBound) {
			if (scrollParam.boundBehavior == BoundBehavior.StopAtBounds || scrollParam.boundBehavior == BoundBehavior.StopAtGrids) {
				currMoveValue = maxBound;
			} else {
				currMoveValue = maxBound + ((currMoveValue - maxBound) / 2f);
			}
		} else if (currMoveValue < minBound) {
			if (scrollParam.boundBehavior == BoundBehavior.StopAtBounds || scrollParam.boundBehavior == BoundBehavior.StopAtGrids) {
				currMoveValue = minBound;
			} else {
				currMoveValue = minBound + ((currMoveValue - minBound) / 2f);
			}
		}
	}

	/**
	 * Aims at the bound in the direction of motion. For the stopping behaviors the speed is cut to
	 * what friction needs to halt exactly there: offset -100, maxBound 0 and flickDcc 600 give
	 * about 346, so a 600 flick ends at 0.
	 */
	public void flick(float velocity) {
		setState(AxisState.Flicking);
		float newPosition;
		if (velocity > 0) {
			newPosition = maxBound;
		} else {
			newPosition = minBound;
		}
		if (scrollParam.boundBehavior == BoundBehavior.StopAtBounds || scrollParam.boundBehavior == BoundBehavior.StopAtGrids) {
			float stopVelocity = flingAnimator.velocityToStop(newPosition- currMoveValue);
			if (MathUtil.abs(stopVelocity) < MathUtil.abs(velocity)) {
				velocity = stopVelocity;
			}
		}
		flingAnimator.startFling(currMoveValue, newPosition, velocity);
	}

	@Override
	public String toString() {
		return "AxisData [minBound=" + minBound + ", maxBound=" + maxBound
				+ ", axisLength=" + axisLength + ", visibleLength=" + visibleLength
				+ ", startMargin=" + startMargin + ", endMargin=" + endMargin + ", isMoved=" + isMoved
				+ ", dragStartOffset=" + dragStartOffset + ", pressPos="
				+ pressPos + ", currVelocity=" + currVelocity + ", currMoveValue="
				+ currMoveValue + ", flickTarget=" + flickTarget + ", state="
				+ state + "]";
	}

}
