/*
 * Extracts each entry of an archive under a destination directory, throwing on the first entry
 * whose canonical path lies outside it, and after each entry reports entries done over the
 * archive's entry count to one static listener that every call shares.
 */
package com.veltevio.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Unpacks the game's resource archive (the OBB), reporting the fraction of entries done. */
public class ZipUtil {

    public interface ProgressListener {
        void onProgress(float progress);
    }

    private static ProgressListener progressListener;

    public static void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    public static void upZipFile(File zip, String destDir) throws IOException {
        // The trailing separator keeps a sibling from passing the prefix test: "/data/xy/" does
        // not start with "/data/x/".
        String dest = new File(destDir).getCanonicalPath() + File.separator;
        try (ZipFile zipFile = new ZipFile(zip)) {
            int done = 0;
            for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                File out = new File(destDir, entry.getName());
                if (!(out.getCanonicalPath() + File.separator).startsWith(dest)) {
                    throw new IOException("zip entry outside " + destDir + ": " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    try (InputStream in = zipFile.getInputStream(entry)) {
                        Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
                if (progressListener != null) {
                    // Directories count too; e.g. the 3rd of 4 entries reports 0.75, and the last
                    // reports 1.0.
                    progressListener.onProgress(++done / (float) zipFile.size());
                }
            }
        }
    }
}
