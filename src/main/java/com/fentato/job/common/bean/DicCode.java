/*
 * greenDAO entity for one dictionary value, keyed by a String id. Its codeId holds the id of its
 * DicType, and orders gives its sort position. It is Serializable, so a value can be put into an
 * Intent extra or a Bundle.
 */
package com.fentato.job.common.bean;

import java.io.Serializable;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 字典值Bean，greenDAO 表 DIC_CODE；codeId 指向所属 DicType 的 id
 */
@Entity
public class DicCode implements Serializable {
    /**
     * A second row with the same id collides on this primary key.
     */
    @Id
    private String id;
    private String codeId;
    private String name;
    private int orders;//排序

    public DicCode(String id, String codeId, String name, int orders) {
        this.id = id;
        this.codeId = codeId;
        this.name = name;
        this.orders = orders;
    }

    public DicCode() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrders() {
        return orders;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }
}
