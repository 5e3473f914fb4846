/*
 * Reads a resource from the application's packaged assets through the AssetManager held by the
 * shared ResourceFactory. That manager must be set before any stream or length request and is
 * cleared by ResourceFactory.release.
 */
package com.telterel.resource;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AssetFile extends Resource {

    public AssetFile(final String fileName, final LocationType location) {
        super(fileName, location);
    }

    private AssetManager getAssetManager() {
        final ResourceFactory resourceFactory = ResourceFactory.getInstance();
        return resourceFactory.getAssetManager();
    }

    @Override
    public InputStream openStream() {
        InputStream stream;

        try {
            stream = getAssetManager().open(getPath());
        } catch (final IOException e) {
            // A failure to open becomes an unchecked exception whose message names the path and
            // location.
            throw new RuntimeException("Cann't read file: " + getPath() + "(" + location + ")");
        }
        return stream;
    }

    @Override
    public boolean exists() {
        // Reports true without checking whether the asset is present.
        return true;
    }

    @Override
    public File getFile() {
        // Assets have no File on disk here, so null is returned, and toString prints it as null.
        return null;
    }

    @Override
    public long getLength() {
        // Any failure while opening the descriptor leaves the length at 0, which readText treats
        // as an unknown size.
        long r = 0L;

        try {
            final AssetManager am = getAssetManager();
            final AssetFileDescriptor fd = am.openFd(getPath());
            r = fd.getLength();
            fd.close();
        } catch (final Exception e) {

        }

        return r;
    }
}
