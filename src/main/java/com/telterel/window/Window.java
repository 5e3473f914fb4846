/*
 * Container node whose visibility moves through four transition states, with optional show and
 * hide animations. show and hide enter an in-progress state, which starts the tween chosen by
 * animStyle. The tween's end callback, or a direct call for Immediately, then moves the window on
 * to SHOWN or HIDDEN. Every state change kills this window's tweens, sets visibility and notifies
 * the listener list, in which the window registers itself. Keys and touches are held back while a
 * transition runs.
 */
package com.telterel.window;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Circ;

import android.view.KeyEvent;

import com.telterel.App;
import com.telterel.animation.TransitionEvent;
import com.telterel.animation.TransitionListener;
import com.telterel.animation.TransitionState;
import com.telterel.animation.TransitionTarget;
import com.telterel.animation.TransitionType;
import com.telterel.util.Logger;
import com.telterel.window.layout.Anchor;
import com.telterel.window.layout.LayoutUtil;
import com.telterel.window.scene.Scene;
import com.telterel.window.scene.SceneRoot;

import java.util.ArrayList;

/**
 * 窗口：带显示/隐藏过渡动画的容器节点。
 * 
 * typical usage:
 * 
 * <pre>
 * window.show();
 * onShowEnd(TransitionTarget target);
 * 
 * ...
 * 
 * window.hide();
 * onHideEnd(TransitionTarget target);
 * </pre>
 */
public class Window extends SizedWindow implements TransitionTarget,
		TransitionListener {

	/** 动画样式 */
	private TransitionType animStyle;
	/** listeners */
	private ArrayList listeners = new ArrayList();
	/** backgroundAlpha */
	private float backgroundAlpha = 0f;
	/** windowState */
	private TransitionState windowState;

	/** 窗口是否有焦点 */
	protected boolean focused = false;
	/** 是否全屏 */
	protected boolean fullScreen = false;
	/** transparent */
	private boolean transparent = true;

	/**
	 * 全屏
	 * 
	 * @param windowName
	 *            窗口名称
	 */
	public Window(String windowName) {
		this(windowName, App.display.getWidth(), App.display.getHeight(),
				TransitionType.Immediately);
		// Set after the delegated constructor, because that constructor clears fullScreen.
		fullScreen = true;
	}

	/**
	 * 窗口构造
	 * 
	 * @param windowName
	 *            窗口名称
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 */
	public Window(String windowName, float width, float height) {
		this(windowName, width, height, TransitionType.JumpOut);
	}

	/**
	 * 窗口构造
	 * 
	 * @param windowName
	 *            窗口名称
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 * @param animStyle
	 *            动画样式,如 Immediately ,TransitionType.JumpOut
	 */
	public Window(String windowName, float width, float height,
			TransitionType animStyle) {
		super(width, height);
		this.fullScreen = false;
		this.transparent = true;
		setAnchorPoint(0.5f, 0.5f);
		setName(windowName);
		this.animStyle = animStyle;
		// init runs last, so the window starts HIDDEN and invisible.
		init();
	}

	/**
	 * 启动事件
	 * 
	 * @param te
	 */
	void notifyListeners(TransitionEvent te) {
		// The size is read once, so listeners added while notifying are skipped in this round.
		int len = listeners.size();

		for (int i = 0; i < len; i++) {
			TransitionListener listener = (TransitionListener) listeners.get(i);
			switch (te) {
			case SHOW_END:
				listener.onShowEnd(this);
				break;
			case HIDE_START:
				listener.onHideStart(this);
				break;
			case SHOW_START:
				listener.onShowStart(this);
				break;
			case HIDE_END:
				listener.onHideEnd(this);
				break;
			}
		}
	}

	/** 设置窗口状态 */
	private void setWindowState(TransitionState newWindowState) {
		if (windowState != newWindowState) {
			// The state is stored before anything else, so nested calls see it. With Immediately,
			// IN_SHOW calls startShowTransition, which calls onShowEnd and moves the window to
			// SHOWN before this call returns. The window's own onShowEnd and onHideEnd then repeat
			// the current state and return at once.
			windowState = newWindowState;
			// Stops any running show or hide tween, so a hide started during a show animation
			// replaces it.
			App.tweenManager.killTarget(this);
			switch (newWindowState) {
			case STATE_HIDDEN:
				setVisible(false);
				notifyListeners(TransitionEvent.HIDE_END);
				break;
			case STATE_IN_SHOW:
				setVisible(true);
				notifyListeners(TransitionEvent.SHOW_START);
				startShowTransition();
				break;
			case STATE_IN_HIDE:
				setVisible(true);
				notifyListeners(TransitionEvent.HIDE_START);
				startHideTransition();
				break;
			case STATE_SHOWN:
				setVisible(true);
				notifyListeners(TransitionEvent.SHOW_END);
				break;
			}
		}
	}

	/** 弹出显示动画 */
	private void playJumpOutShow() {
		App.tweenManager.killTarget(this);
		setUniformScale(0.6f);
		setAlpha(0.1f);
		// Both tweens run for 0.4 seconds, starting from the scale 0.6 and alpha 0.1 set above.
		// Only the second tween carries the callback, and with ANY triggers ShowEndListener
		// filters for END.
		Timeline.createParallel().push(Tween.to(this, 10, 0.4f).target(1))
				.push(Tween.to(this, 7, 0.4f).target(1).ease(Circ.OUT)
						.setCallback(new ShowEndListener(this)).setCallbackTriggers(TweenCallback.ANY))
				.start(App.tweenManager);
	}

	/** 弹出 隐藏动画 */
	private void playJumpOutHide() {
		App.tweenManager.killTarget(this);
		setUniformScale(1);
		setAlpha(1);
		// Hide takes 0.2 seconds, and completion is reported through HideEndListener on the second
		// tween.
		Timeline.createParallel().push(Tween.to(this, 10, 0.2f).target(0.4f))
				.push(Tween.to(this, 7, 0.2f).target(0.7f).ease(Back.IN)
						.setCallback(new HideEndListener(this)).setCallbackTriggers(TweenCallback.ANY))
				.start(App.tweenManager);
	}

	/** 从屏幕底部滑入 */
	private void playSlideInShow() {
		App.tweenManager.killTarget(this);
		
		// Example: with a display 800 high and a window 300 high, the window starts at y 800 and
		// tweens to y 500.
		float startY = App.display.getHeight() - 0;
		float endY = App.display.getHeight() - getHeight();
		
		setUniformScale(1);
		setAlpha(0.4f);
		setPositionY(startY);
		
		Timeline.createParallel().push(Tween.to(this, 10, 0.4f).target(1))
				.push(Tween.to(this, 2, 0.4f).target(endY).ease(Circ.OUT)
						.setCallback(new ShowEndListener(this)).setCallbackTriggers(TweenCallback.ANY))
				.start(App.tweenManager);
	}

	/** 滑出到屏幕底部 */
	private void playSlideInHide() {
		App.tweenManager.killTarget(this);
		
		float startY = App.display.getHeight() - 0;
		
		setUniformScale(1);
		setAlpha(1);
		// Slides back to the same start y that playSlideInShow uses.
		Timeline.createParallel().push(Tween.to(this, 10, 0.2f).target(0.4f))
				.push(Tween.to(this, 2, 0.2f).target(startY).ease(Back.IN)
						.setCallback(new HideEndListener(this)).setCallbackTriggers(TweenCallback.ANY))
				.start(App.tweenManager);
	}

	@Override
	protected void onLayout() {
		refresh();
	}

	/** 重新布局窗口和子控件 */
	protected void refresh() {
		layout();
		layoutChildren();
	}

	/** 被弹出窗口栈（未经隐藏动画）时，置为隐藏 */
	protected void onPopped(Window window) {
		setWindowState(TransitionState.STATE_HIDDEN);
	}

	/**
	 * 窗口初始化
	 */
	protected void init() {
		// Runs while the listener list is still empty, so the first HIDE_END reaches no one; the
		// window then registers itself as the first listener.
		setWindowState(TransitionState.STATE_HIDDEN);
		addListener(this);
	}

	// =========================
	// 获取数据
	// =========================

	/** 窗口容器 */
	public WindowManager getContainer() {
		// Assumes the parent is a WindowManager; any other parent fails the cast.
		return (WindowManager) parent;
	}

	/** 内容容器 */
	public SceneRoot getContent() {
		// Two levels up: the window manager's parent must be a SceneRoot.
		return (SceneRoot) getContainer().getParent();
	}

	/** 内容的负责Node */
	public Scene getContentNode() {
		return getContent().getScene();
	}

	/** 获取背景透明度 */
	public float getBackgroundAlpha() {
		return backgroundAlpha;
	}

	/** 获取窗口状态 */
	public TransitionState getWindowState() {
		return windowState;
	}

	/** 显示窗口 */
	public final void show() {
		Logger.debug(this, "name: ", name, " isShown: ", isShown(), " Visable: ",
				visible, " State: ", windowState);
		// A show while already shown or showing does nothing; a show during a hide restarts from
		// IN_SHOW.
		if (!isShown() && windowState != TransitionState.STATE_IN_SHOW) {
			setWindowState(TransitionState.STATE_IN_SHOW);
			Logger.debug(this, " show: ", name);
		}
	}

	/** 隐藏窗口 */
	public final void hide() {

		// Mirrors show: ignored when the window is already hidden or hiding.
		if (!isHidden() && windowState != TransitionState.STATE_IN_HIDE) {
			setWindowState(TransitionState.STATE_IN_HIDE);
		}
	}

	/** 开始显示 */
	protected void startShowTransition() {
		// Immediately completes within this call, while the animated styles complete only when
		// their tween ends.
		if (animStyle == TransitionType.Immediately) {
			onShowEnd(this);
		} else if (animStyle == TransitionType.JumpOut) {
			playJumpOutShow();
		}else if (animStyle == TransitionType.SlideIn) {
			playSlideInShow();
		}
	}

	/** 开始隐藏 */
	protected void startHideTransition() {
		if (animStyle == TransitionType.Immediately) {
			onHideEnd(this);
		} else if (animStyle == TransitionType.JumpOut) {
			playJumpOutHide();
		}else if (animStyle == TransitionType.SlideIn) {
			playSlideInHide();
		}
	}

	/**
	 * 是否隐藏,如果不显示则view就不可见
	 * 
	 * @return
	 */
	public boolean isHidden() {
		// State and visibility must both agree, so a HIDDEN window made visible elsewhere counts
		// as neither hidden nor shown.
		return windowState == TransitionState.STATE_HIDDEN && !isVisible();
	}

	/**
	 * 是否在显示,如果显示则view就是可见的
	 * 
	 * @return
	 */
	public boolean isShown() {
		return windowState == TransitionState.STATE_SHOWN && isVisible();
	}

	/**
	 * 是否正在（隐藏 显示）动画过程中！
	 * 
	 * @return
	 */
	public boolean isTransitioning() {
		return windowState == TransitionState.STATE_IN_HIDE
				|| windowState == TransitionState.STATE_IN_SHOW;
	}

	@Override
	protected void layout() {
		// A full-screen window first takes its parent's size; in either case the window is then
		// centred.
		if (fullScreen) {
			setSize(getParent().getWidth(), getParent().getHeight());
			LayoutUtil.align(this, Anchor.CENTER, Anchor.CENTER);
		} else {
			LayoutUtil.align(this, Anchor.CENTER, Anchor.CENTER);
		}
	}

	/**
	 * 设置背景透明度
	 * 
	 * @param backgroundAlpha
	 */
	public void setBackgroundAlpha(float backgroundAlpha) {
		this.backgroundAlpha = backgroundAlpha;
	}

	@Override
	public void onShowEnd(TransitionTarget target) {
		setWindowState(TransitionState.STATE_SHOWN);
	}

	/**
	 * 添加显示监听
	 * 
	 * @param listener
	 */
	public void addListener(TransitionListener listener) {
		listeners.add(listener);
	}

	protected boolean handleKeyEvent(KeyEvent keyEvent) {
		// During a transition every key is consumed; otherwise only BACK is passed to
		// onBackPressed, and other keys are left unhandled.
		if (isTransitioning()) {
			return true;
		} else {
			if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				return onBackPressed();
			}
		}
		return false;
	}

	@Override
	protected boolean handleTouch(InputEvent event) {
		// While animating, touches are refused rather than consumed.
		if (isTransitioning()) {
			return false;
		} else {
			return super.handleTouch(event);
		}
	}

	/**
	 * 注销
	 */
	public void dismiss() {
		getContainer().popWindow();
	}

	protected void onShown() {
	}

	protected void onHidden() {
	}

	@Override
	public void onShowStart(TransitionTarget target) {
	}

	@Override
	protected void onEnter() {
		super.onEnter();
		// Size and position depend on the parent, so layout is redone on entering it.
		refresh();

	}

	@Override
	public void onHideStart(TransitionTarget target) {
	}

	@Override
	public void onHideEnd(TransitionTarget target) {
		setWindowState(TransitionState.STATE_HIDDEN);
	}

	/**
	 * 是否需要手工处理后退按钮
	 * 
	 * @return true 实现按后退按钮事件返回 false 交给系统默认处理
	 */
	protected boolean onBackPressed() {
		// By default BACK is left to the system.
		return false;
	}

	@Override
	public String toString() {
		return "Window [name=" + name + ", animStyle=" + animStyle
				+ ", backgroundAlpha=" + backgroundAlpha + ", windowState="
				+ windowState + ", isFocused=" + focused + ", isFullScreen="
				+ fullScreen + ", isTransparent=" + transparent + "]";
	}
}
