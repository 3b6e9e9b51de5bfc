/*
 * Callback for a chat upload: success passes the resulting ChatData.
 */
package com.pelretor.lwb.modules.chat.upload;

import com.pelretor.lwb.bean.ne.chat.ChatData;

public interface UploadChatListener
{
	public void onSuccess(ChatData data);

	public void onError();
}
