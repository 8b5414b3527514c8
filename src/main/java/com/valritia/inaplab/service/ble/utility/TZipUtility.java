/*
 * Creates zip archives from a directory and extracts them with java.util.zip, copying data through
 * 4096-byte buffers. zip lists the top-level directory and adds plain files by name; when
 * recursive, it hands subdirectories to zipFiles, which recurses and names entries by their path
 * relative to the root. addZipEntry writes one entry. unzip creates the target directory, refuses
 * entries that resolve outside it, and writes each file through unzipFile while the stream sits on
 * that entry.
 */
package com.valritia.inaplab.service.ble.utility;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class TZipUtility {
    public static final int BUFFER_SIZE = 4096;

    /**
     * A directory gets an entry with no data; for a file, the data is copied and the entry closed,
     * and the finally block closes the input even when a write fails.
     */
    public static void addZipEntry(ZipOutputStream zipout, String name, String filePath) throws IOException {
        File file = new File(filePath);
        ZipEntry entry = new ZipEntry(name);
        if (file.isDirectory()) { // Directory
            zipout.putNextEntry(entry);
        } else { // File
            FileInputStream fis = new FileInputStream(filePath);
            BufferedInputStream bufin = new BufferedInputStream(fis, BUFFER_SIZE);
            try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int count;
            zipout.putNextEntry(entry);
            while ((count = bufin.read(buffer)) > 0) {
                zipout.write(buffer, 0, count);
            }

            zipout.closeEntry();
            } finally {
                bufin.close();
            }
        }
    }

    public static void unzip(String zipFileName, String toDir) throws IOException {
        File outDir = new File(toDir);
        if (!outDir.exists()) {
            // The IOException carries no message.
            if (!TFileUtility.createDirectory(toDir)) {
                throw new IOException();
            }
        }
        ZipInputStream zipin = new ZipInputStream(new FileInputStream(zipFileName));
        try {
        // The trailing separator stops a sibling such as "/out2" from passing the prefix test for
        // "/out".
        String outDirPath = outDir.getCanonicalPath() + File.separator;

        while (true) {
            ZipEntry ze = zipin.getNextEntry();
            if (ze == null) {
                break;
            }
            String outFileName = toDir + File.separator + ze.getName();
            // reject entries that would be written outside the target directory
            if (!new File(outFileName).getCanonicalPath().startsWith(outDirPath)) {
                throw new IOException();
            }
            if (ze.isDirectory()) {
                // mkdirs also creates any missing parent directories.
                new File(outFileName).mkdirs();
            } else {
                // Parents are created because file entries may arrive without their own directory
                // entries.
                new File(outFileName).getParentFile().mkdirs();
                unzipFile(zipin, outFileName);
            }
            zipin.closeEntry();
        }
        } finally {
            zipin.close();
        }
    }

    /**
     * Reads until -1, which ZipInputStream returns at the end of the current entry, not of the
     * archive. Only the file stream is closed, so zipin stays open for the next entry.
     */
    private static void unzipFile(ZipInputStream zipin, String fileName) throws IOException {
        BufferedOutputStream bufout = new BufferedOutputStream(new FileOutputStream(fileName));
        byte[] buffer = new byte[BUFFER_SIZE];
        int count = 0;
        while ((count = zipin.read(buffer)) != -1) {
            bufout.write(buffer, 0, count);
        }
        bufout.close();
    }

    /**
     * Throws FileNotFoundException unless zipDirName is a directory. The output file is opened
     * before the listing starts.
     */
    public static void zip(String zipDirName, String zipFileName, boolean recursive) throws IOException {
        File file = new File(zipDirName);
        if (!file.isDirectory()) {
            throw new FileNotFoundException();
        }

        FileOutputStream fout = new FileOutputStream(zipFileName);
        ZipOutputStream zipout = new ZipOutputStream(new BufferedOutputStream(fout));
        try {
        String[] files = file.list();
        for (int i = 0; i < files.length; i++) {
            String name = files[i];
            String entryName = TFileUtility.getFileName(name, File.separator);

            // full
            name = zipDirName + File.separator + name;
            File fileName = new File(name);
            // Skips the archive itself when it is written into the same directory; this only
            // matches when zipFileName is given as an absolute path, compared without regard to
            // case.
            if (fileName.getAbsolutePath().equalsIgnoreCase(zipFileName)) {
                // skip itself
                continue;
            }
            if (fileName.isDirectory()) {
                if (!recursive) {
                    continue;
                }
                // The root is the source directory's absolute path; a false result from zipFiles
                // becomes an IOException.
                if (!zipFiles(file.getAbsolutePath(), zipout, fileName)) {
                    throw new IOException();
                }
            } else {
                addZipEntry(zipout, entryName, fileName.getAbsolutePath());
            }

        }
        zipout.flush();
        } finally {
            zipout.close();
        }
    }

    /**
     * Removes root from the directory's absolute path to form a separator-terminated entry name,
     * so root "/data/a" and directory "/data/a/sub" give "/sub/". It then adds every child,
     * recursing into subdirectories, and returns false as soon as a nested call fails.
     */
    public static boolean zipFiles(String root, ZipOutputStream zipout, File filePath) throws IOException {
        String absolutePath = filePath.getAbsolutePath();
        // The trailing separator (with '/' as separator) makes ZipEntry.isDirectory report the
        // entry as a directory when it is read back.
        absolutePath = absolutePath.substring(root.length()) + File.separator;
        ZipEntry e = new ZipEntry(absolutePath);
        zipout.putNextEntry(e);
        String[] tmp = filePath.list();
        for (String file2 : tmp) {
            File file3 = new File(filePath.getAbsolutePath() + File.separator + file2);
            if (file3.isDirectory()) {
                if (!zipFiles(root, zipout, file3)) {
                    return false;
                }
            } else {
                addZipEntry(zipout, File.separator + (filePath.getAbsolutePath() + File.separator + file2).substring(root.length()), file3.getAbsolutePath());
            }
        }

        return true;
    }
}
