/*
 * Resolves a resource inside the app's private files directory, which is read from App.context
 * when the class loads.
 */
package com.telterel.resource;

import com.telterel.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class InternalFile extends Resource {

    public static final String filesDir = App.context.getFilesDir().getPath();

    public InternalFile(final String filename, final LocationType type) {
        super(filename, type);
    }

    @Override
    public InputStream openStream() {
        InputStream s = null;

        final File file = getFile();

        // A missing file throws an unchecked exception with no message, whereas ExternalFile
        // returns null in that case.
        try {
            s = new FileInputStream(file);
        } catch (final FileNotFoundException e) {
            throw new RuntimeException();
        }

        return s;
    }

    @Override
    public boolean exists() {
        boolean exists = false;

        final File file = getFile();

        exists = file.exists();

        return exists;
    }

    /**
     * The path is resolved relative to filesDir, so save/x.dat becomes filesDir/save/x.dat.
     */
    @Override
    public File getFile() {
        final File file = new File(filesDir, getPath());

        return file;
    }

    /**
     * File.length reports 0 when the file does not exist.
     */
    @Override
    public long getLength() {

        return getFile().length();
    }
}
