/*
 * Serializable type that declares nothing beyond its fixed serialization version.
 */
package com.pelretor.lwb.bean.ne.work;

import java.io.Serializable;

/**
 * 文档记录
 */
public class DocFile implements Serializable {
    private static final long serialVersionUID = 1L;
}
