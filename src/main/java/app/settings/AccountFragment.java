/*
 * Runs the account page: it shows either a login panel with a QR code or the logged-in user, and
 * handles payment, logout, cloud backup and several QR dialogs through one shared click listener.
 * onViewCreated wires the views, shows the user held in memory, then calls fetchUserInfo, which
 * falls back to fetchLoginQrCode when no token is stored. A fetched user goes through saveUser,
 * which stores it and then calls showUser. Backup actions first load backupList with
 * requestBackupList, then use the BackupDialog kept on SetActivity.instance, which both chooser
 * methods create lazily and reconfigure on each call.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import app.core.AppHelper;
import app.core.BindingFragment;
import app.core.CacheManager;
import app.core.DialogHelper;
import app.core.Logger;
import app.core.TravelTracker;
import app.core.UserSession;
import androidx.viewbinding.ViewBindings;
import app.core.WeatherLocationManager;

import app.dialog2.BackupDialog;
import app.callbacks.ActionDispatchRunnable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.makeramen.roundedimageview.RoundedImageView;
import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.http.APIFunction;
import com.calnotor.auto.http.ApiConstant;
import com.calnotor.auto.http.BaseEntity;
import com.calnotor.auto.http.RxService;
import com.calnotor.auto.model.BackupInfo;
import com.calnotor.auto.model.UserInfo;
import com.calnotor.auto.uid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.calnotor.auto.http.HttpCallback;
import io.reactivex.disposables.Disposable;
import androidx.viewbinding.ViewBinding;
import app.databinding.AccountBinding;
import app.ui.PayDialogView;

public class AccountFragment extends BindingFragment {
    public static final int UNSET_CODE = 0;

    /**
     * One listener instance serves the menu views; onViewCreated attaches it to every view except
     * the travel-log switch, and the constructor's handler passes it to ActionDialogListener.
     */
    public View.OnClickListener menuClickListener = new ConfirmCallback();

    /**
     * The page's click listener; the dialog listeners it hands itself to reach the page through
     * fragment.
     */
    public class ConfirmCallback implements View.OnClickListener {
        public final AccountFragment fragment = AccountFragment.this;

        @Override
        public void onClick(View v) {
            ArrayList<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
            switch (v.getId()) {
                // Both pay buttons lead here; onViewCreated shows btnPay1 instead of btnPay when
                // AppHelper.canShowPayButton is false.
                case R.id.btn_pay1:
                case R.id.btn_pay:
                    // The pay view is created once, attached to the activity's root layout and
                    // kept on SetActivity; later clicks reuse it and only reset its result
                    // listener and views.
                    if (SetActivity.instance.payDialogView == null) {
                        SetActivity.instance.payDialogView = new PayDialogView(SetActivity.instance);
                        SetActivity.instance.rootLayout.addView(SetActivity.instance.payDialogView);
                    }
                    SetActivity.instance.payDialogView.setOnPayResult(new CallbackDispatcher(0, this));
                    SetActivity.instance.payDialogView.initViews();
                    break;

                case R.id.btn_exit:
                    DialogHelper.showChoiceDialog(getActivity(), "提示", "确认退出登录?", new String[]{"取消", "确定"}, new ConfirmDialogListener(this));
                    break;

                case R.id.ll_backup:
                    DialogHelper.createListDialogBuilder(getActivity(), new String[]{"备份设置到云端", "从云端恢复设置"}, new CloudBackupDialogListener(this, 0)).show();
                    break;

                case R.id.user_header:
                    // Ten taps on the avatar trigger a location request
                    ++headerTapCount;
                    // headerTapCount is never reset in this class, so taps one to nine only count,
                    // and the tenth and every later tap each call fetchFz.
                    if (headerTapCount < 10) break;
                    TravelTracker.getInstance(getActivity()).fetchFz();
                    break;

                case R.id.ll_backup_up:
                    // A null backupList means the list is not loaded yet; the request is sent with
                    // type "up" for BackupListCallback, and no chooser opens on this click.
                    if (backupList == null) {
                        requestBackupList(AccountFragment.this, "up");
                        break;
                    }

                    showBackupChooser(AccountFragment.this);
                    break;

                case R.id.ll_backup_down:
                    // Same as the upload case, with type "down".
                    if (backupList == null) {
                        requestBackupList(AccountFragment.this, "down");
                        break;
                    }

                    showRestoreChooser(AccountFragment.this);
                    break;

                case R.id.ll_show_yaoqing:
                    SetActivity.instance.getQrDialog().showQrCode("邀请领会员", UserInfo.getUserInfo().sharetip, "xcx");
                    break;

                case R.id.ll_vip_tip:
                    // The alert text comes from the cached user info, while the invitation case
                    // above reads UserInfo.getUserInfo(); EmptyDialogClickListener does nothing on
                    // click.
                    DialogHelper.showAlert(getActivity(), "会员权益说明", UserSession.getCachedUserInfo().viptip, new EmptyDialogClickListener(0));

                    break;

                case R.id.ll_show_qrcode:
                    SetActivity.instance.getQrDialog().showQrCode("签到领会员", "每日签到可获得会员奖励", "xcx");
                    break;
                case R.id.ll_show_travel_log:
                    SetActivity.instance.getQrDialog().showQrCode("查看行程轨迹", "我的-行程轨迹", "travel");
                    break;
            }
        }
    }

    /**
     * Attached only to the openTravelLog switch. A CompoundButton toggles itself before it calls
     * its click listener, so isChecked already holds the new state here.
     */
    public View.OnClickListener travelLogSwitchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Turning the log on stores "1" at once; turning it off asks first (DialogClickListener
            // kind 0 clears the key, or checks the switch again).
            if (((AccountBinding) binding).openTravelLog.isChecked()) {
                CacheManager.putValue("open_travel_log", "1");
                return;
            }
            DialogHelper.showChoiceDialog(getActivity(), "提示", "确认关闭行程记录吗?", new String[]{"取消", "确定"}, new DialogClickListener(0, AccountFragment.this));
        }
    };

    /**
     * The shared BackupDialog from SetActivity, set by showBackupChooser or showRestoreChooser.
     */
    public BackupDialog chooser;

    public String text = "";

    /**
     * Avatar tap count used by the user_header case.
     */
    public int headerTapCount = 0;
    /**
     * Backup entries from the server; while null, the backup up and down clicks request the list
     * instead of opening the chooser.
     */
    public List<BackupInfo> backupList = null;

    public AccountFragment() {
        // The handler is not kept; on message 5 it offers a new login scan
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The session is cleared before the prompt, so no user remains when it appears; if
                // the dialog cannot be shown, for example without an activity, a new login QR code
                // is fetched directly.
                if (msg.what == 5) {

                    UserSession.clear();

                    try {
                        DialogHelper.showChoiceDialog(getActivity(), "提示", "登录失败,请重新扫码", null, new ActionDialogListener(0, menuClickListener));
                    } catch (Exception ex) {
                        fetchLoginQrCode();
                    }
                }
            }
        };
    }

    /**
     * Loads the backup list for type "up" or "down". It stops early when the activity is finishing
     * or destroyed, or when the progress dialog cannot be shown, so no request is sent then. The
     * response goes to BackupListCallback with the fragment and the type.
     */
    public static void requestBackupList(final AccountFragment accountFragment, final String type) {
        if (accountFragment.getActivity().isFinishing() || accountFragment.getActivity().isDestroyed())
            return;
        try {
            DialogHelper.getProgressDialog(accountFragment.getActivity(), "请稍后...", 10000).show();
        } catch (Exception e) {
            return;
        }
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("method", "get.backup.list");
        AppHelper.addCommonParams(dataMap);
        ((APIFunction) RxService.createDBApi(APIFunction.class)).getBackupList(dataMap).compose(ApiConstant.setThread()).subscribe(new BackupListCallback(accountFragment, type));
    }

    /**
     * Asks the server to delete the backup with the given musb_id; ApiResponseCallback handles the
     * answer.
     */
    public static void deleteBackup(final AccountFragment accountFragment, final String id) {
        DialogHelper.getProgressDialog(accountFragment.getActivity(), "请稍后...", 10000).show();
        HashMap<String, String> backUpPayload = new HashMap<>();
        backUpPayload.put("method", "del.backup");
        backUpPayload.put("musb_id", id);
        AppHelper.addCommonParams(backUpPayload);
        ((APIFunction) RxService.createDBApi(APIFunction.class)).postData(backUpPayload).compose(ApiConstant.setThread()).subscribe(new ApiResponseCallback(accountFragment));

    }

    /**
     * Opens the shared BackupDialog in "up" mode with the loaded list. The dialog is created and
     * added to SetActivity's root layout only on first use; showRestoreChooser uses the same
     * dialog, so the choose listener set here replaces any earlier one. SetActivity.instance must
     * be non-null.
     */
    public static void showBackupChooser(AccountFragment accountFragment) {
        if (SetActivity.instance.backupDialog == null) {
            SetActivity.instance.backupDialog = new BackupDialog(SetActivity.instance);
            SetActivity.instance.rootLayout.addView(SetActivity.instance.backupDialog);
        }

        accountFragment.chooser = SetActivity.instance.backupDialog;

        accountFragment.chooser.setOnChooseLis(new BackupRestoreListener2(accountFragment));

        accountFragment.chooser.show("备份到云端", "up", accountFragment.backupList);
    }

    /**
     * Same as showBackupChooser, but in "down" mode with BackupListener as the choose listener.
     */
    public static void showRestoreChooser(AccountFragment accountFragment) {
        if (SetActivity.instance.backupDialog == null) {
            SetActivity.instance.backupDialog = new BackupDialog(SetActivity.instance);
            SetActivity.instance.rootLayout.addView(SetActivity.instance.backupDialog);
        }

        accountFragment.chooser = SetActivity.instance.backupDialog;

        accountFragment.chooser.setOnChooseLis(new BackupListener(accountFragment));

        accountFragment.chooser.show("请选择要恢复的项目", "down", accountFragment.backupList);
    }

    /**
     * Posts a backup.xml request of the given type with title and musb_id. Only type "backup"
     * carries data, the whole cache store as one JSON string; any other type sends an empty data
     * value. MusbBindCallback receives the payload along with the other arguments.
     */
    public static void uploadBackup(final AccountFragment accountFragment, final String method, final String musbId, final String title) {
        DialogHelper.getProgressDialog(accountFragment.getActivity(), "请稍后...", 10000).show();
        HashMap<String, String> backUpPayload = new HashMap<>();
        backUpPayload.put("method", "backup.xml");
        backUpPayload.put("type", method);
        backUpPayload.put("title", title);
        backUpPayload.put("musb_id", musbId);

        if (method.equals("backup")) {
            // Until CacheManager's MMKV store is ready (never, where it runs on SharedPreferences),
            // the preferences file is read directly. MODE_MULTI_PROCESS makes it reload the file
            // from disk.
            if (CacheManager.mmkvCache == null) {
                SharedPreferences sp = App.getInstance().getSharedPreferences("mcar_cache", Context.MODE_MULTI_PROCESS);
                Map<String, ?> sp_map = sp.getAll();

                // The preference map becomes one JSON object keyed by preference name.
                JSONObject jsonObject = new JSONObject(sp_map);

                backUpPayload.put("data", jsonObject.toString());
            } else {
                backUpPayload.put("data", CacheManager.exportAll().toString());
            }
        } else {
            backUpPayload.put("data", "");
        }

        AppHelper.addCommonParams(backUpPayload);
        ((APIFunction) RxService.createDBApi(APIFunction.class)).postData(backUpPayload)
                .compose(ApiConstant.setThread()).subscribe(new MusbBindCallback(accountFragment, method, musbId, title, backUpPayload));
    }

    /**
     * Posts a LoginCheckTask for this fragment two seconds later. The no-argument Handler binds to
     * the calling thread's Looper, so the caller must run on a thread that has one;
     * fetchLoginQrCode calls this from its response callback.
     */
    public static void scheduleQrRefresh(AccountFragment fragment) {
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new LoginCheckTask(
                        fragment),
                2000);
    }

    /**
     * Requests a login QR code and shows the login panel. The device name is MANUFACTURER, a
     * space, then MODEL from App.deviceInfo: "Acme" and "X1" give "Acme X1", only "X1" gives "X1",
     * only "Acme" gives "Acme " with a trailing space. Errors while reading deviceInfo are ignored
     * and keep what was built so far.
     */
    public final void fetchLoginQrCode() {
        String appName = "";
        try {
            App.getInstance();
            if (App.deviceInfo.containsKey("MANUFACTURER")) {
                App.getInstance();
                appName = (String) App.deviceInfo.get("MANUFACTURER") + " ";
            }

            App.getInstance();
            if (App.deviceInfo.containsKey("MODEL")) {
                App.getInstance();
                appName += (String) App.deviceInfo.get("MODEL");
            }

        } catch (Exception ex) {
        }

        getActivity();
        // The stored login_code is sent and replaced by the code in each successful response, so
        // every later request carries the code from the previous success.
        String loginCode = CacheManager.getStringValue("login_code");
        HashMap<String, String> qrParams = new HashMap<>();
        qrParams.put("method", "get.login.qrcode");
        qrParams.put("code", loginCode);
        qrParams.put("device_name", appName);
        // Without a binding the panels cannot be switched; SetActivity is then finished if still
        // running, yet the request below is still sent.
        try {
            ((AccountBinding) binding).llUserinfo.setVisibility(View.GONE);
            ((AccountBinding) binding).llLogin.setVisibility(View.VISIBLE);
        } catch (NullPointerException ex) {
            try {
                if (SetActivity.instance != null &&
                        !SetActivity.instance.isFinishing()) {
                    SetActivity.instance.finish();
                }
            } catch (Exception e) {
            }
        }
        ((APIFunction) RxService.createApi(APIFunction.class)).postData(qrParams).compose(ApiConstant.setThread()).subscribe(new HttpCallback() {
            @Override
            public final void onSubscribe(Disposable c) {
            }

            @Override
            public final void onNext(Object response) {
                BaseEntity baseEntity = (BaseEntity) response;
                try {
                    try {

                        // A positive code means success; a missing "qrcode" or "code" key makes
                        // toString throw NullPointerException, which lands in the RuntimeException
                        // catch and shows the failure toast.
                        if (baseEntity.getCode() > 0) {
                            LinkedTreeMap result = (LinkedTreeMap) baseEntity.getResult();

                            String qrcodeUrl = result.get("qrcode").toString();
                            String code = result.get("code").toString();

                            getActivity();
                            CacheManager.putValue("login_code", code);

                            // An empty URL skips the image but still stores the code and schedules
                            // the check.
                            if (qrcodeUrl.length() > 0) {
                                try {
                                    FragmentActivity context = getActivity();
                                    Glide.with(context).load(qrcodeUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(((AccountBinding) binding).appIcon);
                                } catch (Exception ex) {
                                }
                            }

                            scheduleQrRefresh(AccountFragment.this);
                        } else {
                            showToast("获取登录二维码失败,请稍后重试~");
                        }
                    } catch (RuntimeException ex) {
                        showToast("获取登录二维码失败,请稍后重试");
                    }
                } catch (Exception ex) {
                    showToast("获取登录二维码失败,请稍后重试");
                }
            }

            @Override
            public final void onError(Throwable e) {
                // After the toast, ActionDispatchRunnable kind 2 runs on the UI thread 5 seconds
                // later; a missing activity at that point is ignored.
                showToast("网络有点问题,正在重试~");
                try {
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                getActivity().runOnUiThread(new ActionDispatchRunnable(2, AccountFragment.this));
                            } catch (Exception ex) {
                            }

                        }
                    }, 5000);
                } catch (Exception ex) {
                }

                // getMessage may be null; then toString throws and nothing is logged.
                try {
                    Logger.error("登录网络错误", e.toString() + "|" + e.getMessage().toString());
                } catch (Exception ex) {
                }
            }

            @Override
            public final void onComplete() {
            }
        });


    }

    /**
     * Loads the user from the server. With an empty login_user_token it goes to fetchLoginQrCode
     * instead. isUserRequest sets refresh to "1" or "0"; onViewCreated passes false.
     */
    public final void fetchUserInfo(final boolean isUserRequest) {
        getActivity();
        if (CacheManager.getStringValue("login_user_token").length() <= 0) {
            fetchLoginQrCode();
            return;
        }
        HashMap<String, String> paramMap = new HashMap<>();

        paramMap.put("method", "get.user.info");

        paramMap.put("wtype", CacheManager.getString2("binding_home_widget_type"));
        paramMap.put("wtype1", CacheManager.getString2("binding_home_widget_type1"));

        paramMap.put("refresh", isUserRequest ? "1" : "0");

        paramMap.put("deid", AppHelper.getDeviceId());

        paramMap.put("anid", AppHelper.getAndroidId());

        AppHelper.addCommonParams(paramMap);

        // The cached user is shown before the request so the page is filled while it runs;
        // saveUser also writes it back to the cache.
        UserInfo cachedInfo = UserSession.getCachedUserInfo();
        if (cachedInfo != null) {
            saveUser(cachedInfo);
        }

        ((APIFunction) RxService.createApi(APIFunction.class)).getUserInfo(paramMap).compose(ApiConstant.setThread()).subscribe(new HttpCallback() {
            @Override
            public final void onSubscribe(Disposable c) {
            }

            @Override
            public final void onNext(Object response) {
                BaseEntity baseEntity = (BaseEntity) response;

                // Only a positive code replaces the user; any other code leaves the cached one on
                // screen.
                if (baseEntity.getCode() > 0) {
                    UserInfo loadedUserInfo = (UserInfo) baseEntity.getResult();

                    saveUser(loadedUserInfo);
                }
            }

            @Override
            public final void onError(Throwable e) {
                // A failed request resets WeatherLocationManager's requestCount to zero and asks
                // it to refresh; IllegalStateException and NullPointerException from this are
                // ignored.
                try {
                    WeatherLocationManager.getInstance().requestCount = 0;
                    WeatherLocationManager.getInstance().refresh(Boolean.TRUE);
                } catch (IllegalStateException e4) {

                } catch (NullPointerException e5) {

                }
                // A null getMessage throws after the toast, so the toast still shows but the error
                // is not logged.
                try {
                    showToast("网络有点慢~");
                    Logger.error("网络错误", e.toString() + "|" + e.getMessage().toString());
                } catch (IllegalStateException ex2) {

                } catch (NullPointerException ex3) {

                }
            }

            @Override
            public final void onComplete() {
            }
        });
    }

    /**
     * Shows the user: with no logged-in user (null, or mu_id not above zero) the login panel,
     * otherwise the user panel with nickname, avatar and the member state UserSession reports.
     * Does nothing once the view is gone.
     */
    public final void showUser(UserInfo userInfo) {
        AccountBinding accountBinding = (AccountBinding) binding;
        if (accountBinding == null) {
            return;
        }
        if (userInfo == null || userInfo.mu_id <= 0) {
            accountBinding.llUserinfo.setVisibility(View.GONE);
            accountBinding.llLogin.setVisibility(View.VISIBLE);
            return;
        }
        accountBinding.llLogin.setVisibility(View.GONE);
        accountBinding.llUserinfo.setVisibility(View.VISIBLE);
        accountBinding.nickname.setText(userInfo.mu_nickname == null ? "" : userInfo.mu_nickname);
        if (UserSession.isVip()) {
            // A member whose mv_name is null or empty gets "会员" as the level name.
            accountBinding.vipName.setText(userInfo.mv_name == null || userInfo.mv_name.length() <= 0 ? "会员" : userInfo.mv_name);
            accountBinding.expireDate.setText("到期时间:" + userInfo.mu_expire_date);
        } else {
            accountBinding.vipName.setText("普通用户");
            accountBinding.expireDate.setText("未开通会员");
        }
        if (userInfo.mu_headerimg != null && userInfo.mu_headerimg.length() > 0) {
            try {
                Glide.with(getActivity()).load(userInfo.mu_headerimg).diskCacheStrategy(DiskCacheStrategy.ALL).into(accountBinding.userHeader);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Keeps the user the server sent (in memory, as JSON under "userinfo", and its token under
     * "login_user_token" when it has one), then shows it.
     */
    public final void saveUser(UserInfo userInfo) {
        UserInfo.setUserInfo(userInfo);
        CacheManager.putValue("userinfo", new Gson().toJson(userInfo));
        // A user without a token keeps the previously stored login_user_token rather than clearing
        // it.
        if (userInfo.token != null && userInfo.token.length() > 0) {
            CacheManager.putValue("login_user_token", userInfo.token);
        }
        showUser(userInfo);
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_account, container, false);
        // id keeps the ID of the last lookup, so after a break it names the missing view: if
        // btn_pay is absent, the message ends with btn_pay's resource name.
        int id;
        // Each required child is looked up in turn; a missing one ends the block
        missingId:
        {
            id = R.id.app_icon;
            RoundedImageView appIcon = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
            if (appIcon == null) {
                break missingId;
            }
            id = R.id.btn_exit;
            TextView btnExit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnExit == null) {
                break missingId;
            }
            id = R.id.btn_pay;
            TextView btnPay = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnPay == null) {
                break missingId;
            }
            id = R.id.btn_pay1;
            TextView btnPay1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnPay1 == null) {
                break missingId;
            }
            id = R.id.expire_date;
            TextView expireDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (expireDate == null) {
                break missingId;
            }
            id = R.id.ll_backup;
            LinearLayout llBackup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llBackup == null) {
                break missingId;
            }
            id = R.id.ll_backup_down;
            LinearLayout llBackupDown = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llBackupDown == null) {
                break missingId;
            }
            id = R.id.ll_backup_up;
            LinearLayout llBackupUp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llBackupUp == null) {
                break missingId;
            }
            id = R.id.ll_login;
            RelativeLayout llLogin = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (llLogin == null) {
                break missingId;
            }
            id = R.id.ll_show_qrcode;
            LinearLayout llShowQrcode = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llShowQrcode == null) {
                break missingId;
            }
            id = R.id.ll_show_travel_log;
            LinearLayout llShowTravelLog = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llShowTravelLog == null) {
                break missingId;
            }
            id = R.id.ll_show_yaoqing;
            LinearLayout llShowYaoqing = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llShowYaoqing == null) {
                break missingId;
            }
            id = R.id.ll_userinfo;
            LinearLayout llUserinfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llUserinfo == null) {
                break missingId;
            }
            id = R.id.ll_vip;
            LinearLayout llVip = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llVip == null) {
                break missingId;
            }
            id = R.id.ll_vip_tip;
            LinearLayout llVipTip = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llVipTip == null) {
                break missingId;
            }
            id = R.id.nickname;
            TextView nickname = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nickname == null) {
                break missingId;
            }
            id = R.id.open_travel_log;
            SwitchCompat openTravelLog = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (openTravelLog == null) {
                break missingId;
            }
            id = R.id.user_header;
            RoundedImageView userHeader = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
            if (userHeader == null) {
                break missingId;
            }
            id = R.id.vip_name;
            TextView vipName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (vipName == null) {
                break missingId;
            }
            // Reached only when all nineteen views were found; the root itself must be a
            // RelativeLayout.
            return new AccountBinding((RelativeLayout) rootView, appIcon, btnExit, btnPay, btnPay1, expireDate,
                    llBackup, llBackupDown, llBackupUp, llLogin, llShowQrcode, llShowTravelLog, llShowYaoqing,
                    llUserinfo, llVip, llVipTip, nickname, openTravelLog, userHeader, vipName);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Shows a long toast through the fragment's activity, or through IndexActivity.instance when
     * there is none or the first attempt throws. Returns false only when the fallback throws; it
     * also returns true when both are null and nothing is shown.
     */
    public final boolean showToast(String msg) {

        try {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                return true;
            }
        } catch (Exception ex) {

        }

        try {
            if (IndexActivity.instance != null) {
                Toast.makeText(IndexActivity.instance, msg, Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            return false;
        }

        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity();
        // When the pay button may not be shown, btnPay is hidden and btnPay1 shown; both reach the
        // same pay case in ConfirmCallback.
        if (!AppHelper.canShowPayButton(getActivity())) {
            ((AccountBinding) binding).btnPay.setVisibility(View.GONE);
            ((AccountBinding) binding).btnPay1.setVisibility(View.VISIBLE);
        }

        ((AccountBinding) binding).btnExit.setOnClickListener(menuClickListener);
        ((AccountBinding) binding).btnPay1.setOnClickListener(menuClickListener);
        ((AccountBinding) binding).btnPay.setOnClickListener(menuClickListener); // 支付
        ((AccountBinding) binding).llBackup.setOnClickListener(menuClickListener);
        ((AccountBinding) binding).llShowQrcode.setOnClickListener(menuClickListener);
        ((AccountBinding) binding).llShowYaoqing.setOnClickListener(menuClickListener);
        ((AccountBinding) binding).openTravelLog.setOnClickListener(travelLogSwitchListener);
        ((AccountBinding) binding).llShowTravelLog.setOnClickListener(menuClickListener);

        ((AccountBinding) binding).llVipTip.setOnClickListener(menuClickListener);

        ((AccountBinding) binding).userHeader.setOnClickListener(menuClickListener);

        ((AccountBinding) binding).llBackupUp.setOnClickListener(menuClickListener);
        ((AccountBinding) binding).llBackupDown.setOnClickListener(menuClickListener);

        // The in-memory user is shown at once, then fetchUserInfo(false) asks the server and
        // redraws through saveUser.
        UserInfo userInfo = UserInfo.getUserInfo();

        showUser(userInfo);

        fetchUserInfo(false);


        // setChecked does not call the click listener, so restoring the switch neither writes the
        // key nor shows the confirm dialog.
        if (CacheManager.getString2("open_travel_log").equals("1")) {
            ((AccountBinding) binding).openTravelLog.setChecked(true);
        }
    }

}
