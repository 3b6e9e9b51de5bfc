/*
 * Robolectric tests sign in as 13800000006, open the project tab's monitoring list and act on its
 * rows. Before the screens load, they put device readings, settings and permissions straight into
 * the backend store; afterwards they read them back. Besides the inherited row, label, click and
 * clickInRow helpers, openWatchList, openWatch, watch and reading build the path. reading saves a
 * deviceData record for project p1 stamped with the current time, and watch saves one, then opens
 * the tile and checks the shown texts.
 */
package com.pelretor.lwb.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BottomBar;
import android.widget.SeekBar;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.pelretor.lwb.R;
import com.pelretor.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Site monitoring, dust sprays and cameras, for the project manager (13800000006) of 阳光花园一期.
 * The devices are stand-ins: the test plays them by putting their readings in the store.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorJobsTest extends SiteJobs {

    @Test
    public void listAProjectsMonitoringFunctions() {
        openWatchList();
        assertTrue(d.texts().containsAll(Arrays.asList("PM2.5", "扬尘", "噪音", "风速", "用水", "用电", "喷淋")));
        row("噪音").performClick();
        // The greedy ".*\\." strips everything up to the last dot, so a short name such as
        // ".modules.x.NoiseActivity" compares as NoiseActivity.
        assertEquals("NoiseActivity", d.nextStarted().getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    @Test
    public void sprayTile_needsTheSprayRight() {
        // Setting sprayControlEnable to 0 on role r6 makes the spray row refuse with a toast and
        // start no screen.
        d.backend.byId("userProjectRole", "r6").addProperty("sprayControlEnable", 0);
        openWatchList();
        row("喷淋").performClick();
        assertEquals("您暂时没有使用该功能的权限", ShadowToast.getTextOfLatestToast());
        assertEquals(null, d.nextStarted());
    }

    @Test
    public void viewPm25Readings() {
        reading("d1", "PM2_5", 30);
        // this hour's readings average 40; the dial shows the device's current value
        watch("d1", "PM2_5", 50, "PM2.5", "35.0", "良", "40");
    }

    @Test
    public void viewPm10Readings() {
        watch("d2", "PM10", 70, "扬尘", "60.0", "良", "70");
    }

    @Test
    public void viewNoiseReadings() {
        watch("d3", "NOISE", 62, "噪音", "55.0(db)", "一般", "62");
    }

    @Test
    public void viewWindSpeedAndDirection() {
        // 3.2 m/s shows as level 2. The next test puts 5.4 directly on device d4's currentValue
        // and expects level 3.
        watch("d4", "WIND", 3.2, "风速", "3.2(m/s)东风", "2级 轻风");
    }

    @Test
    public void windSpeedOnABandsUpperEdgeKeepsItsLevel() {
        d.backend.byId("device", "d4").addProperty("currentValue", 5.4);
        openWatch("风速");
        assertTrue(d.texts().containsAll(Arrays.asList("5.4(m/s)东风", "3级 微风")));
    }

    @Test
    public void waterUseByDeviceMonthAndYear() {
        reading("d5", "WATER", 5);
        reading("d8", "WATER", 7);
        openWatch("用水");
        Activity consume = d.current;
        // meters 120 + 80; this month 5 + 7; with the seed's readings of 2019, 112 in all
        assertTrue(d.texts().containsAll(Arrays.asList("200.0", "12.0吨\n本月累计", "112.0吨\n项目累计")));
        // the year's 全部 tab reads all meters; after another month is picked only this month shows a count
        click(R.id.rl_year);
        d.follow();
        assertTrue(d.texts().contains("200.0"));
        RecyclerView months = d.view(R.id.rv_year);
        // The month list position is currentMonth % 12, which stays within twelve rows; afterwards
        // exactly one "n吨" count is expected.
        months.findViewHolderForAdapterPosition(DateUtils.getCurrentMonth() % 12).itemView.performClick();
        d.settle();
        assertEquals(1, d.texts().stream().filter(t -> t.matches("\\d+吨")).count());
        d.current = consume;
        click(R.id.manger_filter);
        // The device filter is started for a result from the consume screen. The test starts it,
        // picks 水表2号, commits, and passes the picker's result code and intent back.
        Intent pick = shadowOf(consume).getNextStartedActivityForResult().intent;
        d.start(pick);
        row("水表2号").performClick();
        click(R.id.manger_filter_commit);
        shadowOf(consume).receiveResult(pick, shadowOf(d.current).getResultCode(), shadowOf(d.current).getResultIntent());
        d.current = consume;
        // settle is repeated so that the work queued by the delivered result has run before the
        // chart's first data set label is read.
        for (int i = 0; i < 5; i++) {
            d.settle();
        }
        assertEquals("水表2号", ((LineChart) d.view(R.id.line_chart)).getData().getDataSets().get(0).getLabel());
        click(R.id.rl_month);
        d.follow();
        assertTrue(d.texts().containsAll(Arrays.asList("本月用水量", "WATER-02", "80.0", "7吨")));
    }

    @Test
    public void controlDustSprays() {
        reading("d2", "PM10", 80);
        openWatch("喷淋");
        assertTrue(d.texts().containsAll(Arrays.asList("当前扬尘值：80", "轻度污染", "手动模式", "喷淋时间：10分钟")));
        row("SPRAY-01").performClick();
        d.settle();
        // Tapping SPRAY-01 sets device d7's currentValue to 1, and close sets it back to 0; the
        // status label follows each change.
        assertEquals(1, d.backend.byId("device", "d7").get("currentValue").getAsInt());
        label("当前设备喷淋中");
        click(R.id.tv_close);
        assertEquals(0, d.backend.byId("device", "d7").get("currentValue").getAsInt());
        label("当前设备已关闭");
    }

    @Test
    public void sprayCommand_failureLeavesTheSprayAsItWas() {
        openWatch("喷淋");
        // Removing d7 from the device table makes the command fail, so the toast shows and the
        // label still reads closed.
        d.backend.table("device").remove(d.backend.byId("device", "d7"));
        row("SPRAY-01").performClick();
        d.settle();
        assertEquals("操作失败，请重试", ShadowToast.getTextOfLatestToast());
        label("当前设备已关闭");
    }

    @Test
    public void spraySettings() {
        openWatch("喷淋");
        Activity sprays = d.current;
        click(R.id.rl_model);
        d.follow();
        label("手动模式");
        click(R.id.btn_spray_model_change);
        // Row 116 is the threshold picked. The stored spraySetting then holds mode 1, upValue 116
        // and openTime 20 from the seek bar, and the spray screen shows 自动模式 with 20 minutes.
        row("116").performClick();
        ((SeekBar) d.view(R.id.seek_bar)).setProgress(20);
        click(R.id.btn_save);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject setting = d.backend.byId("device", "d7").getAsJsonObject("spraySetting");
        assertEquals(1, setting.get("mode").getAsInt());
        assertEquals(116, setting.get("upValue").getAsInt());
        assertEquals(20, setting.get("openTime").getAsInt());
        d.current = sprays;
        assertTrue(d.texts().containsAll(Arrays.asList("自动模式", "喷淋时间：20分钟", "喷淋阈值：中度污染")));
    }

    @Test
    public void watchSiteCameras() {
        openWatch("监控");
        assertTrue(d.texts().containsAll(Arrays.asList("大门口", "塔吊")));
        // Only this project's cameras are listed; 滨河大厦大门 must not appear.
        assertFalse(d.texts().contains("滨河大厦大门"));
        // there is no camera cloud: the stand-in player fails and the row offers play again
        clickInRow("大门口", R.id.iv_play);
        assertEquals("加载失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row("大门口").findViewById(R.id.iv_play).getVisibility());
    }

    /** Opens the project's monitoring list from the project tab. */
    private void openWatchList() {
        d.signIn("13800000006");
        View tab = label("项目");
        // The 项目 label sits inside the tab, so parents are climbed up to the direct child of the
        // BottomBar, the tab item that takes the click.
        while (!(tab.getParent() instanceof BottomBar)) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        d.settle();
        click(R.id.tv_watch_list);
        d.follow();
    }

    private void openWatch(String name) {
        openWatchList();
        row(name).performClick();
        d.follow();
    }

    /** The device sends a reading; its screen, opened from the tile, shows the texts. */
    private void watch(String deviceId, String type, double value, String tile, String... shown) {
        reading(deviceId, type, value);
        openWatch(tile);
        assertTrue(d.texts().containsAll(Arrays.asList(shown)));
    }

    /** A reading the device sends now. */
    private void reading(String deviceId, String type, double value) {
        JsonObject r = new JsonObject();
        r.addProperty("projectId", "p1");
        r.addProperty("deviceId", deviceId);
        r.addProperty("type", type);
        // Stamping with the current time puts the reading into this hour and this month.
        r.addProperty("time", System.currentTimeMillis());
        r.addProperty("value", value);
        d.backend.save("deviceData", r);
    }
}
