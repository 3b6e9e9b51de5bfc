package com.pelretor.lwb.modules.home;

import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.BottomBar;
import android.widget.BottomBarTab;
import android.widget.FrameLayout;

import com.pelretor.lwb.R;
import com.pelretor.lwb.modules.home.event.FinishEvent;
import com.pelretor.lwb.modules.work.activity.ProjectActivity;
import com.pelretor.lwb.view.CommomDialog;

import de.greenrobot.event.EventBus;

import cyrarex.android.utilities.ExceptionUtil;

/**
 * 主页面: the home page, the workbench, the project (the stored one, no extra) and the personal
 * page run as embedded activities under a bottom bar. Being embedded, each tab's getParent() is
 * this activity, which is how a logout on any tab closes it. Expects the stored token, user and
 * project; a FinishEvent closes it.
 */
public class MainActivity extends ActivityGroup {

    private static final Class<?>[] TAB_ACTIVITIES = {HomePageActivity.class, WorkActivity.class,
            ProjectActivity.class, PersonalActivity.class};
    private static final int[] TAB_ICONS = {R.drawable.tab_main_home, R.drawable.tab_main_workbench,
            R.drawable.tab_main_project, R.drawable.tab_main_me};
    private static final int[] TAB_TITLES = {R.string.tab_main_home, R.string.tab_main_workbench,
            R.string.tab_main_project, R.string.tab_main_me};

    private FrameLayout mFlContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);
        mFlContent = (FrameLayout) findViewById(R.id.fl_content);
        BottomBar bottomBar = (BottomBar) findViewById(R.id.bottom_bar);
        for (int i = 0; i < TAB_ACTIVITIES.length; i++) {
            bottomBar.addItem(new BottomBarTab(this, TAB_ICONS[i], TAB_TITLES[i]));
        }
        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                showTab(position);
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
            }
        });
        showTab(0);
    }

    /**
     * The local activity manager creates a tab's activity on its first showing and only resumes
     * it afterwards, pausing the tab shown before; the tab's window then fills the content area.
     */
    private void showTab(int position) {
        Intent intent = new Intent(this, TAB_ACTIVITIES[position]);
        mFlContent.removeAllViews();
        mFlContent.addView(getLocalActivityManager().startActivity(TAB_ACTIVITIES[position].getName(), intent)
                .getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Back asks before leaving. It is caught here, before the tab's own window would take it and
     * finish, through its parent, this screen.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            new CommomDialog(this, R.style.dialog, getString(R.string.text_common_exit_remind),
                    new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                finish();
                            }
                        }
                    }).show();
        }
        return true;
    }

    public void onEvent(FinishEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public static void comeToMe(Context context) {
        ExceptionUtil.assertArgumentNotNull(context, "context");
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }
}
