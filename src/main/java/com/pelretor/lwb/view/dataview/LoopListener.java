package com.pelretor.lwb.view.dataview;

/**  
 * 类名称：LoopListener
 * 类描述：循环滚轮的事件监听器
 *    
 */
public interface LoopListener {
	/**
	 * 项目选中
	 */
	void onItemSelect(int item);
}
