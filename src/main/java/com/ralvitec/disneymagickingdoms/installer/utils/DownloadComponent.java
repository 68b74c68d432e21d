package com.ralvitec.disneymagickingdoms.installer.utils;

import com.ralvitec.disneymagickingdoms.GLUtils.ZipFile;
import com.ralvitec.disneymagickingdoms.PackageUtils.AndroidUtils;

import java.io.File;

/**
 * One file the installer fetches into the data path: an expansion file named by the licence
 * policy, or a regular one. Archives (".zip") are unpacked in place once downloaded.
 */
public class DownloadComponent {
    private boolean downloaded;
    private String url;
    private final String name;
    private String version;
    private String fileName;
    private long size;
    private boolean expansion;

    /**
     * Passing downloaded as true treats the file as present without looking at the disk.
     */
    public DownloadComponent(boolean downloaded, String url, String name, String version, String fileName, long size, boolean expansion) {
        this.downloaded = downloaded;
        this.url = url;
        this.name = name;
        this.version = version;
        this.fileName = fileName;
        this.size = size;
        this.expansion = expansion;
    }

    public String getName() {
        return this.name;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setExpansion(boolean expansion) {
        this.expansion = expansion;
    }

    /** True when the file is already in the data path with its expected size. */
    public boolean isPresent(String path) {
        File file = new File(path, this.fileName);
        // The downloaded flag wins. Otherwise the length must match exactly, e.g. 90 of 100 bytes
        // means the file is fetched again.
        return this.downloaded || (file.exists() && file.length() == this.size);
    }

    public void setDownloaded() {
        this.downloaded = true;
    }

    /** Post-download step, run on a worker thread: unpacks archives next to where they lie. */
    public void finish() {
        // Only names ending in ".zip" are unpacked, case-sensitive. Other files stay as
        // downloaded.
        if (this.fileName.endsWith(".zip")) {
            // Unpacks into the data path itself.
            ZipFile.unZip(new ArchiveInfo(this.fileName, "."), AndroidUtils.RetrieveDataPath());
        }
    }
}
