/*
 * Drives a frame-based animation from elapsed time. Callers feed deltas into update, which
 * advances only while the state is Running. Time builds up in frameTime until it reaches
 * frameDuration; then the frame index steps forward and the listener hears onFrame, unless
 * frameCount has been reached, which stops the animator instead. Every state change goes through
 * setState, which keeps the started flag in step and fires the matching listener callbacks. start
 * resets the counters before entering Running.
 */
package com.telterel.animation;

// TODO: start immediately or wait?
public class Animator {
    protected AnimatorState state = AnimatorState.Stopped;
    protected float frameDuration;
    protected float totalTime;
    protected float frameTime;
    protected int frameIndex;
    protected AnimatorListener listener = null;
    protected int frameCount = -1; // -1 means infinite.
    /**
     * True while the state is Running or Paused, so startIfNotStarted restarts only after a stop.
     */
    protected boolean started = false;

    protected void setState(AnimatorState newState) {
        final AnimatorState oldState = this.state;
        this.state = newState;
        started = newState != AnimatorState.Stopped;
        if (listener != null) {
            listener.onStateChanged(oldState, state);
            switch (newState) {
                case Running:
                    // Leaving Paused for Running counts as a resume; entering Running from Stopped
                    // or Running counts as a start.
                    if (oldState == AnimatorState.Paused) {
                        listener.onResume();
                    } else {
                        listener.onStart();
                    }
                    break;
                case Stopped:
                    listener.onStop();
                    break;
                case Paused:
                    listener.onPause();
                    break;
            }
        }
    }
    
    public void setListener(AnimatorListener listener) {
    	this.listener = listener;
    }

    protected void start() {
        reset();
        setState(AnimatorState.Running);
    }
    
    public final void update(float delta) {
        if (state == AnimatorState.Running) {
        	advance(delta);
        }
    }
    
    public void reset() {
    	frameTime = 0.0f;
        totalTime = 0.0f;
        frameIndex = 0;
    }
    
    public final void startIfNotStarted() {
        if (!started) {
            start();
        }
    }

    public void setFrameDuration(float frameDuration) {
		this.frameDuration = frameDuration;
	}
    
    protected void onUpdate(float delta) {}

	public void setFrameCount(int frameCount) {
		this.frameCount = frameCount;
	}

	public void setFrameIndex(int frameIndex) {
		this.frameIndex = frameIndex;
		
		if (listener != null) {
			listener.onFrame(frameIndex);
		}
	}

	public void stop() {
		if (state == AnimatorState.Stopped) {
			return;
		}
		
		setState(AnimatorState.Stopped);
	}
	
	protected void advance(float delta) {
		totalTime += delta;
    	frameTime += delta;
    	
        // Only one frame step happens per call, even when delta spans several frame durations, and
        // leftover time carries over: with frameDuration 0.1 and delta 0.25, frameTime is left at
        // 0.15 after one step.
        if (frameTime >= frameDuration) {
            // With frameCount 3, the index stops at 2, and the next overflow stops the animator
            // without reducing frameTime.
            if (frameCount != -1 && frameIndex + 1 >= frameCount) {
                this.stop();
                return;
            }

            frameTime -= frameDuration;    
            setFrameIndex(frameIndex + 1);
        }
        
        onUpdate(delta);
	}
    
}
