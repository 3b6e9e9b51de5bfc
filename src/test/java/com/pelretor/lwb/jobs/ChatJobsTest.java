package com.pelretor.lwb.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelretor.lwb.AppDriver;
import com.pelretor.lwb.R;
import com.pelretor.lwb.modules.work_log.activity.LogActivity;
import com.pelretor.lwb.modules.work_log.activity.LogEditActivity;
import com.pelretor.lwb.modules.work_log.activity.LogListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

/** Work log and chat (J66–J71), from the home screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.launch();
        app.follow();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void j66_listAndSearchMyWorkLogs() {
        openLogs();
        String mine = app.backend.byId("workLog", "wl1").get("content").getAsString();
        assertTrue(app.texts().contains(mine));
        app.type(R.id.et_search, "钢筋");
        app.click(R.id.tv_search);
        assertTrue(app.texts().contains(mine));
        app.type(R.id.et_search, "混凝土");
        app.click(R.id.tv_search);
        assertFalse(app.texts().contains(mine));
        assertEquals(View.VISIBLE, app.view(R.id.log_list_no_data).getVisibility());
    }

    @Test
    public void j67_writeAWorkLogWithAPhoto() throws Exception {
        Activity list = openLogs();
        app.click(R.id.layout_add_log);
        Activity edit = app.follow();
        app.type(R.id.et_content, "二层模板支设完成。");
        GridView pics = (GridView) app.<ViewGroup>view(R.id.pic_select).getChildAt(0);
        pics.getAdapter().getView(0, null, pics).findViewById(R.id.iv_gridview_item).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        takePhoto(edit);
        clickText("完成");
        for (int i = 0; i < 20 && !edit.isFinishing(); i++) {
            app.settle();
        }
        assertTrue(edit.isFinishing());
        JsonObject log = app.backend.first("workLog", "content", "二层模板支设完成。");
        assertEquals("u6", log.get("userId").getAsString());
        assertEquals("p1", log.get("projectId").getAsString());
        String resourceId = log.getAsJsonArray("picList").get(0).getAsJsonObject().get("resourceId").getAsString();
        assertNotNull(app.backend.byId("resource", resourceId));
        app.current = list;
        assertTrue(app.texts().contains("二层模板支设完成。"));
    }

    /** Empty content stops the save before any upload: a toast, nothing stored. */
    @Test
    public void emptyWorkLogIsRefused() {
        openLogs();
        app.click(R.id.layout_add_log);
        Activity edit = app.follow();
        int before = app.backend.table("workLog").size();
        clickText("完成");
        assertEquals("请填写工作日志", ShadowToast.getTextOfLatestToast());
        assertEquals(before, app.backend.table("workLog").size());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void j68_viewAndDeleteAWorkLog() {
        Activity list = openLogs();
        String content = app.backend.byId("workLog", "wl1").get("content").getAsString();
        tapRow(R.id.rv_logs, 0);
        assertTrue(app.current instanceof LogActivity);
        assertEquals(content, app.text(R.id.tv_content));
        app.click(R.id.tv_set_delete);
        confirm();
        assertNull(app.backend.byId("workLog", "wl1"));
        assertTrue(app.current.isFinishing());
        app.current = list;
        assertFalse(app.texts().contains(content));
    }

    /** Answers the album request of the screen with a small picture. */
    private void takePhoto(Activity screen) throws Exception {
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/1");
        shadowOf(screen.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        app.settle();
    }

    /** Answers the app's confirmation dialog with its positive button. */
    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
    }

    private void tapRow(int id, int position) {
        RecyclerView list = app.view(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        app.follow();
    }

    private Activity openLogs() {
        app.login("13800000006");
        tapListRow(R.id.lv_sel_community, 0);
        app.follow();
        clickText("工作台");
        tapTile("工作日志");
        return app.follow();
    }

    /** Clicks the view showing the text, or the nearest clickable view holding it. */
    private void clickText(String text) {
        View v = find(app.current.getWindow().getDecorView(), text);
        assertNotNull("no " + text, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        app.settle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** Taps the workbench tile showing the title. */
    private void tapTile(String title) {
        View w = find(app.current.getWindow().getDecorView(), "工作日志");
        while (!(w instanceof GridView)) {
            w = (View) w.getParent();
        }
        GridView grid = (GridView) w;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            if (find(tile, title) != null) {
                grid.performItemClick(tile, i, i);
                app.settle();
                return;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    private void tapListRow(int id, int position) {
        android.widget.ListView list = app.view(id);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        app.settle();
    }
}
