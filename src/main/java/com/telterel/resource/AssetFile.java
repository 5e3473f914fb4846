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
            stream = getAssetManager().open(getPath2());
        } catch (final IOException e) {
            throw new RuntimeException("Cann't read file: " + getPath2() + "(" + location + ")");
        }
        return stream;
    }

    @Override
    public boolean exists2() {
        return true;
    }

    @Override
    public File getFile() {
        return null;
    }

    @Override
    public long getLength2() {
        long r = 0L;

        try {
            final AssetManager am = getAssetManager();
            final AssetFileDescriptor fd = am.openFd(getPath2());
            r = fd.getLength();
            fd.close();
        } catch (final Exception e) {

        }

        return r;
    }
}
