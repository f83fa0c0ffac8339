// Stand-in for the clone engine's file helpers (the engine can't be had).
package top.drararen.blackbox.utils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FileUtils {
    private FileUtils() {}

    public static void mkdirs(File dir) {
        if (!dir.exists()) dir.mkdirs();
    }

    public static void copyFile(File from, File to) {
        try {
            mkdirs(to.getParentFile());
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Copies a folder tree, replacing files that exist in both. */
    public static void copyDir(File from, File to) {
        mkdirs(to);
        File[] children = from.listFiles();
        if (children == null) return;
        for (File child : children) {
            File dest = new File(to, child.getName());
            if (child.isDirectory()) copyDir(child, dest); else copyFile(child, dest);
        }
    }

    public static void deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) deleteDir(child);
        }
        dir.delete();
    }
}
