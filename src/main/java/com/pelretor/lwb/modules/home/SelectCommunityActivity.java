/*
 * Lists the projects the logged-in user belongs to, lets them filter the list by exact name and
 * pick one, then stores that project and opens a screen that matches the user's type. onCreate
 * builds the views, and building them sends the project-list request with the stored token at
 * once. It also asks for coarse location permission and, once granted, takes a one-shot location
 * fix whose latitude and longitude go into preferences. Tapping a row saves the project, then a
 * second request fetches the user for that project and stores the matching role before routing
 * onward. m_searchCommunities is shared state: the list callback rewrites it and the adapter reads
 * it directly, so every rewrite is followed by notifyDataSetChanged.
 */
package com.pelretor.lwb.modules.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.app.AppPreferenceCenter;
import com.pelretor.lwb.bean.ne.project.Project;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.modules.delivery.activity.DeliveryListActivity;
import com.pelretor.lwb.modules.home.event.FinishEvent;
import com.pelretor.lwb.modules.main.LoginActivity;
import com.pelretor.lwb.modules.supplier.activity.SupplierHomepageActivity;
import com.pelretor.lwb.view.CommomDialog;
import com.pelretor.util.EventManager;
import com.pelretor.util.KeyboardUtil;
import com.pelretor.util.LogoutUtil;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;
import com.pelretor.util.TypeUtil;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cyrarex.android.utilities.ExceptionUtil;

public class SelectCommunityActivity extends Activity implements View.OnClickListener {

    /**
     * Intent extra key for whether this screen was opened straight after login; both onCreate and
     * finishIfLogin read it.
     */
    private static final String INTENT_IS_FROM_LOGIN = "is_from_login";

    /**
     * 存放小区信息
     */
    private List<Project> m_searchCommunities = new ArrayList<Project>();
    private List<UserProjectRole> mRoleList;
    private ListView m_lvCommunity;
    private EditText m_etSearch;
    private AppPreferenceCenter m_preferenceCenter;
    private SelCommunityAdapter m_Adapter;
    private String m_currentVillageId;
    private boolean isFromLogin;
    private ProgressDialog mDialog;

    private User mUser;

    /**
     * Request code that onRequestPermissionsResult matches to recognise the location permission
     * answer.
     */
    private static final int PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 1000;

    /**
     * Asserts the caller is non-null, then starts this screen with the login flag stored under
     * INTENT_IS_FROM_LOGIN.
     */
    public static void launchMe(Activity fromActivity, boolean isFromLogin) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, SelectCommunityActivity.class);
        intent.putExtra(INTENT_IS_FROM_LOGIN, isFromLogin);
        fromActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_community);
        // Defaults to false when the extra is absent, so a launch that does not pass the flag is
        // treated as not coming from login.
        isFromLogin = getIntent().getBooleanExtra(INTENT_IS_FROM_LOGIN, false);
        // The views, and with them the project-list request, are set up before the permission
        // check, so the list loads whether or not location is allowed.
        initView();
        // If coarse location is not granted yet, ask for it and let onRequestPermissionsResult
        // start locating; otherwise start locating at once.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION);

        } else {
            initLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION: {
                // An empty grantResults array means the request was interrupted, which is handled
                // the same as a refusal: a short toast and no location.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initLocation();
                } else {
                    T.showShort("定位申请拒绝，无法定位");
                }
                // Other request codes fall out of the switch and are ignored.
                return;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result restarts the location fix. Any other result rebuilds the views, which
        // replaces the adapter and progress dialog and reloads the unfiltered list.
        if (resultCode == RESULT_OK) {
            initLocation();
        } else {
            initView();
        }
    }

    /**
     * Replaced on each initLocation call and released in onDestroy; null when no client exists.
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * Only a fix with error code 0 is saved, as latitude and longitude in preferences. Failed
     * fixes are only logged, and a null location is ignored.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    AppApplication.getInstance().getCenters().getPreferenceCenter().setLatitudeToSharePre(amapLocation.getLatitude());
                    AppApplication.getInstance().getCenters().getPreferenceCenter().setLongitudeToSharePre(amapLocation.getLongitude());
                } else {
                    // 显示错误信息ErrCode是错误码，errInfo是错误信息
                    Log.d("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * Builds a one-shot location request. Any earlier client is destroyed first, so repeated calls
     * from the permission callback or onActivityResult leave only one client running.
     */
    private void initLocation() {
        AMapLocationClientOption LocationOption = new AMapLocationClientOption();
        // 只获取一次定位结果
        LocationOption.setOnceLocation(true);
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationOption(LocationOption);
        mLocationClient.setLocationListener(mLocationListener);
        mLocationClient.startLocation();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("加载中...");
        m_preferenceCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        m_lvCommunity = (ListView) findViewById(R.id.lv_sel_community);
        m_etSearch = (EditText) findViewById(R.id.et_sel_community_search);
        // The search key from the soft keyboard, or a hardware Enter key, runs doSearch. event is
        // null for pure IME actions, hence the check. Returning true consumes the action, and any
        // other action is passed on.
        m_etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSucc = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    doSearch();
                    isSucc = true;
                }
                return isSucc;
            }
        });

        // The adapter reads the activity's m_searchCommunities field on every call rather than
        // holding its own copy, so it still sees the list when the field is reassigned.
        m_Adapter = new SelCommunityAdapter();
        m_lvCommunity.setAdapter(m_Adapter);
        m_lvCommunity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectVillage(position);
            }
        });
        // A null name means no filter, so every project returned for the token is shown.
        initList(null);
    }

    /**
     * 存储选中小区数据
     */
    private void setSelectVillage(int position) {
        // The list position indexes straight into m_searchCommunities, because the adapter renders
        // that same list in order.
        Project selectProject = m_searchCommunities.get(position);
        m_preferenceCenter.setProjectInfo(selectProject);
        m_preferenceCenter.setProjectId(selectProject.getId());
        getWholeUser(selectProject.getId());
    }

    /**
     * 进一步获取全部User信息
     */
    private void getWholeUser(final String pid) {
        // The request carries both the token and the chosen project id. Only the response's user
        // and role list are used.
        OkHttpClientManager.postAsyn("https://service.example/proSvc/gwn/s/user/token" + String.format(
                        "?token=%s&projectId=%s",
                        m_preferenceCenter.getUserTokenFromSharePre(),
                        pid),
                new BaseResultCallback<HttpResult>() {
                    @Override
                    public void onResponse(HttpResult response) {
                        // Only code 1 proceeds. Any other code does nothing, and the screen stays
                        // open.
                        if(response.getCode() == 1){
                            List<UserProjectRole> roles = response.getRoleList();
                            if(roles != null){
                                for(UserProjectRole role : roles){
                                    // The first role whose project id equals pid is attached to
                                    // the user and saved. If no role matches, or the list is null,
                                    // the stored user and role are left unchanged.
                                    if(role.getProjectId().equals(pid)){
                                        User tempUser = response.getUser();
                                        tempUser.setUserRole(role);
                                        m_preferenceCenter.setUserInfoToSharePre(tempUser);
                                        m_preferenceCenter.setUserRole(role);
                                        break;
                                    }
                                }
                            }
                            // The FinishEvent goes out on the default EventBus before the next
                            // screen starts. Routing then checks response.getUser(), not the
                            // stored copy, in this order: sign person, supplier, surveyor, and
                            // otherwise the main screen. The first test that matches wins.
                            EventBus.getDefault().post(new FinishEvent());
                            // 根据用户角色去相应的界面
                            if (TypeUtil.isSignPerson(response.getUser()))
                                DeliveryListActivity.launchMe(getActivity());
                            else if (TypeUtil.isSupplier(response.getUser()))
                                SupplierHomepageActivity.launchMe(getActivity());
                            else if(TypeUtil.isSurveyor(response.getUser()))
                                SurveyorActivity.launchMe(getActivity());
                            else
                                MainActivity.comeToMe(getActivity());
                            // Closes this screen once the next one has been started.
                            finish();
                        }
                    }
                });
    }

    /**
     * 数据加载到列表
     */
    private void initList(final String name) {
        // Fetches the user's projects for the stored token with an empty JSON body. A search name
        // is not sent; it is applied to the response afterwards.
        OkHttpClientManager.postAsyn("https://service.example/proSvc/gwn/s/user/token" + String.format(
                        "?token=%s",
                        m_preferenceCenter.getUserTokenFromSharePre()),
                "{}",
                new OkHttpClientManager.ResultCallback<HttpResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On a network failure only a toast is shown, and the current list stays
                        // as it was.
                        T.showShort("网络异常，加载失败");
                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        // Both code 1 and a non-null project list are needed. Anything else,
                        // including code 1 with no list, leads to the account-error dialog.
                        if (response.getCode() == 1 && response.getProjectList() != null) {
                            mUser = response.getUser();

                            // The list is cleared in place, so the filter branch below refills the
                            // same list object.
                            if (m_searchCommunities.size() > 0)
                                m_searchCommunities.clear();

                            // The filter is exact equality on the project name: typing only part
                            // of a name gives an empty list, while an empty search box counts as
                            // no filter and shows every project.
                            if (!TextUtils.isEmpty(name)) {
                                for (Project p : response.getProjectList()) {
                                    if (name.equals(p.getName())) {
                                        m_searchCommunities.add(p);
                                    }
                                }
                            } else {
                                // Copies the response list so a later clear empties this
                                // activity's list, not the response's own.
                                m_searchCommunities = new ArrayList<>(response.getProjectList());
                            }
                            m_Adapter.notifyDataSetChanged();
                        } else {
                            // Only a confirm logs out, opens login, posts the logout event and
                            // closes this screen. Dismissing the dialog leaves the screen showing
                            // the previous list.
                            new CommomDialog(SelectCommunityActivity.this, R.style.dialog, "账号异常\n请更换账号", false, new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        LogoutUtil.logout();
                                        LoginActivity.launchMe(SelectCommunityActivity.this, null);
                                        EventBus.getDefault().post(new EventManager(EventManager.TYPE_LOGOUT));
                                        finish();
                                    }
                                }
                            }).show();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view is handled, and it leaves the same way as the back key.
        switch (v.getId()) {
            case R.id.tv_sel_community_cancel:
                finishIfLogin();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isSucc = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishIfLogin();
            isSucc = true;
        }
        return isSucc;
    }

    /**
     * 判断登录状态
     */
    private void finishIfLogin() {
        // Reads the extra again rather than using the cached field; both come from the same
        // intent, so the value matches.
        boolean isFromLogin = getIntent().getBooleanExtra(INTENT_IS_FROM_LOGIN, false);
        // Leaving without picking a project right after login logs the user out before closing.
        if (isFromLogin) {
            LogoutUtil.logout();
        }
        finish();
    }

    /**
     * 搜索小区
     */
    private void doSearch() {
        // Hides the keyboard, then reloads from the server with the box text as an exact-name
        // filter.
        KeyboardUtil.hideKeyboard(this, getCurrentFocus());
        initList(m_etSearch.getText().toString());
    }

    /**
     * Lets the anonymous callbacks pass this activity to the launchMe-style helpers.
     */
    private Activity getActivity() {
        return this;
    }

    /**
     * Renders m_searchCommunities directly, so its count and items always follow the activity's
     * current list.
     */
    private class SelCommunityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return m_searchCommunities.size();
        }

        @Override
        public Object getItem(int position) {
            return m_searchCommunities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            Project communityJsonBean = (Project) getItem(position);
            // A recycled row reuses the holder stored in its tag, which avoids repeating the view
            // lookups. Only the name and address are filled in.
            if (convertView == null) {
                convertView = View.inflate(SelectCommunityActivity.this,
                        R.layout.listview_item_sel_community, null);
                viewHolder = new ViewHolder();
                viewHolder.communityName = (TextView) convertView
                        .findViewById(R.id.tv_village_name);
                viewHolder.communityAddress = (TextView) convertView
                        .findViewById(R.id.tv_address);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_vip);
                viewHolder.distance = (TextView) convertView.findViewById(R.id.tv_distance);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.communityName.setText(communityJsonBean.getName());
            viewHolder.communityAddress.setText(communityJsonBean.getAddress());
            return convertView;
        }

        class ViewHolder {
            TextView communityName;
            TextView communityAddress;
            ImageView icon;
            TextView distance;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops and destroys the location client, then nulls it so it cannot be used after the
        // activity is gone.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }
}
