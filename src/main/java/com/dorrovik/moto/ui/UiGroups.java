/*
 * Holds one TextureGroup for each UI area, plus operations that open or switch tabs on the store
 * window. initGroups creates and fills every group from its AssetPaths list, then registers the
 * groups. openStoreTab and selectStoreTab both look up the window named "StoreWindow" and select a
 * tab on it.
 */
package com.dorrovik.moto.ui;

import com.dorrovik.moto.AssetPaths;
import com.dorrovik.moto.GameActivity;
import com.dorrovik.moto.panels.StoreWindow;
import com.dorrovik.moto.scene.WindowRegistry;
import com.telterel.App;
import com.telterel.texture.TextureGroup;
import com.telterel.texture.TextureManager;

public class UiGroups {
    
    /**
     * All the group fields stay null until initGroups runs, so anything that reads them needs that
     * call to have happened first.
     */
    public TextureGroup fontsGroup = null;
    
    public TextureGroup menuGroup = null;
    
    public TextureGroup panelGroup = null;
    
    public TextureGroup gameOverGroup = null;
    
    public TextureGroup tutorialGroup = null;
    
    public TextureGroup selectMotoGroup = null;
    
    public TextureGroup commonGroup = null;
    
    public TextureGroup storeGroup = null;
	
	public UiGroups(GameActivity activity) {
    }

    /**
     * Every group is loaded through TextureManager.getInstance(), not through the textureManager
     * argument. Registration starts only after all the loads. fontsGroup is loaded here but is not
     * in the register calls below.
     */
    public void initGroups(TextureManager textureManager) {
        fontsGroup = new TextureGroup("Fonts");
        TextureManager.getInstance().loadTextures(AssetPaths.fontPaths, fontsGroup);
        
        menuGroup = new TextureGroup("Menu");
        TextureManager.getInstance().loadTextures(AssetPaths.coverTextures, menuGroup);
        
        panelGroup = new TextureGroup("Panel");
        TextureManager.getInstance().loadTextures(AssetPaths.panelTextures, panelGroup);
        
        gameOverGroup = new TextureGroup("GameOver");
        TextureManager.getInstance().loadTextures(AssetPaths.gameOverTextures, gameOverGroup);
        
        tutorialGroup = new TextureGroup("Tutorial");
        TextureManager.getInstance().loadTextures(AssetPaths.tutorialTextures, tutorialGroup);
        
        selectMotoGroup = new TextureGroup("SelectMoto");
        TextureManager.getInstance().loadTextures(AssetPaths.selectMotoTextures, selectMotoGroup);
        
        commonGroup = new TextureGroup("CommonGroup");
        TextureManager.getInstance().loadTextures(AssetPaths.commonTextures, commonGroup);
        
        storeGroup = new TextureGroup("StroeGroup");
        TextureManager.getInstance().loadTextures(AssetPaths.storeTextures, storeGroup);
        
        menuGroup.register();
        panelGroup.register();
        gameOverGroup.register();
        tutorialGroup.register();
        selectMotoGroup.register();
        commonGroup.register();
        storeGroup.register();
    }
    
    /**
     * Finds the window through App.windowFinder and pushes it onto the current scene's window
     * manager before selecting the tab. A window with that name that is not a StoreWindow fails at
     * the cast with ClassCastException. CoinsNotEnoughWindow calls this with "CoinTab".
     */
    public void openStoreTab(String tab) {
    	StoreWindow window = (StoreWindow) App.windowFinder.findWindow("StoreWindow");
    	App.game.getScene().getWindowManager().pushWindow(window);
    	window.selectTab(tab);
    }
    
    /**
     * Unlike openStoreTab, this looks the window up in WindowRegistry and pushes nothing. It only
     * changes the selected tab.
     */
    public void selectStoreTab(String tab) {
        StoreWindow window = (StoreWindow) WindowRegistry.getInstance().findWindow("StoreWindow");
        window.selectTab(tab);
    }
}
