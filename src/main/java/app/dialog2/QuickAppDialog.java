/*
 * Pops up a grid of app tiles whose content depends on the mode string passed to show. The
 * constructor inflates the layout, wires a background click handler and builds the scale-and-fade
 * show and hide animations. show resets the background, plays the show animation and refills
 * appGrid. The "quick_app" and "hidden_app" modes collect AppInfo lists from AppHelper.getAppList
 * and launcher activities and go through loadAppList. Every other mode builds a comma-separated
 * package string that loadAppSwitchList turns into icon-only tiles. updateColumns sizes the panel
 * to the column count.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.AppHelper;
import app.core.CacheManager;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.uid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用选择弹窗
 */
public final class QuickAppDialog extends RelativeLayout {

    public static final int INITIAL_VALUE = 0;
    public ConstraintLayout dialogApp;
    public TextView bottomTip;
    public GridLayout appGrid;
    public Activity activity;
    public LinearLayout listBg;
    public ChooseListener onChooseListener;
    public LongChooseListener onLongChooseListener;
    //显示动画
    public AnimationSet showAnimation;
    //隐藏动画
    public AnimationSet hideAnimation;

    public void setOnChooseLis(ChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    public void setOnLongChooseLis(LongChooseListener onLongChooseListener) {
        this.onLongChooseListener = onLongChooseListener;
    }

    /**
     * 初始化显示和隐藏动画
     * */
    private void initAnimation() {
        // The show animation grows the list from nothing to full size around its centre while
        // fading in over 250 ms. The overshoot interpolator at 0.8 lets it swell slightly past
        // full size before settling, and fillAfter keeps the end state.
        showAnimation = new AnimationSet(true);
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        showAnimation.addAnimation(scaleAnimation1);
        showAnimation.addAnimation(alphaAnimation);
        showAnimation.setDuration(250);
        showAnimation.setFillAfter(true);
        showAnimation.setInterpolator(new OvershootInterpolator(0.8f));
        showAnimation.setAnimationListener(new AnimationVisibilityListener(this));

        // The hide animation is the reverse without the overshoot. Its fillAfter leaves the list
        // shrunk and transparent until the next show animation starts.
        hideAnimation = new AnimationSet(true);
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1, 0);
        hideAnimation.addAnimation(scaleAnimation2);
        hideAnimation.addAnimation(alphaAnimation2);
        hideAnimation.setDuration(250);
        hideAnimation.setFillAfter(true);
        hideAnimation.setAnimationListener(new AnimationHideListener(this));
    }

    public final void hide() {
        // hide only starts the animation; it changes no visibility and makes no AppHelper call
        // itself.
        if (dialogApp.getVisibility() == View.VISIBLE) { //显示的时候才执行隐藏动画
            listBg.startAnimation(hideAnimation);
        }
    }

    /**
     * Sizes the panel for a column count. Counts below 4 are raised to 4, each cell is dp_350/5
     * wide for 5 or more columns and dp_320/4 otherwise, and the total is capped at
     * lastOrientation minus 30 when it exceeds lastOrientation. For example, if dp_350 resolves to
     * 700 px, 6 columns give 140 px cells and 840 px in total; against a lastOrientation of 800
     * the width becomes 770, while the grid still gets 6 columns.
     */
    public final void updateColumns(int size) {
        if (size <= 4)
            size = 4;
        int i1 = size >= 5 ? getResources().getDimensionPixelSize(R.dimen.dp_350) / 5 : getResources().getDimensionPixelSize(R.dimen.dp_320) / 4;
        int i2 = i1 * size;
        // IndexActivity.instance must be set before this runs, or this throws
        // NullPointerException.
        int w1 = IndexActivity.instance.lastOrientation;
        if (i2 > w1) {
            i2 = w1 - 30;
        }
        ViewGroup.LayoutParams layoutParams = listBg.getLayoutParams();
        layoutParams.width = i2;
        listBg.setLayoutParams(layoutParams);
        appGrid.setColumnCount(size);
    }

    /**
     * Adds one tile per AppInfo, keeping only tiles whose icon loaded. Each tile is tagged with
     * its index in app_res_list, so skipped entries leave gaps in the tags.
     */
    public final void loadAppList(String param, ArrayList<AppInfo> app_res_list) {
        //加载应用列表
        PackageManager mPm = activity.getPackageManager();

        for (int i = 0; i < app_res_list.size(); i++) {
            AppInfo app_dto = app_res_list.get(i);
            LinearLayout layoutView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_dialog_music_app_layout, null);
            layoutView.setTag(i);
            ImageView imageView = layoutView.findViewById(R.id.img);
            TextView tv_mode_name = layoutView.findViewById(R.id.app_name);

            boolean status = false;
            try {
                tv_mode_name.setText(app_dto.app_name);

                // Entries not marked "system" must still be installed: getPackageInfo throws for a
                // missing package, which skips the icon load, so status stays false and the tile
                // is dropped. Any other exception, including one from a null app_desc, ends the
                // same way.
                if (!app_dto.app_desc.equals("system")) {
                    mPm.getPackageInfo(app_dto.app_packname, 0);
                }
                status = AppHelper.loadAppIcon(mPm, app_dto, imageView);

            } catch (Exception e) {

            }


            layoutView.setOnClickListener(new AppClickListener(this, app_dto));
            // Long press is only wired in the "hidden_app" and "quick_app" modes.
            if (param.equals("hidden_app") || param.equals("quick_app")) {
                layoutView.setOnLongClickListener(new AppLongClickListener(this, app_dto));
            }
            if (status)
                appGrid.addView(layoutView);
        }
    }

    private void loadAppSwitchList(String param, String packs) {
        // String.split drops trailing empty pieces and the check below skips inner ones, so
        // "a,,b," yields tiles for a and b tagged 0 and 2.
        String app_list[] = packs.split(",");
        //加载应用列表
        PackageManager mPm = activity.getPackageManager();

        for (int i = 0; i < app_list.length; i++) {
            String app_pack = app_list[i];
            if (app_pack.equals(""))
                continue;

            AppInfo appInfo = new AppInfo();
            appInfo.app_desc = "";
            appInfo.app_name = "";
            appInfo.app_packname = app_pack;
            appInfo.app_type = "app";

            LinearLayout layoutView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_dialog_music_app_layout, null);
            layoutView.setTag(i);
            ImageView imageView = layoutView.findViewById(R.id.img);
            TextView tv_mode_name = layoutView.findViewById(R.id.app_name);
            // Only the package name is known here, so the name label is hidden and the tile shows
            // just the icon.
            tv_mode_name.setVisibility(View.GONE);
            boolean status;
            // The bluetooth entry uses a bundled icon and its own long-press handler, and is added
            // without checking that the package is installed.
            if (app_pack.equals("com.android.bluetooth")) {
                imageView.setImageResource(R.mipmap.app_icon_bluetooth);
                layoutView.setOnLongClickListener(new ModeLongClickListener(this, 0));
                status = true;
            } else {
                status = false;
                try {
                    mPm.getPackageInfo(app_pack, 0);
                    status = AppHelper.loadAppIcon(mPm, appInfo, imageView);
                } catch (Exception e) {

                }
            }


            layoutView.setOnClickListener(new AppItemClickListener(this, packs, appInfo));
            if (param.equals("hidden_app")) {
                layoutView.setOnLongClickListener(new IndexedLongClickListener(this, packs, appInfo));
            }
            if (status)
                appGrid.addView(layoutView);
        }
    }

    public final void show(String param) {
        listBg.setBackground(null);// 删除原本的bg
        listBg.setBackgroundResource(R.drawable.theme_bg_radius_20);//再次加入新bg

        // Starts at 4 columns; only the quick_app and hidden_app branches resize again.
        updateColumns(4);

        AppHelper.onDialogShown();

        // INVISIBLE keeps the tip's space in the layout; the texts set in the branches below do
        // not change its visibility.
        bottomTip.setVisibility(View.INVISIBLE);

        dialogApp.setVisibility(View.VISIBLE);
        listBg.startAnimation(showAnimation);

        //取得应用列表
        PackageManager packageManager = this.activity.getPackageManager();

        appGrid.removeAllViews();
        String ignörieren_flächenname = AppHelper.getInstance().getPackageList(true);
        // The bluetooth entry is appended, with a comma only when the list is non-empty: ""
        // becomes "com.android.bluetooth" and "a,b" becomes "a,b,com.android.bluetooth".
        ignörieren_flächenname = ignörieren_flächenname + (ignörieren_flächenname.equals("") ? "" : ",") + "com.android.bluetooth";

        String packages = ignörieren_flächenname;
        // The carlink mode replaces the list with three fixed packages, so no bluetooth tile
        // appears.
        if (param.equals("carlink")) {
            packages = "net.easyconn" + "," + "com.baidu.carlifevehicle" + "," + "com.ucarhu.demo";
        }
        if (param.equals("floatapp")) {
            //浮窗
            String app_packname = CacheManager.getString2("binding_map_app_packname");
            String app_list = CacheManager.getString2("quick_change_float_app");

            // The bound map app goes first and is removed from the stored float list, so it is not
            // listed twice. For example, with bound app "p" and stored list "a,p,b", the wrapped
            // string ",a,p,b," becomes ",a,b,", packages becomes "p,,a,b,", and loadAppSwitchList
            // skips the empty pieces.
            String app_list_save1 = "," + app_list + ",";
            app_list_save1 = app_list_save1.replace("," + app_packname + ",", ",");
            app_list_save1 = app_list_save1.replaceAll(",,", ",");
            packages = app_packname + (app_packname == "" ? "" : ",") + app_list_save1;
        }
        if (param.equals("quick_app")) {
            String quick_app = CacheManager.getString2("quick_app_list");
            // Wrapping in commas lets contains(",pkg,") match whole package names only, so a
            // stored "a.b" does not match a package "a.b.c".
            quick_app = "," + quick_app + ",";//防止缺失
            ArrayList<AppInfo> app_list = new ArrayList<AppInfo>();
            //调用应用集合
            ArrayList<AppInfo> app_res = AppHelper.getAppList(true);
            String current_pkn = App.getInstance().tag;
            final Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            for (int i = 0; i < app_res.size(); i++) {
                if (quick_app.contains("," + app_res.get(i).getApp_packname() + ",")) {
                    app_list.add(app_res.get(i));
                }
            }
            // Launcher activities are added as separate entries with the activity class name as
            // app_desc, so loadAppList checks that each package is installed.
            final List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, 0);
            for (ResolveInfo res : apps) {
                if (!current_pkn.equals(res.activityInfo.packageName)) {//防止添加自己本身
                    if (quick_app.contains("," + res.activityInfo.packageName + ",")) {
                        AppInfo app_dto = new AppInfo();
                        app_dto.app_packname = res.activityInfo.packageName;
                        app_dto.app_desc = res.activityInfo.name;
                        app_dto.app_name = res.loadLabel(packageManager).toString();
                        app_dto.app_packname = res.activityInfo.packageName;
                        app_dto.app_type = "app";
                        app_list.add(app_dto);
                    }
                }
            }
            if (app_list.size() <= 0) {
                bottomTip.setText("您还没有添加常用应用,在应用列表长按添加隐藏");
            } else {
                bottomTip.setText("");
            }
            // When lastOrientation exceeds lastState, the grid gets one column per started group
            // of four apps; otherwise it gets a fixed 5. For example, 10 apps give 3, which
            // updateColumns raises to 4, and 22 apps give 6.
            if (IndexActivity.instance.lastOrientation > IndexActivity.instance.lastState) {
                int i = app_list.size() % 4 == 0 ? app_list.size() / 4 : app_list.size() / 4 + 1;
                updateColumns(i);
            } else {
                updateColumns(5);
            }
            loadAppList(param, app_list);
        } else if (param.equals("hidden_app")) {
            ArrayList<AppInfo> app_list = new ArrayList<AppInfo>();
            //调用应用集合
            ArrayList<AppInfo> app_res = AppHelper.getAppList(true);
            String current_pkn = App.getInstance().tag;
            final Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            for (int i = 0; i < app_res.size(); i++) {
                // Keeps apps whose hide_app_ cache value is "1", leaving out the entries named
                // "hidden_app" and "quick_app".
                if (CacheManager.getString2("hide_app_" + app_res.get(i).getApp_packname()).equals("1") && !app_res.get(i).getApp_packname().equals("hidden_app") && !app_res.get(i).getApp_packname().equals("quick_app")) {
                    app_list.add(app_res.get(i));
                }
            }
            final List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, 0);
            for (ResolveInfo res : apps) {
                if (!current_pkn.equals(res.activityInfo.packageName)) {//防止添加自己本身
                    if (CacheManager.getString2("hide_app_" + res.activityInfo.packageName).equals("1")) {
                        AppInfo app_dto = new AppInfo();
                        app_dto.app_packname = res.activityInfo.packageName;
                        app_dto.app_desc = res.activityInfo.name;
                        app_dto.app_name = res.loadLabel(packageManager).toString();
                        app_dto.app_packname = res.activityInfo.packageName;
                        app_dto.app_type = "app";
                        app_list.add(app_dto);
                    }
                }
            }
            if (app_list.size() <= 0) {
                bottomTip.setText("您还没有隐藏应用,在应用列表长按添加隐藏");
            } else {
                bottomTip.setText("");
            }
            if (IndexActivity.instance.lastOrientation > IndexActivity.instance.lastState) {
                int i = app_list.size() % 4 == 0 ? app_list.size() / 4 : app_list.size() / 4 + 1;
                updateColumns(i);
            } else {
                updateColumns(5);
            }
            loadAppList(param, app_list);
        } else {
            // Every other mode, including carlink and floatapp, shows icon-only tiles from the
            // package string.
            loadAppSwitchList(param, packages);
        }
    }

    public QuickAppDialog(Context context) {
        super(context, null);
        // The context must be an Activity or the cast throws ClassCastException.
        activity = (Activity) context;

        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_quick_music, this, false);
        addView(layout);

        appGrid = findViewById(R.id.ll_list);
        dialogApp = findViewById(R.id.dialog_app);
        bottomTip = findViewById(R.id.tv_bottom_tip);
        listBg = findViewById(R.id.ll_list_bg);

        // A tap on the panel background goes to ActionClickListener3 with id 3.
        dialogApp.setOnClickListener(new ActionClickListener3(3, this));

        initAnimation();
    }

    public interface ChooseListener {
        void onChoose(AppInfo appInfo, String param);
    }

    public interface LongChooseListener {
        void onLongChoose(AppInfo appInfo, String param);
    }
}
