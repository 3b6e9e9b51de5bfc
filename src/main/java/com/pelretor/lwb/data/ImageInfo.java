/*
 * Holds an image URI with its pixel width and height; a height of 0 leaves the aspect ratio
 * undefined.
 */
package com.pelretor.lwb.data;

import java.io.Serializable;

/**
 * 图片地址与原始尺寸，ScaledImageView 按宽高比缩放
 */
public class ImageInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int width; // 像素
	private int height; // 像素
	private String uri;

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getUri() {
		return uri;
	}
}
