/*
 * Upload result holding a list of image addresses under avatar.
 */
package com.fentato.job.common.bean;

import java.util.List;

/**
 * 多张图片上传结果
 */
public class PicsBean {
    private List<String> avatar;//图片地址

    public List<String> getAvatar() {
        return avatar;
    }
}
