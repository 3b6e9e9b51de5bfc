/*
 * Uploads a recorded chat item as a background task behind a loading mask, then reports the
 * outcome to an optional listener. The constructor only stores the upload arguments, and doExecute
 * passes them unchanged to UploadUtil.uploadRecord. The ChatData it returns decides which listener
 * callback fires.
 */
package com.pelretor.lwb.modules.chat.upload;

import android.content.Context;

import com.pelretor.lwb.bean.ne.chat.ChatData;
import com.pelretor.lwb.cyrarex.AppTaskBase;
import com.pelretor.lwb.cyrarex.TaskProgressViewerByMask;
import com.pelretor.util.UploadUtil;

public class UploadChatTask extends AppTaskBase<Void, ChatData>
{
	private String path;
	private int timeSpan;
	private UploadChatListener mListener;
	private String groupId;
	private String toUserId;
	private String category;

	public UploadChatTask(Context context, String path, int timeSpan, String groupId, String toUserId, String category,
			UploadChatListener listener)
	{
		super(context, new TaskProgressViewerByMask("正在加载..."));
		this.path = path;
		this.timeSpan = timeSpan;
		this.mListener = listener;
		this.groupId = groupId;
		this.toUserId = toUserId;
		this.category = category;
	}

	@Override
	protected ChatData doExecute() throws Exception
	{
		return UploadUtil.uploadRecord(path, timeSpan, groupId, toUserId, category);
	}

	@Override
	protected void onExecuteOk(ChatData result)
	{
		if (mListener != null)
		{
			// A null ChatData counts as a failure, so onSuccess is only ever called with a
			// non-null result.
			if (result != null)
			{
				mListener.onSuccess(result);
			} else
			{
				mListener.onError();
			}
		}
	}

	@Override
	protected void onExecuteFailed()
	{
		// Without a listener, both outcomes are dropped with no effect.
		if (mListener != null)
		{
			mListener.onError();
		}
	}

}
