/*
 * Tracks at most one pending wait and shows the "WaitingWindow" while it lasts. waitFor builds a
 * Logic request for an event id and pushes the waiting window onto the current scene's window
 * manager. onEvent, which every BaseScene calls, ends the wait when a type-4 event with that id
 * arrives. checkTimeout ends it once timeoutMillis has passed since the wait began. stopWaiting
 * dismisses the window and clears the state.
 */
package com.dorrovik.moto.scene.state;

import com.dorrovik.moto.panels.LoadingState;
import com.dorrovik.moto.panels.LoadingWindow;
import com.telterel.App;
import com.telterel.event.EventMessage;
import com.telterel.util.Logger;

public class WaitingManager {
    private WaitRequest pending;
    /**
     * Set to -1 when idle. The timeout check only reads it while a request is pending.
     */
    private long startTime;
    /**
     * 300000 milliseconds, which is five minutes.
     */
    private long timeoutMillis = 300000L;

    /**
     * Package-private so that code outside this package gets the instance only through getInstance
     * and the holder.
     */
    WaitingManager() {
        this.reset();
    }

    public static WaitingManager getInstance() {
        return WaitingManagerHolder.instance;
    }

    private void beginWait(WaitRequest request, LoadingState state) {
        Logger.log(this, new Object[]{"## start waiting for ", request});
        // A new request replaces any pending one. Only the latest request is tracked.
        this.pending = request;
        this.logWaiting();
        LoadingWindow waitingWindow = (LoadingWindow) App.windowFinder.findWindow("WaitingWindow");
        waitingWindow.setState(state);
        App.sceneManager.getCurrentScene().getRoot().getWindowManager().pushWindow(waitingWindow);
        // The clock starts after the window has been pushed.
        this.startTime = System.currentTimeMillis();
    }

    public void waitFor(int id) {
        this.waitFor(id, LoadingState.loading);
    }

    public void waitFor(int id, LoadingState state) {
        this.beginWait(new WaitRequest(this, WaitType.Logic, Integer.valueOf(id)), state);
    }

    public void onEvent(EventMessage event) {
        if(this.isWaiting()) {
            switch(this.pending.type) {
                case Logic:
                    // Integer.equals compares values, so the boxed id stored by waitFor matches
                    // event.id. Example: waitFor(17) is ended by a type-4 event with id 17 and not
                    // by one with id 12.
                    if(event.type == 4 && this.pending.tag.equals(Integer.valueOf(event.id))) {
                        Logger.log(this, new Object[]{"## event arrival: " + this.pending});
                        this.stopWaiting();
                    }
                    break;
                // Rpc and Mina requests are never matched here. Only stopWaiting or checkTimeout
                // ends them.
                default:
                    break;
            }
        }
    }

    public void reset() {
        this.pending = null;
        this.startTime = -1L;
    }

    public boolean isWaiting() {
        return this.pending != null;
    }

    /**
     * Looks the window up through App.windowFinder rather than keeping a reference, then clears
     * the pending request.
     */
    public void stopWaiting() {
        LoadingWindow waitingWindow = (LoadingWindow) App.windowFinder.findWindow("WaitingWindow");
        waitingWindow.dismiss();
        this.reset();
    }

    /**
     * Does nothing unless a caller polls it. The comparison is at least timeoutMillis, so a wait
     * that began at time t ends on the first check at or after t + 300000.
     */
    public void checkTimeout() {
        if(this.isWaiting() && System.currentTimeMillis() - this.startTime >= this.timeoutMillis) {
            Logger.log(this, new Object[]{"wait time out: ", this.pending});
            this.stopWaiting();
        }
    }

    private void logWaiting() {
        if(this.isWaiting()) {
            Logger.log(this, new Object[]{this.pending});
        }
    }

}
