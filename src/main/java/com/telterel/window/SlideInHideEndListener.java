package com.telterel.window;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class SlideInHideEndListener implements TweenCallback {
    final Window window;

    SlideInHideEndListener(Window window) {
        this.window = window;
    }

    @Override
    public void onEvent(int event, BaseTween<?> source) {
        if (event == TweenCallback.END) {
            window.onHideEnd(window);
        }
    }
}
