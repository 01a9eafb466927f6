/*
 * Lets a file listing keep only entries that the filesystem reports as directories.
 */
package com.calnodor.codec;

import java.io.File;
import java.io.FileFilter;

/** Accepts only directories. */
final class DirectoryFilter implements FileFilter {

    @Override public final boolean accept(File f) {
        boolean b = f.isDirectory();
        return b;
    }
}
