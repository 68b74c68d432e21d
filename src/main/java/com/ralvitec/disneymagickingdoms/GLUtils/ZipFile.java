/*
 * Extracts zip archives to disk in two ways. extract streams each entry of a zip file under a
 * target directory. unZip opens the archive an ArchiveInfo describes and sends .so entries to
 * GameInstaller.LIBS_PATH, registering each one and marking it executable. It writes all other
 * entries under the archive's folder and deletes the archive afterwards. Both skip any entry whose
 * canonical path falls outside its destination, as isWithin decides, and both report failure by
 * returning false instead of throwing.
 */
package com.ralvitec.disneymagickingdoms.GLUtils;

import com.ralvitec.disneymagickingdoms.installer.GameInstaller;
import com.ralvitec.disneymagickingdoms.installer.utils.ArchiveInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipFile {
    /**
     * Returns true once the loop ends and false on any exception.
     */
    public static boolean extract(String filePath, String targetPath) {
        final int BUFFER = 1024;
        try {
            byte data[] = new byte[BUFFER];
            ZipInputStream zis = new ZipInputStream(new FileInputStream(filePath));
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                String fileName = entry.getName();
                File file = new File(fileName);
                // isDirectory checks the file system relative to the process working directory,
                // not the entry. If a top-level entry name exists there as a directory, the loop
                // stops and the method still returns true.
                if(file.getParent() == null){
                    if(file.isDirectory()) break;
                }
                // An entry such as "../x" resolves outside targetPath and is skipped instead of
                // written.
                if (!isWithin(targetPath + "/", targetPath + "/" + fileName)) {
                    zis.closeEntry();
                    continue;
                }
                File out = new File(targetPath + "/" + fileName);
                if (entry.isDirectory()) {
                    out.mkdirs();
                    zis.closeEntry();
                    continue;
                }
                // Parent directories are created here because a file entry can come before its
                // directory entry, or have none.
                out.getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(out);
                int count;
                // read returns -1 at the end of the current entry, so this loop copies exactly one
                // entry.
                while ((count = zis.read(data, 0, BUFFER)) > -1) {
                    fos.write(data, 0, count);
                }
                fos.close();
                zis.closeEntry();
            }
            zis.close();
            return true;
        } catch(Exception e) {
            return false;
        }
    }

    public static boolean unZip(ArchiveInfo archive, String path) {

        String archiveName = archive.getFileName();
        // Turns a Windows-style relative folder into a forward-slash path, so ".\data\sub" becomes
        // "data/sub".
        String folderName = archive.getFolder().replace(".\\\\", "").replace(".\\", "").replace("\\", "/");
        String extractPath = path + "/" + folderName + "/";

        boolean unZipComplete = false;

        java.util.zip.ZipFile zipFile;

        try {
            // The archive is opened from inside the same folder it extracts into.
            zipFile = new java.util.zip.ZipFile(extractPath + archiveName);
            for(Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements();){
                String targetPath;
                ZipEntry entry = entries.nextElement();

                // Library entries go to the shared library directory under their full entry name
                // and are registered with GameInstaller before being written; every other entry
                // goes under extractPath.
                if (entry.getName().endsWith(".so")) {
                    targetPath = GameInstaller.LIBS_PATH + entry.getName();
                    if (!isWithin(GameInstaller.LIBS_PATH, targetPath)) {
                        continue;
                    }
                    GameInstaller.addNativeLib(entry.getName());
                } else {
                    targetPath = extractPath + entry.getName();
                    if (!isWithin(extractPath, targetPath)) {
                        continue;
                    }
                }

                File f = new File(targetPath);
                if (entry.isDirectory()) {
                    f.mkdirs();
                    continue;
                }

                File directory = new File(f.getParent());
                directory.mkdirs();

                // An existing file is deleted and created again empty before the copy.
                if (f.exists()) {
                    f.delete();
                }

                f.createNewFile();

                // The library is marked executable as soon as its empty file exists, before its
                // bytes are written.
                if (targetPath.endsWith(".so")) {
                    GameInstaller.makeLibExecutable(targetPath);
                }

                BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(entry));
                int	currentByte;
                // The 16 KB buffer size serves both the read loop and the BufferedOutputStream.
                byte data[] = new byte[16384];

                FileOutputStream fos = new FileOutputStream(targetPath);
                BufferedOutputStream dest = new BufferedOutputStream(fos, data.length);

                while ((currentByte = bis.read(data, 0, data.length)) != -1) {
                    dest.write(data, 0, currentByte);
                }

                dest.flush();
                dest.close();
                fos.close();
                bis.close();
            }
            zipFile.close();
            // The archive is deleted only after every entry is handled without an exception; on
            // failure it stays and false is returned.
            File archiveFile = new File(extractPath + archiveName);
            archiveFile.delete();
            unZipComplete = true;
        } catch (IOException e) {
        } catch (Exception e) {
        }

        return unZipComplete;
    }

    private static boolean isWithin(String base, String target) throws IOException {
        // Canonical paths resolve "..", so for base "/data/t" the target "/data/t/../u" compares
        // as "/data/u" and is rejected. getCanonicalPath can throw IOException, which both callers
        // catch.
        String basePath = new File(base).getCanonicalPath();
        String targetPath = new File(target).getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            // The trailing separator stops a sibling such as "/data/t2" from passing as inside
            // "/data/t".
            basePath = basePath + File.separator;
        }
        return targetPath.startsWith(basePath);
    }
}
