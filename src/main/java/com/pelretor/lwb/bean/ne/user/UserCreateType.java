/*
 * Records which party created a user account: the platform, an engineering company, a labor
 * company or a labor leader.
 */
package com.pelretor.lwb.bean.ne.user;

import java.io.Serializable;

public enum UserCreateType implements Serializable {
	PLATFORM,//平台创建 

	CONSTRUCTIONCOMPANY,//工程公司

	LABORCOMPANY,					//标记,非平台创建--劳务公司

	LABORLEADER						//标记,非平台创建--劳务队长

}
