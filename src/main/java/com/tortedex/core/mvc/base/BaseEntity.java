package com.tortedex.core.mvc.base;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.tortedex.core.mvc.gen.Gen;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.annotations.UpdateTimestamp;

/**
 * 实体公共基类. The @Gen types keep these fields out of generated forms (delFlag out of tables too).
 */
@MappedSuperclass
public abstract class BaseEntity implements Serializable {

    /**
     * Assigned by BaseService from IDGen. Written as a string, so JavaScript clients keep all its
     * digits.
     */
    @Id
    @Gen(type = 1)
    @JsonSerialize(using = ToStringSerializer.class)
    private Long id;

    // 删除标志, column del_flag, 0 until logically deleted
    @Gen(type = 3)
    private Integer delFlag = 0;

    @Gen(type = 1)
    @CreationTimestamp
    @Column(updatable = false)
    private Date createTime;

    // column update_time
    @Gen(type = 1)
    @UpdateTimestamp
    private Date updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(Integer delFlag) {
        this.delFlag = delFlag;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
