/*
 * Supplier home screen showing the current project's name, with a shortcut to choose another
 * project and a button that logs out after confirmation. Logging out clears the session, opens the
 * login screen, announces the logout on the event bus and closes the hosting activity.
 */
package com.pelretor.lwb.modules.supplier.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.modules.home.SelectCommunityActivity;
import com.pelretor.lwb.modules.main.LoginActivity;
import com.pelretor.util.EventManager;
import com.pelretor.util.LogoutUtil;

import de.greenrobot.event.EventBus;

public class HomepageFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView mTvTitle;


    @OnClick(R.id.btn_next)
    void logout(){
        showLogoutDialog();
    }

    /**
     * Opens project selection; the false argument is passed through to SelectCommunityActivity
     * unchanged.
     */
    @OnClick(R.id.tv_project)
    void selectProject(){
        SelectCommunityActivity.launchMe(getActivity(), false);
    }

    @Override
    protected void initView() {
        // Assumes the center already holds project info when the view is built; the title is set
        // once and not refreshed here.
        mTvTitle.setText(getCenter().getProjectInfo().getName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_supplier_homepage;
    }

    public static HomepageFragment newInstance() {
        return new HomepageFragment();
    }

    /**
     * Nothing happens unless the positive button is pressed.
     */
    private void showLogoutDialog() {

        new AlertDialog.Builder(getActivity())
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Order matters: the session is cleared first, and the login screen is
                        // launched while getActivity() still returns the activity, before finish()
                        // closes it.
                        LogoutUtil.logout();
                        LoginActivity.launchMe(getActivity(), null);
                        // Lets other subscribers react to the logout before this activity goes
                        // away.
                        EventBus.getDefault().post(new EventManager(EventManager.TYPE_LOGOUT));
                        getActivity().finish();

                    }
                }).setMessage("是否需要注销当前用户？").show();
    }

}
