package com.pelretor.lwb.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelretor.lwb.AppDriver;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.chat.ChatData;
import com.pelretor.lwb.modules.work_log.activity.LogActivity;
import com.pelretor.lwb.modules.work_log.activity.LogEditActivity;
import com.pelretor.lwb.modules.work_log.activity.LogListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Work log and chat, from the home screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends JobsTest {
    @Test
    public void listAndSearchMyWorkLogs() {
        openTile("工作日志");
        String mine = d.backend.byId("workLog", "wl1").get("content").getAsString();
        assertTrue(d.texts().contains(mine));
        d.type(R.id.et_search, "钢筋");
        d.click(R.id.tv_search);
        assertTrue(d.texts().contains(mine));
        d.type(R.id.et_search, "混凝土");
        d.click(R.id.tv_search);
        assertFalse(d.texts().contains(mine));
        assertEquals(View.VISIBLE, d.view(R.id.log_list_no_data).getVisibility());
    }

    @Test
    public void writeAWorkLogWithAPhoto() throws Exception {
        Activity list = openTile("工作日志");
        d.click(R.id.layout_add_log);
        Activity edit = d.follow();
        d.type(R.id.et_content, "二层模板支设完成。");
        GridView pics = (GridView) d.<ViewGroup>view(R.id.pic_select).getChildAt(0);
        pics.getAdapter().getView(0, null, pics).findViewById(R.id.iv_gridview_item).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        d.pickPhoto(edit);
        clickText("完成");
        for (int i = 0; i < 20 && !edit.isFinishing(); i++) {
            d.settle();
        }
        assertTrue(edit.isFinishing());
        JsonObject log = d.backend.first("workLog", "content", "二层模板支设完成。");
        assertEquals("u6", log.get("userId").getAsString());
        assertEquals("p1", log.get("projectId").getAsString());
        String resourceId = log.getAsJsonArray("picList").get(0).getAsJsonObject().get("resourceId").getAsString();
        assertNotNull(d.backend.byId("resource", resourceId));
        d.current = list;
        assertTrue(d.texts().contains("二层模板支设完成。"));
        // newest first: the new log (stamped now) above the seed's
        assertTrue(d.texts().indexOf("二层模板支设完成。") < d.texts().indexOf("一层钢筋绑扎完成。"));
    }

    /** Empty content stops the save before any upload: a toast, nothing stored. */
    @Test
    public void emptyWorkLogIsRefused() {
        openTile("工作日志");
        d.click(R.id.layout_add_log);
        Activity edit = d.follow();
        int before = d.backend.table("workLog").size();
        clickText("完成");
        assertEquals("请填写工作日志", ShadowToast.getTextOfLatestToast());
        assertEquals(before, d.backend.table("workLog").size());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void viewAndDeleteAWorkLog() {
        Activity list = openTile("工作日志");
        String content = d.backend.byId("workLog", "wl1").get("content").getAsString();
        tapRow(R.id.rv_logs, 0);
        d.follow();
        assertTrue(d.current instanceof LogActivity);
        assertEquals(content, d.text(R.id.tv_content));
        d.click(R.id.tv_set_delete);
        d.dialogOk();
        assertNull(d.backend.byId("workLog", "wl1"));
        assertTrue(d.current.isFinishing());
        d.current = list;
        assertFalse(d.texts().contains(content));
    }

    private void tapRow(int id, int position) {
        row(id, position).performClick();
        d.settle();
    }

    /** The row of a list, laid out as on a phone screen. */
    private View row(int id, int position) {
        RecyclerView list = d.view(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void conversationListAndDeleteAPrivateChat() {
        openTile("聊天");
        assertTrue(d.texts().containsAll(Arrays.asList("系统", "阳光花园一期项目群", "个人", "李班长")));
        // the project group is no one's to delete: a long press asks nothing
        longPress(1);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        longPress(3);
        d.dialogOk();
        assertNull(d.backend.byId("chatContact", "ch_c2"));
        assertNotNull(d.backend.byId("chatContact", "ch_c4"));
        assertFalse(d.texts().contains("李班长"));
    }

    /** A chat already gone from the server (deleted on another phone) cannot be deleted: the screen says so. */
    @Test
    public void deletingAChatTheServerNoLongerHasFails() {
        openTile("聊天");
        d.backend.table("chatContact").remove(d.backend.byId("chatContact", "ch_c2"));
        longPress(3);
        d.dialogOk();
        assertEquals("删除失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatWithTextPicturesAndMentions() throws Exception {
        openTile("聊天");
        tapRow(R.id.rv_chat, 1);
        d.follow();
        Activity chat = d.current;
        assertEquals("阳光花园一期项目群", d.text(R.id.tv_title));
        // @ opens the member picker; the picked name completes the mention
        d.type(R.id.et_word, "@");
        Activity at = d.follow();
        tapRow(R.id.rv_person, indexOf("李班长"));
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent,
                shadowOf(at).getResultCode(), shadowOf(at).getResultIntent());
        d.current = chat;
        assertEquals("@李班长 ", d.text(R.id.et_word));
        d.type(R.id.et_word, "@李班长 钢筋到了吗");
        d.click(R.id.tv_send);
        JsonObject sent = d.backend.first("chatData", "msg", "@李班长 钢筋到了吗");
        assertEquals("u6", sent.get("userId").getAsString());
        assertEquals("ch_g1", sent.get("chatGroupId").getAsString());
        assertTrue(d.texts().contains("@李班长 钢筋到了吗"));
        d.click(R.id.iv_photo);
        d.pickPhoto(chat);
        for (int i = 0; i < 20 && d.backend.first("chatData", "category", "PIC") == null; i++) {
            d.settle();
        }
        assertEquals("ch_g1", d.backend.first("chatData", "category", "PIC").get("chatGroupId").getAsString());
        // hold to talk: a press of a second or less is refused; a longer one is recorded as mp3 and sent
        d.click(R.id.iv_chat);
        ShadowAudioRecord.setSourceProvider(record -> new Tone());
        press(d.view(R.id.tv_speak), 0);
        assertEquals("录音时间过短！", ShadowToast.getTextOfLatestToast());
        press(d.view(R.id.tv_speak), 2000);
        for (int i = 0; i < 20 && d.backend.first("chatData", "category", "AUDIO") == null; i++) {
            d.settle();
        }
        JsonObject voice = d.backend.first("chatData", "category", "AUDIO");
        byte[] mp3;
        try (InputStream in = new URL(voice.get("fileUrl").getAsString()).openStream()) {
            mp3 = in.readAllBytes();
        }
        assertTrue(mp3.length > 288);
        // 32 kbit/s at 8 kHz (MPEG 2.5 layer III): every 72 * 32000 / 8000 = 288 bytes a frame sync 0xFFE
        for (int frame = 0; frame + 1 < mp3.length; frame += 288) {
            assertTrue("no frame at " + frame, (mp3[frame] & 0xFF) == 0xFF && (mp3[frame + 1] & 0xE0) == 0xE0);
        }
        assertTrue(d.texts().contains(voice.get("timeSpan").getAsInt() + "\""));
        // a message another member sends shows at the next poll
        JsonObject reply = new JsonObject();
        reply.addProperty("chatGroupId", "ch_g1");
        reply.addProperty("userId", "u7");
        reply.addProperty("name", "李班长");
        reply.addProperty("category", "MESSAGE");
        reply.addProperty("msg", "下午两点到");
        d.backend.save("chatData", reply);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        d.settle();
        assertTrue(d.texts().contains("下午两点到"));
        // the sender's head opens the member's detail, looked up by the user id
        row(R.id.rv_chat, d.<RecyclerView>view(R.id.rv_chat).getAdapter().getItemCount() - 1)
                .findViewById(R.id.iv_head).performClick();
        d.follow();
        assertEquals("李班长", d.text(R.id.tv_name));
    }

    @Test
    public void groupMembersMemberDetailAndAPrivateChat() {
        openTile("聊天");
        tapRow(R.id.rv_chat, 1);
        d.follow();
        d.click(R.id.iv_person);
        d.follow();
        assertTrue(d.texts().containsAll(Arrays.asList("王经理", "李班长", "张工人")));
        tapRow(R.id.rv_person, indexOf("张工人"));
        d.follow();
        assertEquals("张工人", d.text(R.id.tv_name));
        assertEquals("电话：13800000008", d.text(R.id.tv_tel));
        assertEquals("班组：李班长", d.text(R.id.tv_group));
        d.click(R.id.btn_talk);
        d.follow();
        assertEquals("张工人", d.text(R.id.tv_title));
        d.type(R.id.et_word, "明天来早点");
        d.click(R.id.tv_send);
        JsonObject sent = d.backend.first("chatData", "msg", "明天来早点");
        assertEquals("u8", sent.get("toUserId").getAsString());
        // the new private chat is in the other person's conversation list too
        assertEquals("u6", d.backend.first("chatContact", "ownerId", "u8").get("otherId").getAsString());
    }

    /** The stored messages of a private chat, a month apart (over 2^31 ms), show oldest first. */
    @Test
    public void privateChatShowsStoredMessagesOldestFirst() {
        long day = 24L * 60 * 60 * 1000, now = System.currentTimeMillis();
        store("{userId:u6,toUserId:u7,category:MESSAGE,msg:'上个月的消息',createTime:" + (now - 31 * day) + "}");
        store("{userId:u7,toUserId:u6,category:MESSAGE,msg:'昨天的消息',fromServer:true,createTime:" + (now - day) + "}");
        openTile("聊天");
        tapRow(R.id.rv_chat, 3);
        d.follow();
        assertEquals("李班长", d.text(R.id.tv_title));
        List<String> texts = d.texts();
        assertTrue(texts.toString(), texts.contains("上个月的消息")
                && texts.indexOf("上个月的消息") < texts.indexOf("昨天的消息"));
    }

    /** Keeps a message in the phone's chat store, as one sent or polled earlier. */
    private static void store(String json) {
        new Gson().fromJson(json, ChatData.class).save();
    }

    /** Holds the view down for the milliseconds (of the wall clock the screen times presses by), then lets go. */
    private void press(View v, long millis) throws InterruptedException {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(millis);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        d.settle();
    }

    /** The microphone hears a 440 Hz tone, read as fast as it comes at the recorder's 8 kHz. */
    private static class Tone implements ShadowAudioRecord.AudioRecordSource {
        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            for (int i = 0; i < size; i++) {
                data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000));
            }
            try {
                Thread.sleep(size / 8);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return size;
        }
    }

    private int indexOf(String name) {
        for (int i = 0; i < d.<RecyclerView>view(R.id.rv_person).getAdapter().getItemCount(); i++) {
            if (AppDriver.find(row(R.id.rv_person, i), name) != null) {
                return i;
            }
        }
        throw new AssertionError("no " + name);
    }

    private void longPress(int position) {
        row(R.id.rv_chat, position).performLongClick();
        d.settle();
    }

    /** Signs in as the site manager, picks the project and opens the workbench tile. */
    private Activity openTile(String tile) {
        d.signIn("13800000006");
        clickText("工作台");
        d.tapTile(tile);
        return d.follow();
    }

    /** Clicks the view showing the text, or the nearest clickable view holding it. */
    private void clickText(String text) {
        View v = AppDriver.find(d.current.getWindow().getDecorView(), text);
        assertNotNull("no " + text, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        d.settle();
    }
}
