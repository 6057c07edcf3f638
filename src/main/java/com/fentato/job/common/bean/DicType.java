/*
 * greenDAO entity for a dictionary category, keyed by a String id; each DicCode stores that id in
 * codeId to belong to it. Unlike DicCode it is not Serializable, so it cannot be passed as a
 * Serializable extra.
 */
package com.fentato.job.common.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 字典类型Bean，greenDAO 表 DIC_TYPE；type 是类型名（如 "degree"），id 是其下字典值的 codeId
 */
@Entity
public class DicType {
    @Id
    private String id;
    private String type;
    private String name;

    public DicType(String id, String type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public DicType() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
