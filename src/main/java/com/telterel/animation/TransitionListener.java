package com.telterel.animation;

public interface TransitionListener {
	// TODO: pass in the target or properties of the target that will changed?
	public void onShowStart(TransitionTarget target);
	public void onHideStart(TransitionTarget target);
	public void onShowEnd(TransitionTarget target);
	public void onHideEnd(TransitionTarget target);
}
