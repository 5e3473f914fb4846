/*
 * Resolves a resource against external storage, either under an app-specific data folder or, when
 * marked absolute, at its path as given. Reads and existence checks first require the storage
 * state to be mounted or mounted read-only. Otherwise openStream returns null and exists returns
 * false.
 */
package com.telterel.resource;

import android.os.Environment;

import com.telterel.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class ExternalFile extends Resource {

        /**
         * Built once when the class loads, from the external storage directory, a dot-prefixed
         * package-name folder and /data; App.context must already be set by then.
         */
        public static final String externalRoot =
                        Environment.getExternalStorageDirectory() + "/." + App.context.getPackageName() + "/data";


        private boolean absolute;

        /**
         * ResourceFactory creates instances through this form, so their paths are relative to
         * externalRoot.
         */
        public ExternalFile(final String filename, final LocationType type) {
            this(filename, type, false);
        }

        public ExternalFile(final String filename, final LocationType type, final boolean absolute) {
            super(filename, type);
            this.absolute = absolute;
        }

        @Override
        public InputStream openStream() {
            FileInputStream is = null;

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                    || Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {

                final File file= getFile();

                // A missing file prints the stack trace and yields null, so callers must check the
                // returned stream.
                try {
                    is = new FileInputStream(file);
                } catch (final FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

            return is;
        }

        @Override
        public boolean exists() {
            boolean exists = false;

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                    || Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED_READ_ONLY)) {

                final File file = getFile();

                exists = file.exists();
            }

            return exists;
        }

        /**
         * A relative path such as maps/a.txt resolves to externalRoot/maps/a.txt, while an
         * absolute one is used unchanged.
         */
        @Override
        public File getFile() {
            final StringBuilder filePath = new StringBuilder();

            if (absolute) {
                filePath.append(getPath());
            }else {
                filePath.append(externalRoot).append("/").append(getPath());
            }
            return new File(filePath.toString());
        }

        /**
         * File.length gives 0 for a missing file, and no storage-state check is made here.
         */
        @Override
        public long getLength() {
            return getFile().length();
        }
}
