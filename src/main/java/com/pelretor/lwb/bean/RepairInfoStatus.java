package com.pelretor.lwb.bean;

import java.io.Serializable;

/**
 * Seven states. Java serialization writes the names, so renaming one breaks old data.
 */
public enum RepairInfoStatus implements Serializable {
	New, 			// 新建
	Accept,			// 接收
	Finish,			// 结束
	Cancel,			// 取消
	ConfirmFinish,	// 确认结束
	Comment,		// 评论
	Review			// 回复评论
}
