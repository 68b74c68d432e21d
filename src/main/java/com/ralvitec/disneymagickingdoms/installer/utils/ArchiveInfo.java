package com.ralvitec.disneymagickingdoms.installer.utils;

/**
 * A downloaded archive: its file name and the folder (relative to the data path) that holds it and
 * receives its contents.
 */
public class ArchiveInfo {
    private final String fileName;
    private final String folder;

    /**
     * DownloadComponent.finish passes "." as the folder.
     */
    public ArchiveInfo(String fileName, String folder) {
        this.fileName = fileName;
        this.folder = folder;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getFolder() {
        return this.folder;
    }
}
