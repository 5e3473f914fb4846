/*
 * Creates Resource objects of the matching subclass for a location type and holds the AssetManager
 * that AssetFile reads through. The shared instance is the one kept in App.resources. release
 * clears the asset manager, after which AssetFile can no longer open assets.
 */
package com.telterel.resource;

import android.content.res.AssetManager;

import com.telterel.App;

public class ResourceFactory {

    private AssetManager assetManager;

    public static ResourceFactory getInstance() {

        return App.resources;
    }

    public void setAssetManager(final AssetManager assetManager) {

        this.assetManager = assetManager;
    }

    public AssetManager getAssetManager() {
        return assetManager;
    }

    public void release() {

        assetManager = null;
    }

    /**
     * Treats a path with no stated location as a packaged asset.
     */
    public Resource create(final String filePath) {

        return create(filePath, LocationType.Asset);
    }

    public Resource create(final String filePath, final LocationType locationType) {
        Resource r = null;

        // Absolute and Zip produce no resource, so callers get null for them; a null locationType
        // throws from the switch.
        switch (locationType) {
            case Absolute:
                break;
            case Asset:
                r = new AssetFile(filePath, locationType);
                break;
            case External:
                r = new ExternalFile(filePath, locationType);
                break;
            case Internal:
                r = new InternalFile(filePath, locationType);
                break;
            case Zip:
                break;
        }

        return r;
    }
}
