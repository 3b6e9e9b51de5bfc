package com.pelretor.lwb.bean.ne.work;

import java.io.Serializable;

/**
 * 项目摄像头
 */
public class ProjectCamera implements Serializable {
    private static final long serialVersionUID = 1L;
}
