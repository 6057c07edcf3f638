/*
 * Upload result holding one image address in a field named avatar.
 */
package com.fentato.job.common.bean;

/**
 * 单张图片上传结果
 */
public class PicBean {
    private String avatar;//图片地址

    public String getAvatar() {
        return avatar;
    }
}
