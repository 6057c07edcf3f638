/*
 * Plain holder for a saved phrase: id and content can be read, hrId and content can be set, and
 * only the default constructor exists.
 */
package com.fentato.job.common.act.modules.instance.frg;

/**
 * 常用语Bean
 */
public class ChangBean {
    private String id;
    private String hrId;
    private String content;

    public String getId() {
        return id;
    }

    public void setHrId(String hrId) {
        this.hrId = hrId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
