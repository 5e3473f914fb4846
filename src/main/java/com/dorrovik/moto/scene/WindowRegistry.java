/*
 * Single shared lookup that creates each UI window on first request and caches it by name.
 * findWindow checks the cache and otherwise calls createWindow. createWindow builds the matching
 * panel or dialog and registers it through addWindow, which rejects duplicate names. All public
 * access is synchronized on the registry, so a window is created only once.
 */
package com.dorrovik.moto.scene;

import com.dorrovik.moto.panels.GameOverScene;
import com.dorrovik.moto.panels.LoadingWindow;
import com.dorrovik.moto.panels.MainMenuScene;
import com.dorrovik.moto.panels.MenuScreen;
import com.dorrovik.moto.panels.MotoSelectPanel;
import com.dorrovik.moto.panels.PausePanel;
import com.dorrovik.moto.panels.StoreWindow;
import com.dorrovik.moto.window.dialog.CoinsNotEnoughWindow;
import com.dorrovik.moto.window.dialog.ConfirmBuyWindow;
import com.dorrovik.moto.window.dialog.RateWindow;
import com.telterel.window.Window;
import com.telterel.window.WindowException;
import com.telterel.window.WindowFinder;

import java.util.HashMap;

public class WindowRegistry implements WindowFinder {
    private static WindowRegistry instance = new WindowRegistry();
    /**
     * Map from each window's getName() to the window instance.
     */
    private HashMap windows = new HashMap();

    private WindowRegistry() {
    }

    public static synchronized WindowRegistry getInstance() {
        return instance;
    }

    /**
     * Only reached from findWindow, and therefore only while the registry lock is held.
     */
    private Window createWindow(String name) {
        Window window = null;
        if(name.equals("GameMenu")) {
            window = new MainMenuScene();
        } else if(name.equals("GameOver")) {
            window = new GameOverScene();
        }else if(name.equals("GamePanel")) {
            window = new MenuScreen();
        }else if(name.equals("PausePanel")) {
            window = new PausePanel();
        }else if(name.equals("SelectMoto")) {
            window = new MotoSelectPanel();
        }else if(name.equals("LoadingPanel")) {
            // Two of the names, "LoadingPanel" and "WaitingWindow", build the same LoadingWindow
            // class, each 400 by 400 and registered under its own name, so they are two separate
            // instances.
            window = new LoadingWindow("LoadingPanel",400.0F,400.0F);
        }else if(name.equals("StoreWindow")) {
            window = new StoreWindow();
        }else if(name.equals("ConfirmBuyWindow")) {
            window = new ConfirmBuyWindow();
        }else if(name.equals("CoinsNotEnoughWindow")) {
            window = new CoinsNotEnoughWindow();
        }else if(name.equals("RateWindow")) {
            window = new RateWindow();
        }else if(name.equals("WaitingWindow")) {
            window = new LoadingWindow("WaitingWindow",400.0F,400.0F);
        }

        // The cache key is the created window's own getName(). Each window built here must report
        // the name it was requested by. If it doesn't, the next findWindow misses the cache,
        // builds a second window, and addWindow throws.
        this.addWindow(window);
        return window;
    }

    public synchronized Window getWindow(String name) {
        return (Window)this.windows.get(name);
    }

    /**
     * A name that is already registered raises a WindowException. The existing entry is never
     * overwritten.
     */
    public synchronized void addWindow(Window window) {
        if(this.windows.containsKey(window.getName())) {
            throw new WindowException("already registered a window name: " + window.getName());
        } else {
            this.windows.put(window.getName(), window);
        }
    }

    @Override
    public synchronized Window findWindow(String name) {
        Window window = this.getWindow(name);
        if(window == null) {
            window = this.createWindow(name);
        }

        return window;
    }
}
