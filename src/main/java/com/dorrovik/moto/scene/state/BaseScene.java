/*
 * Base class for the game's scenes that routes each incoming event by its type. Every event is
 * first shown to the shared WaitingManager, so a pending wait can end no matter which scene is
 * active. Type 2 goes to the root, type 1 to handlePanelEvent, and the rest to handleMiscEvent.
 * handleMiscEvent passes type 4 on to handleExitEvent, which subclasses override.
 */
package com.dorrovik.moto.scene.state;

import android.os.Process;
import com.telterel.event.EventMessage;
import com.telterel.window.scene.Scene;

public abstract class BaseScene extends Scene {
    public void killApp() {
        // Ends the app by killing the current process through android.os.Process. No scene cleanup
        // runs.
        Process.killProcess(Process.myPid());
    }

    // type 2 goes to the scene root, type 1 to the panels, everything else to handleMiscEvent
    @Override
    public final boolean handleEvent(EventMessage event) {
        // This call comes before dispatch, so a wait is cleared even when the scene then ignores
        // the event.
        WaitingManager.getInstance().onEvent(event);
        return event.type == 2?this.getRoot().dispatchEvent(event):(event.type == 1?this.handlePanelEvent(event):this.handleMiscEvent(event));
    }

    /**
     * Returns false for anything but type 4, which marks the event as unhandled.
     */
    protected boolean handleMiscEvent(EventMessage event) {
        if(event.type == 4) {
            return this.handleExitEvent(event);
        }
        return false;
    }

    protected boolean handlePanelEvent(EventMessage event) {
        return this.getRoot().dispatchPanelEvent(event);
    }

    protected boolean handleExitEvent(EventMessage event) {
        return false;
    }
}
