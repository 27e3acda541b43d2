/*
 * Copies each entry of the zip named at construction to the same relative path under the output
 * folder, so 'pack/a.txt' lands in outputDir/pack/a.txt. Directory entries only create folders;
 * for files the parent folders are made first, because a zip need not list them. Files are copied
 * in 8192-byte chunks and overwrite what is there, and every stream closes even when a step
 * throws.
 */
package p;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Extracts every entry of a zip file under an output folder. */
public class ZipExtractor {
    private final String zipPath;

    public ZipExtractor(String zipPath) {
        this.zipPath = zipPath;
    }

    /** Throws when the zip is missing or broken. */
    public void extract(String outputDir) throws IOException {
        try (ZipFile zipFile = new ZipFile(zipPath)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(outputDir, entry.getName());
                if (entry.isDirectory()) {
                    mkdirs(target);
                    continue;
                }
                mkdirs(target.getParentFile());
                try (InputStream in = zipFile.getInputStream(entry);
                     OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }

    private static void mkdirs(File dir) throws IOException {
        // An existing folder passes; a failed mkdirs, such as a file standing in the way, throws
        // and stops the whole extraction, leaving files already written in place.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create folder " + dir);
        }
    }
}
