package com.pelretor.lwb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelretor.lwb.server.Backend;
import com.pelretor.util.OkHttpClientManager;
import com.squareup.okhttp.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Drives the app as a person would, against a fresh backend stand-in: starts screens the way the
 * system does, follows the screens they start, types, clicks and waits for the network.
 * Shared by the job tests and RunApp.
 */
public class AppDriver {
    public final Backend backend;
    public Activity current;
    private final List<ActivityController<?>> mControllers = new ArrayList<>();

    public AppDriver() throws IOException {
        backend = Backend.start(0);
        System.setProperty("lwb.server", backend.url());
        // The phone has its storage mounted, and the person using the app accepts the permission prompts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public void close() {
        backend.stop();
        System.clearProperty("lwb.server");
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity. */
    public Activity launch() {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    public Activity start(Class<? extends Activity> cls) {
        return start(new Intent(app(), cls));
    }

    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The stand-in answers (its handlers lock it) only once the screen is shown and has the
            // window focus, as a real network's latency lets a device's screen come up first.
            synchronized (backend) {
                ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true);
                mControllers.add(c);
                current = c.get();
            }
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        settle();
        return current;
    }

    /** Destroys the current screen, as the system does once it is finished. */
    public void destroy() {
        for (ActivityController<?> c : mControllers) {
            if (c.get() == current) {
                c.pause().stop().destroy();
            }
        }
    }

    /** The intent of the screen started last (by any screen or the application), or null. */
    public Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Opens the screen started last, as the system would. */
    public Activity follow() {
        settle();
        Intent next = nextStarted();
        assertNotNull("no screen was started from " + current, next);
        return start(next);
    }

    /** Signs in through the login screen with a seed account and follows to the home screen. */
    public Activity login(String phone) {
        if (current == null || !current.getClass().getSimpleName().equals("LoginActivity")) {
            launch();
            follow();
        }
        type(R.id.et_login_phone, phone);
        type(R.id.et_login_pass, "123456");
        click(R.id.btn_login);
        return follow();
    }

    /**
     * Signs in from the launcher with a seed account; an account in several projects picks the
     * first one (阳光花园一期) and its home screen opens.
     */
    public Activity signIn(String phone) {
        login(phone);
        if (current.getClass().getSimpleName().equals("SelectCommunityActivity")) {
            ListView projects = view(R.id.lv_sel_community);
            projects.performItemClick(projects.getAdapter().getView(0, null, projects), 0, 0);
            follow();
        }
        return current;
    }

    /** The alert dialog shown last (progress dialogs come and go beside it). */
    public static AlertDialog alert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
                return (AlertDialog) shown.get(i);
            }
        }
        throw new AssertionError("no alert dialog is shown");
    }

    /** Confirms the alert dialog shown last. */
    public void dialogOk() {
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Taps an entry of the list dialog shown last. */
    public void dialogItem(int which) {
        alert().getListView().performItemClick(null, which, which);
        settle();
    }

    /** Taps a row of the list (ListView or GridView) with the id. */
    public void tapListRow(int id, int position) {
        AdapterView<?> list = view(id);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    /** Taps the workbench tile with the title on MainActivity's shown workbench tab. */
    public void tapTile(String title) {
        GridView grid = this.<ViewGroup>view(R.id.fl_content).getChildAt(0).findViewById(R.id.work_gridView);
        for (int i = 0; i < grid.getCount(); i++) {
            if (title.equals(((Map<?, ?>) grid.getItemAtPosition(i)).get("text"))) {
                grid.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /** The first view under v, shown or not, whose text is the text. */
    public static View find(View v, String text) {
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

    /**
     * Runs the main looper, its clock going on, until no network call has been running for a
     * simulated second (so delayed work such as the splash screen's routing runs too).
     */
    public void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        OkHttpClient client = ReflectionHelpers.getField(OkHttpClientManager.getInstance(), "mOkHttpClient");
        int quiet = 0;
        for (int i = 0; i < 600 && quiet < 20; i++) {
            main.idleFor(Duration.ofMillis(50));
            quiet = client.getDispatcher().getRunningCallCount() > 0 ? 0 : quiet + 1;
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Answers the album request of the screen (its photo picker) with a small picture. */
    public void pickPhoto(Activity screen) {
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/1");
        shadowOf(screen.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        settle();
    }

    public <V extends View> V view(int id) {
        V v = current.findViewById(id);
        assertNotNull("no view " + current.getResources().getResourceEntryName(id), v);
        return v;
    }

    public void type(int id, String text) {
        this.<EditText>view(id).setText(text);
    }

    public void click(int id) {
        view(id).performClick();
        settle();
    }

    public String text(int id) {
        return this.<TextView>view(id).getText().toString();
    }

    /** The texts the current screen shows, in layout order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(current.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            CharSequence t = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
