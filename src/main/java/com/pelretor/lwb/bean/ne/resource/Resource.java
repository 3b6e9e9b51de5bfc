/*
 * An uploaded resource: its id plus two addresses, a general URL and a Qiniu storage URL, all
 * read-only.
 */
package com.pelretor.lwb.bean.ne.resource;

import java.io.Serializable;

/**
 * 上传后的资源
 */
public class Resource implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String qiniuUrl; // 七牛URL
    private String url;

    public String getId() {
        return id;
    }

    public String getQiniuUrl() {
        return qiniuUrl;
    }

    public String getUrl() {
        return url;
    }
}
