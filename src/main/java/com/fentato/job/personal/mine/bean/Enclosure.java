/*
 * Describes one attached file: id, name, path, type, creation time and size, all read-only through
 * getters.
 */
package com.fentato.job.personal.mine.bean;

/**
 * 附件简历
 */
public class Enclosure {
    private int id;
    private String fileName;
    private String filePath;
    /**
     * A long, so sizes beyond the int range still fit.
     */
    private long fileSize;//字节
    private String fileType;
    private String createTime;

    public int getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public String getCreateTime() {
        return createTime;
    }
}
