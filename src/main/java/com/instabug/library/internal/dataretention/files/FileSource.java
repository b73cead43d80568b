/*
 * Abstracts a provider of CacheFile objects. DirectoryScanner builds sources that list the direct
 * entries of one directory on each getFiles call, and a subclass's toCacheFile turns each
 * java.io.File into a CacheFile.
 */
package com.instabug.library.internal.dataretention.files;

import com.instabug.library.util.InstabugSDKLogger;

import java.io.File;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public abstract class FileSource {
    public abstract Collection getFiles();

    public abstract static class DirectoryScanner {

        public FileSource forDirectory(final String path) {
            // The returned source holds only the path, so the directory is read again on every
            // getFiles call.
            return new FileSource() {
                @Override
                public Collection getFiles() {
                    return scanDirectory(path);
                }
            };
        }

        public Collection scanDirectory(String path) {
            List<CacheFile> fileObjects = new LinkedList<>();

            try {
                File diskCacheFolder = new File(path);
                // listFiles returns null when the path is not a directory or cannot be read; that
                // case and a missing folder both give an empty list.
                File[] diskCacheFiles = diskCacheFolder.listFiles();

                if (diskCacheFolder.exists() && diskCacheFiles != null) {
                    // Subdirectories are not entered; they reach toCacheFile like plain files.
                    for (File file : diskCacheFiles) {
                        fileObjects.add(toCacheFile(file));
                    }
                }

            } catch (Exception e) {
                InstabugSDKLogger.e("IBG-Core", "Error while getting files to delete", e);
            }
            return fileObjects;
        }

        public abstract CacheFile toCacheFile(File file);
    }
}
