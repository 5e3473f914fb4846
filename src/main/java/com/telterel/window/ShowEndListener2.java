package com.telterel.window;

class ShowEndListener2 implements a.a.l {
    final Window window;

    ShowEndListener2(Window window) {
        this.window = window;
    }

    @Override
    public void a(int event, a.a.a_2 source) {
        // 4: end of the transition
        if (event == 4) {
            window.onShowEnd(window);
        }
    }
}
