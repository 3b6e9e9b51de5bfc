/*
 * Return subclass whose only payload is a list of Post items, exposed as the news list.
 */
package com.pelretor.lwb.datareturn;

import com.pelretor.lwb.bean.Post;

import java.util.List;

public class PostReturn extends Return{
	private List<Post> newsList;

	public List<Post> getNewsList() {
		return newsList;
	}

	public void setNewsList(List<Post> newsList) {
		this.newsList = newsList;
	}

}
