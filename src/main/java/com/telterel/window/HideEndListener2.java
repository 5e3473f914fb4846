package com.telterel.window;

class HideEndListener2 implements a.a.l {
    final Window window;

    HideEndListener2(Window window) {
        this.window = window;
    }

    @Override
    public void a(int event, a.a.a_2 source) {
        // 4: end of the transition
        if (event == 4) {
            window.onHideEnd(window);
        }
    }
}
