/*
 * Shows the signed-in user's cameras, plus devices of category A1, in one swipe-refreshable list,
 * and offers per-camera actions and an alarm-service switch. initData registers two broadcast
 * receivers, shows a wait dialog and starts GetCamersInfoListTask. That task refills the adapter
 * with camera rows and then chains GetDeviceInfoListTask, which appends device rows, dismisses the
 * dialog and stops the refresh spinner. The field mCameraInfo holds the last tapped camera; the
 * row listener sets it, and the popup buttons, UpdateDefenceTask and the "update" broadcast all
 * act on it. The title bar's add button toggles a separate three-entry add-device menu.
 */
package com.ixdarel.ezviz.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.adapter.DeviceAndCameraListAdapter;
import com.ixdarel.ezviz.adapter.ListItem;
import com.ixdarel.ezviz.adapter.MenuAdapter;
import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.app.MainActivity;
import com.ixdarel.ezviz.base.BaseFragment;
import com.ixdarel.ezviz.realplay.EZRealPlayActivity;
import com.ixdarel.ezviz.saiying.CameraManager;
import com.ixdarel.ezviz.saiying.HttpMethod;
import com.ixdarel.ezviz.saiying.SaiyingHandler;
import com.ixdarel.ezviz.user.LoginActivity;
import com.ixdarel.ezviz.utils.ToastUtil;
import com.videogo.exception.BaseException;
import com.videogo.open.R;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.remoteplayback.list.PlayBackListActivity;
import com.videogo.scan.main.CaptureActivity;
import com.videogo.ui.devicelist.AutoWifiNetConfigActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.TitleBar;
import com.videogo.widget.TitleMenuItem;
import com.videogo.widget.WaitDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that owns the list, both popups, the broadcast receivers and the background tasks that
 * fill the list.
 */
@SuppressLint("InlinedApi")
public class CameraAndDeviceListFragment extends BaseFragment {
    
    /**
     * Log tag used when the add-device broadcast is received.
     */
    protected static final String TAG = "CameraListFragment";
    // 接收摄像头操作相关广播
    private BroadcastReceiver mReceiver = null;
    /**
     * Handles the "refresh" and "update" actions; registered in initData and unregistered in
     * onDestroy.
     */
    private ChangeCameraNameReceiver changeCameraNameReceiver;
    private ListView mListView = null;
    private SwipeRefreshLayout mListViewLayout = null;
    private DeviceAndCameraListAdapter mListAdapter = null;// 设备列表适配器
    /**
     * Camera from the row last tapped, set by mCameraListener and null until then; the per-camera
     * popup buttons and UpdateDefenceTask read it, so they act on whichever row was tapped most
     * recently.
     */
    private EZCameraInfo mCameraInfo = null;
    private MenuAdapter mMenuAdapter;
    /**
     * 列表标题
     */
    public TitleBar mTitleBar = null;
    private LinearLayout mNoCameraTipLy = null;// 无设备提示
    private LinearLayout mGetCameraFailTipLy = null;// 获取设备失败提示
    private List<TitleMenuItem> mTitleMenuItems = null;
    private WaitDialog mWaitDialog;
    /**
     * Number of cameras requested from getCameraList. It starts at 10 and each swipe refresh adds
     * 5, so the third swipe asks for 25; refreshButtonClicked and the retry tip reuse the current
     * value without growing it.
     */
    private int loadCount = 10;
    private EZOpenSDK mEZOpenSDK = null;
    // 以下控件为listview的弹出窗口
    private PopupWindow mPopupWindow;
    /**
     * Host activity, cached when the view is inflated; receiver registration, popups and
     * UpdateDefenceTask use it.
     */
    private Activity activity;
    private ImageView user_icon;
    private ImageView user_btn;
    // 弹出窗口内的按钮
    private PopupWindow popupwindow;
    private RadioButton tab_devicedefence_btn;
    /**
     * Defence state last shown for the selected camera; the per-camera popup is rebuilt from it,
     * so it must be set before initPopWindowShowView runs.
     */
    private boolean mIsChoice;
    // 模拟报警服务
    private View rl_police_service;
    private Button tb_police_service_switch;
    
    /**
     * Stores the host activity before returning the layout, because later setup and the popups
     * need it.
     */
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        return inflater.inflate(R.layout.fragment_cameralist_page, container, false);
    }
    
    /**
     * Title bar "next" handler. It toggles the add-device menu, which must already have been built
     * by initPopupMenu during initData.
     */
    @Override
    protected void next() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            // 添加菜单: 扫描二维码、Wi-Fi配置、输入序列号
            mPopupWindow.showAsDropDown(getView().findViewById(R.id.titlebar_next_button));
            
        }
        
    }
    
    @Override
    protected void initView(View view) {
        // The back button opens the left slide bar instead, so the host activity must be a
        // MainActivity or the cast fails.
        user_btn = (ImageView) setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).openLeftSlidebar();
            }
        });
        mNoCameraTipLy = (LinearLayout) view.findViewById(R.id.no_camera_tip_ly);
        mGetCameraFailTipLy = (LinearLayout) view.findViewById(R.id.get_camera_fail_tip_ly);
        // A tap on the failure tip goes to onClick, which shows the wait dialog and reloads the
        // list.
        addClickListener(mGetCameraFailTipLy);
        // Looked up in the activity's layout, not the fragment's; updataUserIcon copies its
        // drawable onto user_btn.
        user_icon = (ImageView) getActivity().findViewById(R.id.iv_user_icon);
        mListView = (ListView) view.findViewById(R.id.camera_listview);
        mListViewLayout = (SwipeRefreshLayout) view.findViewById(R.id.camera_listview_layout);
        rl_police_service = view.findViewById(R.id.rl_police_service);
        tb_police_service_switch = (Button) view.findViewById(R.id.tb_police_service_switch);
    }
    
    @Override
    public void initData() {
        mEZOpenSDK = EZOpenSDK.getInstance();
        setTitle(getActivity().getString(R.string.cameras_txt));
        setNextButton(R.drawable.my_add);
        initPopupMenu();
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                LogUtil.debugLog(TAG, "onReceive:" + action);
                // Any add-device success anywhere in the app reloads the list with the current
                // loadCount.
                if (action.equals("com.videogo.action.ADD_DEVICE_SUCCESS_ACTION")) {
                    refreshButtonClicked();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.videogo.action.ADD_DEVICE_SUCCESS_ACTION");
        activity.registerReceiver(mReceiver, filter);
        
        // 添加接受修改设备名称广播；
        changeCameraNameReceiver = new ChangeCameraNameReceiver();
        IntentFilter changeNameFilter = new IntentFilter();
        changeNameFilter.addAction("com.ixdarel.fragment.CameraListFragment.refresh");
        changeNameFilter.addAction("com.ixdarel.fragment.CameraListFragment.update");
        activity.registerReceiver(changeCameraNameReceiver, changeNameFilter);
        
        mListAdapter = new DeviceAndCameraListAdapter(getActivity());
        mWaitDialog = new WaitDialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        mWaitDialog.setCancelable(false);
        // Not cancelable, so it stays up until the task chain dismisses it.
        mWaitDialog.show();
        getCameraInfoList();
        mListAdapter.setCameraOnClickListener(mCameraListener);
        mListViewLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull requests 5 more cameras than the previous load, then runs the same
                // camera-then-device chain.
                loadCount += 5;
                new GetCamersInfoListTask(loadCount).execute();
            }
        });
        mListViewLayout
            .setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mListView.setAdapter(mListAdapter);
        addClickListener(mGetCameraFailTipLy);
        
        /**
         * *模拟报警服务
         */
        initPoliceService();
        
        // Builds the per-camera popup once without showing it; popwindowShow builds a fresh one on
        // each use.
        initPopWindowShowView();
    }
    
    /**
     * 初始化弹窗控件；
     */
    private PopupWindow initPopWindowShowView() {
        View cameralist_dialog = View.inflate(activity, R.layout.cameralist_item_dialog_main, null);
        tab_devicedefence_btn = (RadioButton) cameralist_dialog.findViewById(R.id.tab_devicedefence_btn_dialog);
        // The defence button's selected state mirrors mIsChoice, which popwindowShow sets from the
        // camera just before calling this.
        tab_devicedefence_btn.setSelected(mIsChoice);
        RadioButton tab_history_btn_dialog = (RadioButton) cameralist_dialog.findViewById(R.id.tab_history_btn_dialog);
        RadioButton tab_refresh_btn_dialog = (RadioButton) cameralist_dialog.findViewById(R.id.tab_refresh_btn_dialog);
        RadioButton tab_set_device_btn_dialog = (RadioButton) cameralist_dialog.findViewById(R.id.tab_set_device_btn_dialog);
        popupwindow = new PopupWindow(cameralist_dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupwindow.setBackgroundDrawable(new BitmapDrawable());
        popupwindow.setFocusable(true);
        popupwindow.setBackgroundDrawable(new ColorDrawable(0));
        
        tab_history_btn_dialog.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Opens the playback list for the selected camera's serial and channel, querying
                // from the current time given by DateTimeUtil.getNow().
                Intent intent = new Intent(getActivity(), PlayBackListActivity.class);
                intent.putExtra("deviceSerial", mCameraInfo.getDeviceSerial());
                intent.putExtra("channelNo", mCameraInfo.getChannelNo());
                intent.putExtra("queryDate", DateTimeUtil.getNow());
                intent.putExtra("com.vidego.CAMERAID", mCameraInfo.getCameraId());
                intent.putExtra("com.vidego.CAMERAINFO", mCameraInfo);
                intent.putExtra("com.videogo.EXTRA_NETWORK_TIP", "0");
                startActivity(intent);
                dissmisswindow();
            }
        });
        
        tab_refresh_btn_dialog.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Reloads with the current loadCount, then closes this popup.
                refreshButtonClicked();
                dissmisswindow();
            }
        });
        
        tab_set_device_btn_dialog.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Passes the selected camera to the settings screen under the camera-info extra
                // key.
                Intent intent = new Intent(activity, CameraSettingActivity.class);
                intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", mCameraInfo);
                startActivity(intent);
                dissmisswindow();
            }
        });
        
        /***
         * 更改 设备 布防状态
         */
        tab_devicedefence_btn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Unlike the other buttons, this one leaves the popup open; UpdateDefenceTask
                // updates the button's selected state when the call finishes.
                new UpdateDefenceTask(mCameraInfo).execute();
            }
        });
        return popupwindow;
    }
    
    /**
     * 模拟报警服务
     */
    private void initPoliceService() {
        
        // 获取模拟报警服务状态接口
        // 判断设备tb 服务状态
        CameraManager.getInstance().getPoliceService(new SaiyingHandler() {
            
            @Override
            public void complete(HttpMethod method, String tag) {
                // The response's "code" field is unboxed to int; 0 means success, and each other
                // known code gets its own message.
                int errCode = method.data().getInteger("code");
                if (errCode == 0) {
                    JSONObject data = method.data().getJSONObject("entity");
                    Boolean isStatue = data.getBoolean("status");
                    // Applies the server's current status to the switch so that later clicks know
                    // which way they toggle.
                    tb_police_service_switch.setSelected(isStatue);
                } else if (errCode == 44444) {
                    toastMsg("Token失效,请退出重新登录");
                } else if (errCode == 10007) {
                    // For this code a dialog is shown whose button opens LoginActivity and
                    // finishes the host activity.
                    final MaterialDialog materialDialog = getMaterialDialog();
                    materialDialog.setTitle("温馨提示");
                    materialDialog.setMessage("你的帐户可能在其他手机登录，请重新登录");
                    materialDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().finish();
                            materialDialog.dismiss();
                        }
                    });
                    materialDialog.show();
                } else {
                    toastMsg("获得报警接口失败,请检查您的网络或者重试");
                }
                
            }
        });
        
        tb_police_service_switch.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                CameraManager.getInstance().changePoliceService(new SaiyingHandler() {

                    @Override
                    public void complete(HttpMethod method, String tag) {
                        // A dialog reports every outcome; only code 0 changes the switch.
                        int errCode = method.data().getInteger("code");
                        final MaterialDialog  materialDialog  = getMaterialDialog();
                        materialDialog.setTitle("报警服务");
                        if (errCode == 0) {
                            // The server is not asked again after a change. The switch's previous
                            // selected state decides the message and is inverted locally: off
                            // becomes on with the "opened" message, and on becomes off with the
                            // "closed" message.
                            if (!tb_police_service_switch.isSelected()) {
                                materialDialog.setMessage("报警服务开启成功");
                                tb_police_service_switch.setSelected(true);
                            } else {
                                materialDialog.setMessage("报警服务关闭成功");
                                tb_police_service_switch.setSelected(false);
                            }
                        } else if (errCode == 40007) {
                            materialDialog.setMessage("尊敬的用户  您尚未开通报警VIP服务,不能享受此功能");
                        } else if (errCode == 44444) {
                            materialDialog.setMessage("token失效,无法开启此功能,请退出重新登录");
                        } else if (errCode == 10007) {
                            materialDialog.setMessage("用户ID失效,请退出重新登录！");
                        } else {
                            materialDialog.setMessage("改变报警服务失败,请检查您的网络或者重试");
                        }
                        materialDialog.setPositiveButton("确定", new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                materialDialog.dismiss();
                            }
                        });
                        materialDialog.show();
                    }
                });
                
            }
        });
        
    }
    
    /**
     * Syncs the defence flag from the selected camera, where 1 is armed and anything else is
     * disarmed, and then shows a newly built action popup under the tapped view.
     */
    private void popwindowShow(View view) {
        if (mCameraInfo.getDefence() == 1) {// 布防
            tab_devicedefence_btn.setSelected(true);
            mIsChoice = true;
        } else {// 撤防
            tab_devicedefence_btn.setSelected(false);
            mIsChoice = false;
        }
        tab_devicedefence_btn.invalidate();
        // A new popup is built each time, so the mIsChoice value set above reaches its defence
        // button.
        PopupWindow popupWindow = initPopWindowShowView();
        popupWindow.showAsDropDown(view);
    }
    
    /**
     * Builds the title bar's add-device dropdown: a ListView of the default menu items inside a
     * 100dp-wide focusable PopupWindow that closes after any item is picked.
     */
    private void initPopupMenu() {
        createDefaultTitleMenu();
        ListView menuListView = new ListView(activity);
        menuListView.setBackgroundResource(R.drawable.title_menu_bg);
        menuListView.setDivider(new ColorDrawable(0xff414141));
        menuListView.setDividerHeight(Utils.dip2px(activity, 0.5f));
        menuListView.setSelector(new ColorDrawable(0));
        menuListView.setPadding(0, Utils.dip2px(activity, 7.5f), 0, 0);
        
        mPopupWindow = new PopupWindow(menuListView, Utils.dip2px(activity, 100), ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Outside touches dismiss the menu and are consumed; other touches pass through to the
        // list.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        
        mMenuAdapter = new MenuAdapter(activity, mTitleMenuItems);
        menuListView.setAdapter(mMenuAdapter);
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TitleMenuItem menuItem = (TitleMenuItem) parent.getItemAtPosition(position);
                // These type strings must match those given in createDefaultTitleMenu, or the item
                // does nothing apart from closing the menu.
                if ("ADD_DEVICE_SCAN".equals(menuItem.getType())) {
                    Intent intent = new Intent(activity, CaptureActivity.class);
                    startActivity(intent);
                } else if ("ADD_DEVICE_DISCOVER".equals(menuItem.getType())) {
                    Intent intent = new Intent(activity, AutoWifiNetConfigActivity.class);
                    startActivity(intent);
                } else if ("ADD_DEVICE_INPUT".equals(menuItem.getType())) {
                    startActivity(new Intent(activity, SeriesNumSearchActivity.class));
                }
                mPopupWindow.dismiss();
            }
        });
    }
    
    /**
     * Builds the three add-device entries only on the first call; later calls keep the existing
     * list.
     */
    private void createDefaultTitleMenu() {
        if (mTitleMenuItems == null) {
            mTitleMenuItems = new ArrayList<TitleMenuItem>();
            mTitleMenuItems.add(new TitleMenuItem("ADD_DEVICE_SCAN", null, null, getString(R.string.add_device_scan)));
            mTitleMenuItems.add(new TitleMenuItem("ADD_DEVICE_DISCOVER", null, null, getString(R.string.add_device_discover)));
            mTitleMenuItems.add(new TitleMenuItem("ADD_DEVICE_INPUT", null, null, getString(R.string.add_device_input)));
        }
    }
    
    /**
     * 刷新摄像头列表按钮点击事件
     *
     */
    private void refreshButtonClicked() {
        getCameraInfoList();
    }
    
    private void getCameraInfoList() {
        new GetCamersInfoListTask(loadCount).execute();
    }
    
    private void getDeviceInfoList() {
        new GetDeviceInfoListTask().execute();
    }
    
    /**
     * Sets five views to VISIBLE or GONE from the flags, in parameter order. The loaded state is
     * (true, true, false, false, true), the load-failed state is (false, false, false, true,
     * false) and the empty state is (false, false, true, false, false).
     */
    private void setViewVisitibly(Boolean mListViewLayoutVisible, Boolean mListViewLayoutLayoutVisible, Boolean mNoCameraTipLyLayoutVisible,
        Boolean mGetCameraFailTipLyLayoutVisible, Boolean serviceLayoutVisible) {
        mListView.setVisibility(mListViewLayoutVisible ? View.VISIBLE : View.GONE);
        mListViewLayout.setVisibility(mListViewLayoutLayoutVisible ? View.VISIBLE : View.GONE);
        mNoCameraTipLy.setVisibility(mNoCameraTipLyLayoutVisible ? View.VISIBLE : View.GONE);
        mGetCameraFailTipLy.setVisibility(mGetCameraFailTipLyLayoutVisible ? View.VISIBLE : View.GONE);
        rl_police_service.setVisibility(serviceLayoutVisible ? View.VISIBLE : View.GONE);
    }
    
    /**
     * Closes the per-camera popup and drops the reference only if it is currently showing.
     */
    private void dissmisswindow() {
        if (popupwindow != null) {
            if (popupwindow.isShowing()) {
                popupwindow.dismiss();
                popupwindow = null;
            }
        }
    }
    
    /**
     * Copies the avatar already shown in the activity's side panel onto this fragment's back
     * button.
     */
    public void updataUserIcon() {
        user_btn.setImageDrawable(user_icon.getDrawable());
    }
    
    /**
     * Loads the user's avatar from the "faceImg" URL into the back button, cached in memory and on
     * disk with EXIF orientation applied; this is skipped when there is no user info or the URL is
     * empty.
     */
    @Override
    public void onStart() {
        super.onStart();
        JSONObject info = EzvizApplication.getUserInfo();
        if (info != null) {
            String url = info.getString("faceImg");
            if (!TextUtils.isEmpty(url)) {
                DisplayImageOptions userimg = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
                ImageLoader.getInstance().displayImage(url, user_btn, userimg);
            }
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers were registered together in initData, so both are unregistered here; any
        // open action popup is closed after that.
        if ((mReceiver != null) || (changeCameraNameReceiver != null)) {
            activity.unregisterReceiver(mReceiver);
            activity.unregisterReceiver(changeCameraNameReceiver);
        }
        dissmisswindow();
        
    }
    
    /**
     * Loads the first page of cameras and then chains the device load. It keeps its own copy of
     * the count, so a swipe that grows the fragment's loadCount does not change a task that is
     * already running.
     */
    private class GetCamersInfoListTask extends AsyncTask<Void, Void, List<EZCameraInfo>> {
        
        private int loadCount = 10;
        private int mErrorCode = 0;
        
        public GetCamersInfoListTask(int loadCount) {
            this.loadCount = loadCount;
        }
        
        @Override
        protected List<EZCameraInfo> doInBackground(Void... params) {
            // Without a network the SDK is not called; a non-zero error code and a null result
            // send onPostExecute to the failure branch.
            if (!ConnectionDetector.isNetworkAvailable(getActivity())) {
                mErrorCode = 20006;
                return null;
            }
            List<EZCameraInfo> result = null;
            try {
                // Requests page 0 with loadCount entries; a BaseException keeps the result null
                // and records the SDK's error code.
                result = mEZOpenSDK.getCameraList(0, loadCount);
            } catch (BaseException e) {
                mErrorCode = e.getErrorCode();
            }
            return result;
        }
        
        @Override
        protected void onPostExecute(List<EZCameraInfo> result) {
            super.onPostExecute(result);
            
            // The list is cleared in every branch, so a failed reload leaves it empty behind the
            // failure tip.
            mListAdapter.clear();
            if (result != null) {
                // The fetched cameras are also stored on the application object.
                EzvizApplication.getApplication().setCameraList(result);
                for (EZCameraInfo ezCameraInfo : result) {
                    // Camera rows use item type 1; device rows added later use type 0.
                    ListItem listItem = new ListItem(1, ezCameraInfo);
                    mListAdapter.add(listItem);
                }
                setViewVisitibly(true, true, false, false, true);
                mListAdapter.notifyDataSetChanged();
                // The wait dialog and the refresh spinner stay up until the device task finishes.
                getDeviceInfoList();
            } else {
                // A null result with an error ends the chain here and shows the failure tip. A
                // null result without an error still goes on to load devices.
                if (mErrorCode != 0) {
                    mListViewLayout.setRefreshing(false);
                    mWaitDialog.dismiss();
                    toastMsg("加载设备列表失败......");
                    setViewVisitibly(false, false, false, true, false);
                } else {
                    getDeviceInfoList();
                }
            }
        }
    }
    
    /**
     * Fetches the first 10 devices and appends those of category A1 after the camera rows. A
     * BaseException leaves the result null.
     */
    private class GetDeviceInfoListTask extends AsyncTask<Void, Void, List<EZDeviceInfo>> {
        
        @Override
        protected List<EZDeviceInfo> doInBackground(Void... params) {
            List<EZDeviceInfo> result = null;
            try {
                result = mEZOpenSDK.getDeviceList(0, 10);
            } catch (BaseException e) {
            }
            return result;
        }
        
        @Override
        protected void onPostExecute(List<EZDeviceInfo> result) {
            super.onPostExecute(result);
            mWaitDialog.dismiss();
            // The empty tip appears only when no camera rows were added and the device call
            // returned null. For example, cameras null without an error plus an empty device list
            // instead shows the list view with no rows.
            if (mListAdapter.isEmpty() && (result == null)) {
                setViewVisitibly(false, false, true, false, false);
            }
            
            if (result != null) {
                for (int i = 0; i < result.size(); i++) {
                    EZDeviceInfo ezDeviceInfo = result.get(i);
                    /**
                     * 过滤设备分类
                     */
                    if (ezDeviceInfo.getCategory().equalsIgnoreCase("A1")) {
                        ListItem listItem = new ListItem(0, ezDeviceInfo);
                        mListAdapter.add(listItem);
                    }
                }
                setViewVisitibly(true, true, false, false, true);
            }
            mListAdapter.notifyDataSetChanged();
            // Ends the swipe spinner for both the initial load and pull-to-refresh.
            mListViewLayout.setRefreshing(false);
        }
    }
    
    /**
     * Row callbacks from the adapter. Both callbacks read the row's object as an EZCameraInfo and
     * store it in mCameraInfo.
     */
    DeviceAndCameraListAdapter.OnCameraClickListener mCameraListener = new DeviceAndCameraListAdapter.OnCameraClickListener() {
        
        @Override
        public void onPopWindowClick(BaseAdapter adapter, View view, int position) {
            mCameraInfo = ((EZCameraInfo) mListAdapter.getItem(position).getObject());
            // 如果是分享设备，不具备管理权限；
            if (mCameraInfo.getShareStatus() == 2) {
                return;
            } else {
                popwindowShow(view);
            }
        }
        
        @Override
        public void onPlayClick(BaseAdapter adapter, View view, int position) {
            // The network is checked before the row is read, so an offline tap does not change
            // mCameraInfo.
            if (!ConnectionDetector.isNetworkAvailable(getActivity())) {
                toastMsg("网络异常,请检查你的网络");
                return;
            }
            EZCameraInfo mPlayCameraInfo = ((EZCameraInfo) mListAdapter.getItem(position).getObject());
            mCameraInfo = mPlayCameraInfo;
            // 判断设备是否在线，不在线不能点击；！！
            if (mCameraInfo.getOnlineStatus() == 0) {
                toastMsg("由于您的该设备不在线,无法打开实时监控");
            } else {
                Intent intent = new Intent(getActivity(), EZRealPlayActivity.class);
                intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", mPlayCameraInfo);
                CameraAndDeviceListFragment.this.startActivity(intent);
            }
        }
    };
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_camera_fail_tip_ly:
                mWaitDialog.show();
                getCameraInfoList();
                break;
            
            default:
                break;
        }
    }
    
    /**
     * 摄像头布撤防
     */
    private class UpdateDefenceTask extends AsyncTask<Void, Void, Boolean> {
        private EZCameraInfo mCameraInfo;
        
        public UpdateDefenceTask(EZCameraInfo cameraInfo) {
            this.mCameraInfo = cameraInfo;
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mWaitDialog.show();
        }
        
        @Override
        protected Boolean doInBackground(Void... params) {
            // This runs on a background thread, so the toast is posted to the UI thread.
            if (!ConnectionDetector.isNetworkAvailable(activity)) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        toastMsg("网络异常,请检查您的网络!");
                    }
                });
                return null;
            }
            
            try {
                if (mCameraInfo != null) {
                    // Requests the opposite of the current state: a defence of 0 passes true,
                    // asking the SDK to arm.
                    return EZOpenSDK.getInstance().setDefence(mCameraInfo.getDefence() == 0, mCameraInfo.getDeviceSerial());
                }
            } catch (BaseException e) {
                e.printStackTrace();
                e.getErrorCode();
            }
            return false;
        }
        
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            mWaitDialog.dismiss();
            // 成功
            if (result != null && result) {
                // On success the local value is inverted, for example 0 becomes 1, and the defence
                // button is then shown as selected.
                mCameraInfo.setDefence(mCameraInfo.getDefence() == 0 ? 1 : 0);
                if (mCameraInfo.getDefence() == 1) {
                    tab_devicedefence_btn.setSelected(true);
                } else {
                    tab_devicedefence_btn.setSelected(false);
                }
                if (mListAdapter != null) {
                    mListAdapter.notifyDataSetChanged();
                }
            } else {
                // On failure the defence value is unchanged, so a current 0 means arming failed
                // and 1 means disarming failed.
                ToastUtil.toastMessage(activity, (mCameraInfo.getDefence() == 0 ? R.string.device_defence_open_fail
                        : R.string.device_defence_close_fail));
            }
        }
    }
    
    /**
     * description: 修改设备的名称和布撤防广播
     */
    private class ChangeCameraNameReceiver extends BroadcastReceiver {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.ixdarel.fragment.CameraListFragment.refresh")) {
                refreshButtonClicked();
            } else if (action.equals("com.ixdarel.fragment.CameraListFragment.update")) {
                new UpdateDefenceTask(mCameraInfo).execute();
            }
        }
    }
    
}
