/*
 * Receives Animator callbacks; onStateChanged always fires before the start, resume, pause or stop
 * call.
 */
package com.telterel.animation;

public interface AnimatorListener {
	public void onStart();
	public void onFrame(int frameIndex);
	public void onStateChanged(AnimatorState from, AnimatorState to);
    public void onPause();
    public void onResume();
    public void onStop();
}
