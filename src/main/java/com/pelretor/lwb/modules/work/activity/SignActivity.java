/*
 * Shows one day's attendance for a worker: sign-in and sign-out positions on two map views, a
 * daily log, photos, and day and night work hours. onCreate picks a mode from the launch intent.
 * One mode shows another user's record, either passed in or fetched by user id. The other shows
 * the signed-in user's own day: it loads today's log from the server, then starts a single
 * location fix. hasSignIn and hasSignOut, filled from the log's sign list, decide which maps show
 * the live position and whether signing is allowed. Saving either posts the edited log or uploads
 * newly added photos before posting a fresh log.
 */
package com.pelretor.lwb.modules.work.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PicSelectView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.pelretor.lwb.Behaviors;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.resource.Pic;
import com.pelretor.lwb.bean.ne.resource.ResourceResult;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.work.UserSign;
import com.pelretor.lwb.bean.ne.work.UserSignLog;
import com.pelretor.lwb.bean.ne.work.UserSignStatus;
import com.pelretor.lwb.bean.ne.work.UserSignType;
import com.pelretor.lwb.bean.ne.work.WorkData;
import com.pelretor.lwb.modules.main.PhotoActivity;
import com.pelretor.lwb.modules.work.detail.DetailActivity;
import com.pelretor.lwb.cyrarex.AppTaskBase;
import com.pelretor.lwb.cyrarex.TaskProgressViewerByMask;
import com.pelretor.util.DateUtils;
import com.pelretor.util.GetPhotosHelper;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.ImageLoader;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.UploadUtil;
import com.squareup.okhttp.Request;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cyrarex.android.utilities.ExceptionUtil;

/**
 * Implements the photo listener so paths picked through GetPhotosHelper are appended to the photo
 * selector via getPhoto.
 */
public class SignActivity extends Activity implements GetPhotosHelper.OnGetPhotoListener {

    @BindView(R.id.pic_select)
    PicSelectView mPicSelect;
    @BindView(R.id.et_daily)
    EditText mEtDaily;
    @BindView(R.id.et_work_moring)
    EditText mEtWorkMoring;
    @BindView(R.id.et_work_evening)
    EditText mEtWorkEvening;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.btn_save)
    TextView mBtnSave;
    @BindView(R.id.sign_btn_sign)
    TextView sign_btn_sign;
    @BindView(R.id.sign_btn_sign_rest)
    TextView sign_btn_sign_rest;
    @BindView(R.id.sign_btn_signed)
    TextView sign_btn_signed;
    @BindView(R.id.sign_btn_in_refresh)
    TextView sign_btn_in_refresh;
    @BindView(R.id.sign_btn_out_refresh)
    TextView sign_btn_out_refresh;
    @BindView(R.id.sign_iv_work_type)
    ImageView sign_iv_work_type;
    @BindView(R.id.lv_in_or_out_nodata_text)
    TextView lv_in_or_out_nodata_text;
    @BindView(R.id.lv_in_or_out)
    ListView lv_in_or_out;
    @BindView(R.id.tv_time_in)
    TextView mTvTimeIn;
    @BindView(R.id.tv_time_out)
    TextView mTvTimeOut;
    @BindView(R.id.tv_address_in)
    TextView mTvAddressIn;
    @BindView(R.id.tv_address_out)
    TextView mTvAddressOut;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.map_sign_in)
    MapView mMapSignIn;
    @BindView(R.id.map_sign_out)
    MapView mMapSignOut;
    /**
     * Created in onCreate with this activity as its listener; onActivityResult forwards every
     * result to it so picked photos come back through getPhoto.
     */
    private GetPhotosHelper mHelper;
    /**
     * Both AMap handles are read from their MapViews in initMap; they stay null until then, and
     * every marker method depends on them.
     */
    private AMap mAMapIn;
    private AMap mAMapOut;
    /**
     * Created only in the own-day mode, so dismissDialog must tolerate it being null in the other
     * mode.
     */
    private ProgressDialog mDialog;
    /**
     * Recreated on every initLocation call and destroyed in onDestroy; the previous instance is
     * destroyed before replacement.
     */
    private AMapLocationClient mLocationClient = null;
    //地图定位选项
    private AMapLocationClientOption mLocationOption = null;

    /**
     * Last successful fix, written by the location listener and sent by doSign; both stay 0.0
     * until a fix arrives.
     */
    private double lng;
    private double lat;

    /**
     * Set only in setTypeSignView when the logged-in user is the viewed user's labor leader;
     * onClick uses it to route Save to doLeaderSave.
     */
    private boolean isLeader;
    /**
     * Set from the size of the log's sign list: one entry means signed in, two means signed in and
     * out; doSign also sets hasSignIn after a successful sign-in.
     */
    private boolean hasSignIn;
    private boolean hasSignOut;

    private User mUser;
    /**
     * The record on screen; null when none was passed or none was returned for today, which
     * doLeaderSave and the history button check.
     */
    private UserSignLog mLog;
    /**
     * Assigned only in initTypeWorkData, so it stays null in the viewing mode.
     */
    private String mProjectId;
    /**
     * Replaced by the log's own list when it has one; doSign appends a new sign-in to it.
     */
    private List<UserSign> mUserSigns = new ArrayList<UserSign>();
    /**
     * Count of photos that already belong to the saved log, set in setView. Photos after this
     * index are new: with 2 saved and 1 added the selector holds 3, so Save uploads subList(2, 3).
     */
    private int htmlPhotoSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ButterKnife.bind(this);

        // MapView requires onCreate with the saved state before its map is used, which is why this
        // comes before initMap reads the AMap objects.
        mMapSignIn.onCreate(savedInstanceState);
        mMapSignOut.onCreate(savedInstanceState);
        mHelper = new GetPhotosHelper(this);
        mHelper.setOnGetPhotoListener(this);

        // Any other value, including the default 0, matches neither branch and leaves the screen
        // unfilled.
        mCurrentFromType = getIntent().getIntExtra(INTENT_FROM_TYPE, 0);
        if (mCurrentFromType == TYPE_SIGN_FRAGMENT) {
            initTypeSignView();
        } else if (mCurrentFromType == TYPE_WORK_ACTIVITY) {
            initTypeWorkView();
            initTypeWorkData();
        }
    }

    private void initTypeSignView() {
        // The viewing mode either receives a whole log or, through the second launchMe, only a
        // user id and date.
        mLog = (UserSignLog) getIntent().getSerializableExtra(INTENT_USERSIGNLOG);
        initMap();
        if (mLog != null) {
            mUser = mLog.getUserInfo();
            setView();
            // The year also goes through %02d, but width is only a minimum, so 2024 still prints
            // as 2024.
            mTvDate.setText(String.format("%02d-%02d-%02d", mLog.getLogYear(), mLog.getLogMonth(), mLog.getLogDay()));
            List<String> photoPath = new ArrayList<>();
            if (mLog.getPicList() != null) {
                for (Pic pic : mLog.getPicList()) {
                    // Prefers the remote URL and falls back to the native URL when the remote one
                    // is empty.
                    if (TextUtils.isEmpty(pic.getQiniuUrl())) {
                        photoPath.add(pic.getNativeUrl());
                    } else {
                        photoPath.add(pic.getQiniuUrl());
                    }
                }
            }
            mPicSelect.setPhotoPaths(photoPath);
            if (mLog.getUserSignList() != null) {
                mUserSigns = mLog.getUserSignList();
            }

            // With two signs the list order is not relied on: if the first is not START_WORK, the
            // second is drawn as the sign-in. Any size other than 1 or 2 leaves both flags false.
            if (mUserSigns != null) {
                if (mUserSigns.size() == 1) {
                    hasSignIn = true;
                    setAMapIn(mUserSigns.get(0));
                } else if (mUserSigns.size() == 2) {
                    hasSignIn = true;
                    hasSignOut = true;
                    if (mUserSigns.get(0).getType().equals(UserSignType.START_WORK)) {
                        setAMapIn(mUserSigns.get(0));
                        setAMapOut(mUserSigns.get(1));
                    } else {
                        setAMapIn(mUserSigns.get(1));
                        setAMapOut(mUserSigns.get(0));
                    }
                }
            }
            // Tapping a photo still opens the viewer; setTypeSignView then turns off adding.
            initPicSelect();
            setTypeSignView();
        } else {
            // Without a log the date comes from intent extras defaulting to 0; year 2024, month 3,
            // day 5 prints 2024-03-05.
            int year = getIntent().getIntExtra(INTENT_YEAR,0);
            int month = getIntent().getIntExtra(INTENT_MONTH,0);
            int date = getIntent().getIntExtra(INTENT_DAY,0);
            mTvDate.setText(String.format("%d-%02d-%02d",year,month,date));
            // The user is loaded asynchronously, so name, avatar and leader checks appear only
            // after the response.
            getUserById(getIntent().getStringExtra(INTENT_USER));
        }
    }

    /**
     * Posts {"id": id} with the session token in the query string. Code 1 is success;
     * setTypeSignView runs only if at least one user comes back, otherwise the screen keeps just
     * the date.
     */
    private void getUserById(String id){
        OkHttpClientManager.postAsyn("https://www.service.example/appSvc/gwn/s/user/search?token="
                + AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                String.format("{\"id\":\"%s\"}", id), new BaseResultCallback<HttpResult>((ProgressBar) null) {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            if (response.getUserList() != null && response.getUserList().size() > 0) {
                                mUser = response.getUserList().get(0);
                                setTypeSignView();
                            }
                        }
                    }
                });
    }

    /**
     * Compares the logged-in user from preferences with the viewed user's labor-leader id. A
     * leader keeps the hour fields editable and sees Save; anyone else gets read-only hours and no
     * Save. In both cases the daily text, photo adding and sign buttons are turned off.
     */
    private void setTypeSignView(){
        User u = AppApplication
                .getInstance()
                .getCenters()
                .getPreferenceCenter().getUserInfoFromSharePre();
        if (mUser.getUserRole() != null && u.getId().equals(mUser.getUserRole().getLaborLeaderId())) {
            isLeader = true;
            mBtnSave.setVisibility(View.VISIBLE);
        } else {
            mEtWorkEvening.setEnabled(false);
            mEtWorkMoring.setEnabled(false);
            mBtnSave.setVisibility(View.GONE);
        }
        mTvName.setText(mUser.getName());
        ImageLoader.load(getActivity(), mUser.getHeadUrl(), mIvHead);
        mEtDaily.setEnabled(false);
        mPicSelect.needAdd(false);
        sign_btn_sign.setVisibility(View.GONE);
        sign_btn_signed.setVisibility(View.GONE);
    }

    /**
     * Sets up the own-day view before data arrives: maps, the locating dialog, today's date and
     * photo clicks. The user always comes from preferences, and hour fields are read-only in this
     * mode.
     */
    protected void initTypeWorkView() {
        initMap();
        initProgressDialog();
        initDate();
        initPicSelect();
        mUser = AppApplication
                .getInstance()
                .getCenters()
                .getPreferenceCenter().getUserInfoFromSharePre();
        mEtWorkEvening.setEnabled(false);
        mEtWorkMoring.setEnabled(false);
        if (mUser.getUserRole() != null) {
            // When the role status step is 4 or more, both sign buttons and Save are hidden; a
            // missing role or status leaves them visible.
            if (mUser.getUserRole().getStatus() != null && mUser.getUserRole().getStatus().getStep() >= 4) {
                sign_btn_sign.setVisibility(View.GONE);
                sign_btn_signed.setVisibility(View.GONE);
                mBtnSave.setVisibility(View.GONE);
            }
        }
        mTvName.setText(mUser.getName());
        ImageLoader.load(getActivity(), mUser.getHeadUrl(), mIvHead);
    }

    /**
     * Asks for the user's own logs between the start and end of today in this project and keeps
     * the first one returned.
     */
    protected void initTypeWorkData(){
        mProjectId = AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId();
        OkHttpClientManager.postAsyn("https://www.service.example/appSvc/gwn/s/userSignLog/searchByOwn"
                + String.format("?token=%s&projectId=%s&beginTime=%d&endTime=%d",
                AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                mProjectId, getTimeStart(), getTimeEnd()),
                "{}", new OkHttpClientManager.ResultCallback<HttpResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        com.pelretor.util.T.showShort("网络或服务器出错");
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            if (response.getUserSignLogList() != null && response.getUserSignLogList().size() > 0) {
                                mLog = response.getUserSignLogList().get(0);
                                setView();
                            }
                            // Location starts only after the log is applied, so hasSignIn and
                            // hasSignOut are already set when onLocationChanged decides which maps
                            // get the live marker. This happens on success with or without a log.
                            initLocation();
                        } else {
                            // On a failed code no location starts, so the dialog has to be
                            // dismissed here.
                            dismissDialog();
                            com.pelretor.util.T.showShort("接口调用失败");
                        }

                    }
                });
    }

    /**
     * Copies the log into the editable views. Hours appear only when above 0, so a zero leaves the
     * field empty instead of showing 0.0.
     */
    private void setView() {
        mEtDaily.setText(mLog.getLog());
        List<String> photoPath = new ArrayList<>();
        if (mLog.getPicList() != null) {
            for (Pic pic : mLog.getPicList()) {
                if (TextUtils.isEmpty(pic.getQiniuUrl())) {
                    photoPath.add(pic.getNativeUrl());
                } else {
                    photoPath.add(pic.getQiniuUrl());
                }
            }
        }
        if (mLog.getWorkDayHour() > 0){
            mEtWorkMoring.setText(String.valueOf(mLog.getWorkDayHour()));
        }
        if (mLog.getWorkNightHour() > 0){
            mEtWorkEvening.setText(String.valueOf(mLog.getWorkNightHour()));
        }
        // Recorded before the selector gets the paths so Save can later tell saved photos from
        // added ones.
        htmlPhotoSize = photoPath.size();
        mPicSelect.setPhotoPaths(photoPath);
        if (mLog.getUserSignList() != null) {
            mUserSigns = mLog.getUserSignList();
        }

        // Same sign-list rule as the viewing mode: one entry is the sign-in, two are split by the
        // first entry's type.
        if (mUserSigns != null) {
            if (mUserSigns.size() == 1) {
                hasSignIn = true;
                setAMapIn(mUserSigns.get(0));
            } else if (mUserSigns.size() == 2) {
                hasSignIn = true;
                hasSignOut = true;
                if (mUserSigns.get(0).getType().equals(UserSignType.START_WORK)) {
                    setAMapIn(mUserSigns.get(0));
                    setAMapOut(mUserSigns.get(1));
                } else {
                    setAMapIn(mUserSigns.get(1));
                    setAMapOut(mUserSigns.get(0));
                }
            }
        }
    }

    /**
     * Labels the sign by its status (VALID gets one label, anything else the other), shows its
     * address, and centres the map on its coordinates with a marker. changeLatLng moves only the
     * centre, so the zoom set in initMap is kept.
     */
    private void setAMapIn(UserSign userSign) {
        if (UserSignStatus.VALID.equals(userSign.getStatus())) {
            mTvTimeIn.setText("场内签到");
        } else {
            mTvTimeIn.setText("场外签到");
        }
        mTvAddressIn.setText(userSign.getSignAddress());
        mAMapIn.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(userSign.getLatitude(),
                userSign.getLongitude())));
        final MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(userSign.getLatitude(), userSign.getLongitude()));
        mAMapIn.addMarker(markerOptions);
    }

    private void setAMapOut(UserSign userSign) {
        if (UserSignStatus.VALID.equals(userSign.getStatus())) {
            mTvTimeOut.setText("场内签到");
        } else {
            mTvTimeOut.setText("场外签到");
        }
        mTvAddressOut.setText(userSign.getSignAddress());
        mAMapOut.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(userSign.getLatitude(),
                userSign.getLongitude())));
        final MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(userSign.getLatitude(), userSign.getLongitude()));
        mAMapOut.addMarker(markerOptions);
    }

    /**
     * Uses the lat and lng fields, not the passed location; the listener assigns them just before
     * calling this.
     */
    private void setAMap(AMap aMap, AMapLocation aMapLocation) {
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat,
                lng)));
        final MarkerOptions markerOptionsOut = new MarkerOptions();
        markerOptionsOut.position(new LatLng(lat, lng));
        aMap.addMarker(markerOptionsOut);
    }

    /**
     * Device-local date in yyyy-MM-dd form, e.g. 2024-03-05.
     */
    private void initDate() {
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        mTvDate.setText(date);
    }

    private void initPicSelect() {
        mPicSelect.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                // Opens the viewer on the path at the tapped index, whether it is a remote URL or
                // a local file.
                PhotoActivity.launchMe(getActivity(), null, mPicSelect.getPhotoPaths().get(position));
            }

            @Override
            public void onPhotoLongClick(int position) {
            }

            @Override
            public void onAddClick() {
                // The chosen photo returns through onActivityResult, then the helper, then
                // getPhoto.
                mHelper.showSelectPicDialog();
            }
        });
    }

    /**
     * Shown at once and closed by dismissDialog on the first location callback or a failed log
     * request.
     */
    private void initProgressDialog() {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage("正在定位");
        mDialog.show();
    }

    /**
     * Can run more than once: each map is fetched only while still null. Both maps are fixed at
     * zoom 15 with zoom controls and gestures off, so later camera moves never change scale.
     */
    private void initMap() {
        if (mAMapIn == null) {
            mAMapIn = mMapSignIn.getMap();
        }

        if (mAMapOut == null) {
            mAMapOut = mMapSignOut.getMap();
        }
        mAMapIn.moveCamera(CameraUpdateFactory.zoomTo(15));
        mAMapOut.moveCamera(CameraUpdateFactory.zoomTo(15));
        UiSettings mUiSettings = mAMapOut.getUiSettings();//实例化UiSettings类对象
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setZoomGesturesEnabled(false);

        UiSettings mUiSettingsIn = mAMapIn.getUiSettings();//实例化UiSettings类对象
        mUiSettingsIn.setZoomControlsEnabled(false);
        mUiSettingsIn.setZoomGesturesEnabled(false);
    }

    /**
     * The refresh buttons call this again, so any previous client is destroyed first to avoid two
     * clients reporting to the same listener.
     */
    private void initLocation() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        //初始化client
        mLocationClient = new AMapLocationClient(AppApplication.getInstance());
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数

        mLocationOption = new AMapLocationClientOption();

        // Battery-saving mode plus once-location means each start yields a single fix for the
        // listener.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);

        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        //设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Dismissed before the error check, so a failed fix also clears the locating dialog.
            dismissDialog();
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    lat = aMapLocation.getLatitude();
                    lng = aMapLocation.getLongitude();
                    // A map that already shows a recorded sign keeps that marker; only maps
                    // without one show the current position.
                    if (!hasSignIn) {
                        setAMap(mAMapIn, aMapLocation);
                    }
                    if (!hasSignOut) {
                        setAMap(mAMapOut, aMapLocation);
                    }
                } else {
                    //定位失败
                    Log.d("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign_btn_sign:
                // A second sign-in is refused locally. Sign-out goes straight to doSign, which
                // rejects it when there is no sign-in.
                if (hasSignIn) {
                    Behaviors.toastMessage(getApplicationContext(), "今天已经签到过了", null);
                } else {
                    doSign(UserSignType.START_WORK);

                }
                break;

            case R.id.sign_btn_signed:
                doSign(UserSignType.FINISH_WORK);
                break;

            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_save:
                // A leader edits the existing log. Otherwise, if the photo count still equals the
                // saved count nothing is uploaded and doSave gets null, so the new log carries no
                // photo list; if photos were added they are uploaded first.
                if (isLeader){
                    doLeaderSave();
                }else {
                    if (mPicSelect.getPhotoPaths().size() == htmlPhotoSize) {
                        doSave(null);
                    } else {
                        new UpLoadTask().execute();
                    }
                }
                break;

            case R.id.tv_date:
                // Opening the detail page from the date is skipped when viewing another user's
                // record.
                if (getIntent().getIntExtra(INTENT_FROM_TYPE,0) != TYPE_SIGN_FRAGMENT){
                    String[] tags = {"考勤"};
                    WorkData workData = new WorkData();
                    workData.setUserProjectRole(mUser.getUserRole());
                    DetailActivity.launchMe(getActivity(),null,0,mUser.getId(),
                            true,workData,tags,null,true,"考勤签到");
                }
                break;

            case R.id.btn_sign_history:
                // Uses the log's date when a log exists; otherwise the intent date, where each
                // part defaults to today.
                if (mLog != null){
                    SignHistoryActivity.launchMe(this,mUser.getId(),mLog.getLogYear(),mLog.getLogMonth(),mLog.getLogDay());
                } else {
                    int year = getIntent().getIntExtra(INTENT_YEAR,DateUtils.getCurrentYear());
                    int month = getIntent().getIntExtra(INTENT_MONTH,DateUtils.getCurrentMonth());
                    int date = getIntent().getIntExtra(INTENT_DAY,DateUtils.getCurrentDay());
                    SignHistoryActivity.launchMe(this,mUser.getId(),year,month,date);
                }
                break;

            // Both refresh buttons start a new single fix; only maps without a recorded sign are
            // redrawn.
            case R.id.sign_btn_in_refresh:
            case R.id.sign_btn_out_refresh:
                initLocation();
                break;
        }
    }

    /**
     * Writes the parsed hours into mLog itself and posts the whole log with the owner's user id in
     * the query. An empty field keeps the stored value; "8.5" becomes 8.5. A non-numeric entry
     * shows a toast and posts nothing.
     */
    private void doLeaderSave(){
        if (mLog == null) {
            Behaviors.toastMessage(getApplicationContext(), "没有签到记录", null);
            return;
        }
        try {
            if (!TextUtils.isEmpty(mEtWorkEvening.getText().toString())) {
                mLog.setWorkNightHour(Double.valueOf(mEtWorkEvening.getText().toString()));
            }
            if (!TextUtils.isEmpty(mEtWorkMoring.getText().toString())) {
                mLog.setWorkDayHour(Double.valueOf(mEtWorkMoring.getText().toString()));
            }
        } catch (NumberFormatException e) {
            Behaviors.toastMessage(getApplicationContext(), "工时格式错误", null);
            return;
        }
        OkHttpClientManager.postAsyn("https://www.service.example/appSvc/gwn/s/userSignLog"
                + String.format("?token=%s&userId=%s",
                        AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                        mLog.getUserId()),
                GsonUtil.toJson(mLog), new OkHttpClientManager.ResultCallback<HttpResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.d("MapActivity", e.toString());
                com.pelretor.util.T.showShort("网络或服务器出错");
            }

            @Override
            public void onResponse(HttpResult response) {
                // The screen closes only on code 1; other codes leave it open with no message.
                if (response.getCode() == 1) {
                    Behaviors.toastMessage(getApplicationContext(), "保存成功", null);
                    finish();
                }
            }
        });
    }

    /**
     * The stored flag is today's date string joined with the user id. It is written only when the
     * image is tapped, so after a tap the dialog does not show again that day for that user, while
     * closing it without tapping lets it appear on the next sign.
     */
    private void getBonus(){
        if (!AppApplication.getInstance().getCenters().getPreferenceCenter().getBonusGet().equals(DateUtils.getTodayStr()
                + AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre().getId())) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.imageview_get_bonus, null);
            final Dialog dialog = new AlertDialog.Builder(getActivity())
                    .setView(view)
                    .create();
            // A transparent window background leaves only the inflated image visible.
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

            ImageView image = (ImageView) view.findViewById(R.id.iv);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AppApplication.getInstance().getCenters().getPreferenceCenter().setBonusGet(DateUtils.getTodayStr()
                            + AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre().getId());
                    BonusGetActivity.launchMe(getActivity());
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Posts the JSON built by getLogJson with the token in the query and closes the screen only on
     * code 1.
     */
    private void doSave(List<Pic> list) {
        OkHttpClientManager.postAsyn("https://www.service.example/appSvc/gwn/s/userSignLog?token="
                        + AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                getLogJson(list), new OkHttpClientManager.ResultCallback<HttpResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.d("MapActivity", e.toString());
                        com.pelretor.util.T.showShort("网络或服务器出错");
                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            Behaviors.toastMessage(getApplicationContext(), "保存成功", null);
                            finish();
                        }
                    }
                });
    }

    /**
     * Builds a new log for the logged-in user from the form fields, with hour fields set only when
     * they are non-empty. When list is non-null, the saved log's pictures are inserted at index 0
     * so order matches the selector: saved [A, B] plus uploaded [C] gives [A, B, C]. With null the
     * picture list is left unset.
     */
    private String getLogJson(List<Pic> list) {
        UserSignLog log = new UserSignLog();
        log.setUserId(AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre().getId());
        if (!TextUtils.isEmpty(mEtWorkMoring.getText().toString())) {
            log.setWorkDayHour(Double.valueOf(mEtWorkMoring.getText().toString()));
        }
        if (!TextUtils.isEmpty(mEtWorkEvening.getText().toString())) {
            log.setWorkNightHour(Double.valueOf(mEtWorkEvening.getText().toString()));
        }
        log.setProjectId(mProjectId);
        log.setLog(mEtDaily.getText().toString());
        if (list != null) {

            if (mLog != null && mLog.getPicList() != null){
                list.addAll(0,mLog.getPicList());
            }
            log.setPicList(list);
        }
        Gson gson = new Gson();
        return gson.toJson(log);
    }

    /**
     * Only a sign-out before any sign-in is blocked; sign-in is always posted. Locale.US keeps a
     * decimal point in the coordinates whatever the device locale, and %f writes six decimals,
     * e.g. 116.397128.
     */
    private void doSign(final UserSignType type) {
        if (!(hasSignIn == false && type.equals(UserSignType.FINISH_WORK))) {
            OkHttpClientManager.postAsyn("https://www.service.example/appSvc/gwn/s/userSign"
                            + String.format(Locale.US, "?token=%s&projectId=%s&type=%s&longitude=%f&latitude=%f",
                            AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                            mProjectId, type.toString(), lng, lat),
                    "{}", new OkHttpClientManager.ResultCallback<HttpResult>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Log.d("MapActivity", e.toString());
                            com.pelretor.util.T.showShort("网络或服务器出错");
                        }

                        @Override
                        public void onResponse(HttpResult response) {
                            if (response.getCode() == 1) {
                                UserSign sign = response.getUserSign();
                                // A sign-in updates the left labels, joins mUserSigns and sets
                                // hasSignIn. A sign-out updates only the right labels and leaves
                                // hasSignOut as it was.
                                if (UserSignType.START_WORK.equals(type)) {
                                    mTvAddressIn.setText(sign.getSignAddress());
                                    if (UserSignStatus.VALID.equals(sign.getStatus())) {
                                        mTvTimeIn.setText("场内签到");
                                    } else {
                                        mTvTimeIn.setText("场外签到");
                                    }

                                    Behaviors.toastMessage(getApplicationContext(), "签到成功", null);
                                    mUserSigns.add(sign);
                                    hasSignIn = true;
                                } else {
                                    mTvAddressOut.setText(sign.getSignAddress());
                                    if (UserSignStatus.VALID.equals(sign.getStatus())) {
                                        mTvTimeOut.setText("场内签到");
                                    } else {
                                        mTvTimeOut.setText("场外签到");
                                    }

                                    Behaviors.toastMessage(getApplicationContext(), "签退成功", null);
                                }
                                // Runs after both sign-in and sign-out succeed; getBonus decides
                                // from preferences whether to show anything.
                                getBonus();
                            }
                        }
                    });
        } else {
            Behaviors.toastMessage(getApplicationContext(), "请先签到", null);
        }
    }

    /**
     * Today at 00:00:00 in the device time zone. Milliseconds keep their current value, so the
     * bound falls within the first second of the day.
     */
    private long getTimeStart() {
        Calendar c1 = new GregorianCalendar();
        c1.set(Calendar.HOUR_OF_DAY, 0); //anything 0 - 23
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.SECOND, 0);
        return c1.getTimeInMillis();
    }

    /**
     * Today at 23:59:59 in the device time zone, ending the window that initTypeWorkData queries.
     */
    private long getTimeEnd() {
        Calendar c2 = new GregorianCalendar();
        c2.set(Calendar.HOUR_OF_DAY, 23); //anything 0 - 23
        c2.set(Calendar.MINUTE, 59);
        c2.set(Calendar.SECOND, 59);
        return c2.getTimeInMillis();
    }


    @Override
    public void getPhoto(String path) {
        // Appended after existing paths, so added photos always sit past htmlPhotoSize, which is
        // what the upload split relies on.
        mPicSelect.addPhotoPath(path);
    }

    /**
     * Uploads only the photos added since loading; the resulting Pic list goes to onExecuteOk,
     * which saves the log with it.
     */
    private class UpLoadTask extends AppTaskBase<Void, List<Pic>> {

        protected UpLoadTask() {
            super(SignActivity.this, new TaskProgressViewerByMask("正在加载..."));
        }

        @Override
        protected List<Pic> doExecute() throws Exception {
            List<Pic> picList = new ArrayList<Pic>();
            List<String> paths = new ArrayList<>();
            // only photos added after the saved ones need uploading
            if (htmlPhotoSize > 0){
                // With saved photos present, only indices from htmlPhotoSize to the end are taken;
                // with none, every path is new.
                paths = mPicSelect.getPhotoPaths().subList(htmlPhotoSize,mPicSelect.getPhotoPaths().size());
            }else {
                paths = mPicSelect.getPhotoPaths();
            }

            // With nothing to upload the list stays empty but non-null, so doSave still sets the
            // picture list, holding just the saved pictures.
            if (paths.size() > 0) {
                picList = doUpLoad(paths);
            }
            return picList;
        }

        @Override
        protected void onExecuteOk(List<Pic> result) {
            doSave(result);
        }
    }

    /**
     * Uploads each path in order as a multipart form, one request per file, and maps each code-1
     * response to a Pic holding the resource id and both URLs.
     */
    private List<Pic> doUpLoad(List<String> paths) throws Exception {
        List<Pic> pics = new ArrayList<Pic>();
        for (String path : paths) {
            File file = new File(path);
            Map<String, String> textMap = new HashMap<String, String>();
            Map<String, Object> paramMap = new HashMap<String, Object>();
            // The description field carries the file name as the title with an empty introduction.
            textMap.put("description", "{title:" + file.getName() + ",introduction:}");
            Map<String, Object> fileMap = new HashMap<String, Object>();
            paramMap.clear();
            paramMap.put("filepath", file.getAbsolutePath());
            paramMap.put("filename", file.getName());
            fileMap.put("file", paramMap);
            String ret = UploadUtil.formUpload("https://www.service.example/appSvc/gwn/s/resource?token="
                    + AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre() +
                    "&mode=1", textMap, fileMap);
            ResourceResult result = GsonUtil.fromJson(ret, ResourceResult.class);
            if (result.getCode() == 1) {
                Pic pic = new Pic();
                pic.setResourceId(result.getResource().getId());
                pic.setNativeUrl(result.getResource().getUrl());
                pic.setQiniuUrl(result.getResource().getQiniuUrl());
                pics.add(pic);
            } else {
                // Any failed upload stops the loop and throws, so Pics from earlier files are not
                // returned.
                throw new Exception("图片上传失败");
            }
        }
        return pics;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the helper, which owns the camera and gallery request codes.
        mHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Gives anonymous inner classes a short way to reach the activity where this would mean the
     * inner object.
     */
    private Activity getActivity() {
        return this;
    }

    private void dismissDialog() {
        // Guarded because mDialog exists only in the own-day mode and may already be closed by an
        // earlier callback.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        mMapSignIn.onPause();
        mMapSignOut.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapSignIn.onResume();
        mMapSignOut.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both maps are destroyed with the activity, and any location client is stopped so it
        // stops delivering fixes to this destroyed screen.
        mMapSignIn.onDestroy();
        mMapSignOut.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * Values for INTENT_FROM_TYPE that onCreate checks: 101 selects the viewing mode and 102 the
     * own-day mode.
     */
    public static final int TYPE_SIGN_FRAGMENT = 101;
    public static final int TYPE_WORK_ACTIVITY = 102;

    private static final String INTENT_FROM_TYPE = "from_type";
    private static final String INTENT_USERSIGNLOG = "usersignlog";
    private static final String INTENT_USER = "user";
    private static final String INTENT_YEAR = "year";
    private static final String INTENT_MONTH = "month";
    private static final String INTENT_DAY = "day";
    /**
     * Read once in onCreate; the date click checks the intent extra directly instead.
     */
    private int mCurrentFromType;

    /**
     * Launches with a whole log for the viewing mode. A null request code falls back to a fixed
     * default.
     */
    public static void launchMe(Activity fromActivity,
                                Integer requestCode,
                                int fromType,
                                UserSignLog bean) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        Intent intent = new Intent(fromActivity, SignActivity.class);
        intent.putExtra(INTENT_FROM_TYPE, fromType);
        intent.putExtra(INTENT_USERSIGNLOG, bean);
        fromActivity.startActivityForResult(intent, requestCode == null ? 33605
                : requestCode);
    }

    /**
     * Launches without a log, so the viewing mode shows the given date and fetches the user by id.
     * A null request code uses the same default.
     */
    public static void launchMe(Activity fromActivity,
                                Integer requestCode,
                                int fromType,
                                String userId,
                                int year,
                                int month,
                                int date) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        Intent intent = new Intent(fromActivity, SignActivity.class);
        intent.putExtra(INTENT_USER, userId);
        intent.putExtra(INTENT_FROM_TYPE, fromType);
        intent.putExtra(INTENT_YEAR, year);
        intent.putExtra(INTENT_MONTH, month);
        intent.putExtra(INTENT_DAY, date);
        fromActivity.startActivityForResult(intent, requestCode == null ? 33605
                : requestCode);
    }

}
