package com.telterel.window;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class SlideInShowEndListener implements TweenCallback {
    final Window window;

    SlideInShowEndListener(Window window) {
        this.window = window;
    }

    @Override
    public void onEvent(int event, BaseTween<?> source) {
        if (event == TweenCallback.END) {
            window.onShowEnd(window);
        }
    }
}
