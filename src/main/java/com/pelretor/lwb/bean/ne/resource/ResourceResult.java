/*
 * Upload response pairing an integer result code with the uploaded Resource; this class does not
 * define what each code means.
 */
package com.pelretor.lwb.bean.ne.resource;

import java.io.Serializable;

/**
 * 上传资源的返回结果
 */
public class ResourceResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private int code;
    private Resource resource;

    public int getCode() {
        return code;
    }

    public Resource getResource() {
        return resource;
    }
}
