/*
 * Uploads files synchronously over OkHttp and turns a chat upload into a message. formUpload
 * builds a multipart form and returns the raw response text. uploadRecord first sends a local file
 * through formUpload to the resource service, then posts a JSON chat message that points at the
 * stored file. Both steps block the calling thread, and the user's token, project and user id come
 * from the preference center.
 */
package com.pelretor.util;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.app.AppPreferenceCenter;
import com.pelretor.lwb.bean.ne.chat.ChatData;
import com.pelretor.lwb.bean.ne.resource.ResourceResult;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件上传（同步，在后台任务里调用）。地址同样按 lwb.server 设置改写。
 */
public class UploadUtil {

    private static final String RESOURCE_URL = "https://www.upload-host.example/resourceSvc/gwn/s/resource";
    private static final String CHAT_URL = "https://chat-server.example/svc/gwn/s/chat/createMsg";

    /**
     * 以 multipart/form-data 上传
     *
     * @param textMap 普通字段
     * @param fileMap 文件字段，值为含 "filepath" 和 "filename" 的 Map
     * @return 服务端返回的原文
     */
    @SuppressWarnings("unchecked")
    public static String formUpload(String url, Map<String, String> textMap, Map<String, Object> fileMap)
            throws IOException {
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (Map.Entry<String, String> text : textMap.entrySet()) {
            builder.addFormDataPart(text.getKey(), text.getValue());
        }
        for (Map.Entry<String, Object> entry : fileMap.entrySet()) {
            // The unchecked cast requires every value of fileMap to be a Map holding String
            // entries "filename" and "filepath"; any other value fails with ClassCastException
            // before the request is sent.
            Map<String, Object> file = (Map<String, Object>) entry.getValue();
            // The whole file becomes the part body under the entry's key, with "filename" as the
            // name sent to the server.
            builder.addFormDataPart(entry.getKey(), (String) file.get("filename"),
                    RequestBody.create(OkHttpClientManager.MEDIA_TYPE_STREAM, new File((String) file.get("filepath"))));
        }
        Request request = new Request.Builder().url(OkHttpClientManager.serverUrl(url)).post(builder.build()).build();
        // execute blocks until the response arrives and throws only on transport failure, so an
        // HTTP error status still returns its body text to the caller.
        return OkHttpClientManager.getInstance().getClient().newCall(request).execute().body().string();
    }

    /**
     * 上传聊天的语音或图片，再以此文件发一条消息
     *
     * @param timeSpan 语音秒数，图片为 0
     * @param groupId  群聊 id，私聊为空
     * @param category "AUDIO" 或 "PIC"
     * @return 服务端生成的消息，失败时为 null
     */
    public static ChatData uploadRecord(String path, int timeSpan, String groupId, String toUserId, String category)
            throws IOException {
        AppPreferenceCenter center = AppApplication.getInstance().getCenters().getPreferenceCenter();
        File file = new File(path);
        Map<String, String> textMap = new HashMap<>();
        // The bare file name is embedded in the description, so a file named a.jpg gives
        // {title:a.jpg,introduction:}.
        textMap.put("description", "{title:" + file.getName() + ",introduction:}");
        Map<String, Object> fileInfo = new HashMap<>();
        fileInfo.put("filepath", file.getAbsolutePath());
        fileInfo.put("filename", file.getName());
        Map<String, Object> fileMap = new HashMap<>();
        fileMap.put("file", fileInfo);
        // The token travels in the query string, and the response text is parsed straight into a
        // ResourceResult.
        ResourceResult resource = GsonUtil.fromJson(formUpload(RESOURCE_URL
                + String.format("?token=%s&mode=1", center.getUserTokenFromSharePre()), textMap, fileMap), ResourceResult.class);
        // A null parse result or any code other than 1 returns null here, so no chat message is
        // posted for a failed upload.
        if (resource == null || resource.getCode() != 1) {
            return null;
        }

        // The message carries the uploaded file under the ChatData field names.
        Map<String, Object> msg = new HashMap<>();
        msg.put("category", category);
        msg.put("fileUrl", resource.getResource().getUrl());
        msg.put("resourceQiNiuUrl", resource.getResource().getQiniuUrl());
        msg.put("timeSpan", timeSpan);
        if ("PIC".equals(category)) {
            // The chat list sizes a picture from its width and height.
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile reads only the image bounds into outWidth
            // and outHeight and does not load the pixels into a bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            msg.put("imgWidth", options.outWidth);
            msg.put("imgHeight", options.outHeight);
        }
        // A null or empty groupId makes the type PRIVATE and any other value makes it GROUP;
        // toUserId and groupId are both written into the query either way.
        String url = CHAT_URL + String.format("?token=%s&projectId=%s&userId=%s&type=%s&toUserId=%s&chatGroupId=%s",
                center.getUserTokenFromSharePre(), center.getProjectId(), center.getUserInfoFromSharePre().getId(),
                TextUtils.isEmpty(groupId) ? "PRIVATE" : "GROUP", toUserId, groupId);
        String json = OkHttpClientManager.getInstance().getPostDelegate().post(url, GsonUtil.toJson(msg)).body().string();
        HttpResult result = GsonUtil.fromJson(json, HttpResult.class);
        // Only a parsed result with code 1 yields the server's ChatData; everything else returns
        // null.
        return result != null && result.getCode() == 1 ? result.getChatData() : null;
    }
}
