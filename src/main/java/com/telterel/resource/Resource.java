/*
 * Base for readable resources. It stores a path as a File plus a LocationType, and subclasses
 * supply how to open, locate, measure and check the data. readText builds on openStream and
 * getLength to return the whole content as a string. Equality uses the concrete class, path and
 * location, while hashing uses only path and location.
 */
package com.telterel.resource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class Resource implements Cloneable {

    protected File file;
    protected LocationType location = LocationType.Asset;


    /**
     * Leaves file null, so getPath and the methods built on it need a subclass to assign file
     * first.
     */
    public Resource() {

    }

    public Resource(final String fileName, final LocationType location) {
        file = new File(fileName);
        this.location = location;
    }


    /**
     * Returns the text after the last dot: a/b.tar.gz gives gz, a name with no dot comes back
     * whole, and dir.v2/readme gives v2/readme.
     */
    public static String fileExtension(final String filePath){
        final String[] fs = filePath.split("[.]");
        return fs[fs.length - 1];
    }

    public abstract InputStream openStream();

    public String readText(final String charset) {
        String s = null;

        // The length only sets the builder's starting capacity. A length of 0, as AssetFile
        // reports on failure, falls back to 512.
        final int l = (int) getLength();

        final int bufSize = l == 0 ? 512 : l;

        final StringBuilder content = new StringBuilder(bufSize);
        InputStreamReader reader = null;
        try {
            // A null charset means the platform default. An unknown charset name raises an
            // IOException, which the catch below rewraps.
            if (charset == null) {
                reader = new InputStreamReader(openStream());
            } else {
                reader = new InputStreamReader(openStream(), charset);
            }

            // Reads 256 chars at a time until the end of the stream.
            final char[] buffer = new char[256];
            int num;
            while ((num = reader.read(buffer)) != -1) {
                content.append(buffer, 0, num);
            }
        } catch (final IOException ex) {
            throw new RuntimeException("Error reading file: " + this, ex);
        } finally {
            // The reader is closed even after a failure, which also closes the underlying stream;
            // errors on close are ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException ex) {
                    // ignore
                }
            }
        }
        s = content.toString();

        return s;
    }

    public abstract boolean exists();

    public abstract File getFile();

    public abstract long getLength();

    public LocationType getLocation() {
        return location;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        final Resource other = (Resource) obj;

        if (getPath() == null) {
            if (other.getPath() != null) {
                return false;
            }
        } else if (!getPath().equals(other.getPath())) {
            return false;
        }

        if (location != other.location) {
            return false;
        }

        return true;
    }


    /**
     * getPath and getFilePath both return the stored File's path.
     */
    public String getPath() {
        return file.getPath();
    }

    public String getFilePath() {
        return file.getPath();
    }

    public String readDefaultText() {
        return readText(null);
    }


    /**
     * Computes 31 * (31 + pathHash) + locationHash, so resources that are equal also hash alike.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;

        result = prime * result + (getPath() == null ? 0 : getPath().hashCode());
        result = prime * result + (location == null ? 0 : location.hashCode());

        return result;
    }

    public String getExtension() {
        return fileExtension(getPath());
    }

    @Override
    public String toString() {

        return new StringBuilder("" + getPath()).append("(").append(location).append(") uri: ")
                .append(getFilePath()).append(" file: ").append(getFile()).toString();
    }
}
