package com.pelretor.lwb.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 用 SharedPreferences 缓存对象：对象经 Java 序列化后以 Base64 字符串保存，所以必须 Serializable
 * （连同它引用的对象）。
 */
public class SharePreferencesChcahe {

    private SharedPreferences mPreferences;

    public SharePreferencesChcahe(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean contain(String key) {
        return mPreferences.contains(key);
    }

    /**
     * Null when the key is missing or the stored bytes no longer read back (e.g. the class
     * changed).
     */
    public Object getBean(String key) {
        String value = mPreferences.getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Leaves the stored value as it was when the object cannot be serialized.
     */
    public void putBean(String key, Object bean) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(bean);
            out.close();
            mPreferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            // 不可序列化时不缓存
        }
    }
}
