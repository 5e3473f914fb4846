/*
 * Button drawn as three stacked sprites, with only the sprite for the current state visible.
 * Children are added as disabled, active, default, which is the index order getSlot reads back.
 * PRESSED and SELECTED share the active sprite. Touch handling either claims a down press inside
 * the button or defers to Button, and a ButtonTouchListener is attached at the end of
 * construction.
 */
package com.telterel.window;

import android.view.MotionEvent;

import com.telterel.k.node.NamedSprite;

/**
 * 支持状态的按钮
 * 
 */
public class StatefulButton extends Button {
	/** 默认视图 */
	protected NamedSprite defaultView;
	/** 点击视图 */
	protected NamedSprite activeView;
	/** 禁用视图 */
	protected NamedSprite disabledView;

	/**
	 * 构造
	 * 
	 * @param defaultDrawable
	 *            默认的
	 * @param activeDrawable
	 *            点击的
	 */
	public StatefulButton(String defaultDrawable, String activeDrawable) {
		this(defaultDrawable, activeDrawable, null);
	}

	/**
	 * 构造
	 * 
	 * @param defaultDrawable
	 *            默认的
	 * @param activeDrawable
	 *            点击的
	 * @param disableDrawable
	 *            禁用的
	 */
	public StatefulButton(String defaultDrawable, String activeDrawable,
			String disableDrawable) {
		// 解析view
		defaultView = new NamedSprite(defaultDrawable);
		activeView = new NamedSprite(activeDrawable);
		if (disableDrawable == null) {
			// Without a disabled drawable, the disabled state reuses the active image.
			disabledView = new NamedSprite(activeDrawable);
		} else {
			disabledView = new NamedSprite(disableDrawable);
		}
		// 初始化大小
		setSize(defaultView.getWidth(), defaultView.getHeight());
		// Only the default sprite starts visible, and the node's size was taken from it.
		activeView.setVisible(false);
		disabledView.setVisible(false);
		addChild(disabledView);
		addChild(activeView);
		addChild(defaultView);
		attachListeners();
	}

	@Override
	public void setState(ButtonState buttonState) {
		if (state != buttonState) {

			// The old state's sprite is hidden before the new one is shown; going from PRESSED to
			// SELECTED hides and then re-shows the same active sprite.
			switch (state) {
			case DEFAULT:
				defaultView.setVisible(false);
				break;
			case PRESSED:
				activeView.setVisible(false);
				break;
			case SELECTED:
				activeView.setVisible(false);
				break;
			case DISABLED:
				disabledView.setVisible(false);
				break;
			}

			switch (buttonState) {
			case DEFAULT:
				defaultView.setVisible(true);
				break;
			case PRESSED:
				activeView.setVisible(true);
				break;
			case SELECTED:
				activeView.setVisible(true);
				break;
			case DISABLED:
				disabledView.setVisible(true);
				break;
			}

			state = buttonState;
		}
	}

	@Override
	protected boolean handleTouch(InputEvent event) {
		boolean handled = false;
		// While not delegating, an enabled button consumes only a down press inside its bounds;
		// other actions and touches on a disabled button return false.
		if (!delegateTouch) {
			if (isEnabled()) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// 按下点落在按钮上时由按钮处理
					if (containsPoint(event.x, event.y)) {
						handled = true;
					}
					break;
				}
			}
		} else {
			handled = super.handleTouch(event);
		}
		return handled;
	}

	protected void attachListeners() {
		addListener(new ButtonTouchListener(this, this));
	}

	/** 0 禁用视图, 1 点击视图, 2 默认视图 */
	public NamedSprite getSlot(int index) {
		return (NamedSprite) getChildNode(index);
	}
}
