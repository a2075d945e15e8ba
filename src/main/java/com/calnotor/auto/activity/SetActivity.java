package com.calnotor.auto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.core.CacheManager;
import app.core.FilePickerHelper;

import app.ui.PayDialogView;

import app.dialog2.AppChooserView;
import app.dialog2.AppChooseDialog;
import app.dialog2.AppSelectDialog;
import app.dialog2.BackupDialog;
import app.dialog2.ColorInputDialog;
import app.dialog2.GridChooserView;
import app.dialog2.IconPickerDialog;
import app.dialog2.InputConfirmDialog;
import app.dialog2.QrCodeDialog;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;
import app.dialog2.WidgetChooseDialog;
import app.dialog2.WidgetSortDialog;

import app.settings.AboutFragment;
import app.settings.AccountFragment;
import app.settings.ActivityViewSettingsFragment;
import app.settings.AutoTaskFragment;
import app.settings.FloatButtonSettingsFragment;
import app.settings.FloatLrcSettingsFragment;
import app.settings.FloatMusicFragment;
import app.settings.KeyCodeFragment;
import app.settings.LightSettingsFragment;
import app.settings.NewHomeSettingsFragment;
import app.settings.SetFloatAppFragment;
import app.settings.SetMusicMapFragment;
import app.settings.SetOtherMapFragment;
import app.settings.SettingsFragment;
import app.settings.TirePressureFragment;
import app.settings.WallpaperSettingsFragment;

import java.util.ArrayList;

public class SetActivity extends BaseActivity {
    /**
     * These static fields are shared across the process. Each new SetActivity sees what the
     * previous one left, and instance keeps that activity reachable until it is cleared.
     */
    public static boolean active;
    public static SetActivity instance = null;
    public static boolean destroyed = false;
    public TextView titleViewA;
    public TextView titleViewB;
    public TextView titleViewC;
    public BackupDialog backupDialog;
    public ColorInputDialog colorInputDialog;
    public IconPickerDialog iconPickerDialog;
    public InputConfirmDialog inputConfirmDialog;
    public SliderDialog sliderDialog;
    public SelectDialog selectDialog;
    public AppChooseDialog appChooseDialog;
    public QrCodeDialog qrCodeDialog;
    public AppSelectDialog appSelectDialog;
    public PayDialogView payDialogView;
    public AppChooserView appChooserView;
    public WidgetChooseDialog mWidgetPicker;
    public WidgetSortDialog mWidgetSorter;
    public GridChooserView mWidgetGrid;
    public FilePickerHelper filePickerHelper;
    public SettingsFragment settingsFragment;
    public AccountFragment accountFragment;
    public SetMusicMapFragment musicMapFragment;
    public SetMusicMapFragment mapFragment;
    public WallpaperSettingsFragment wallpaperSettingsFragment;
    public SetOtherMapFragment otherMapFragment;
    public AboutFragment aboutFragment;
    public FloatButtonSettingsFragment floatButtonFragment;
    public AutoTaskFragment autoTaskFragment;
    public SetFloatAppFragment floatAppFragment;
    public KeyCodeFragment keyCodeFragment;
    public FloatMusicFragment floatMusicFragment;
    public FloatLrcSettingsFragment floatLrcFragment;
    public ActivityViewSettingsFragment activityViewFragment;
    public TirePressureFragment tirePressureFragment;
    public NewHomeSettingsFragment newHomeFragment;
    public LightSettingsFragment lightSettingsFragment;
    public ArrayList<Fragment> fragmentList;
    public LinearLayout leftPanel;
    public RelativeLayout rootLayout;
    public LinearLayout rightPanel;
    public int pendingRequestCode = -1;
    public String[] menuTitles = {"账户中心", "桌面布局", "主题壁纸", "组件设置", "高级功能", "其他设置", "关于我们"};
    public String[] settingsTitles = {"音乐设置", "地图设置", "悬浮音乐", "悬浮歌词", "胎压设置"};
    public String[] cardTitles = {"小 白 点", "计划任务", "方控映射", "悬浮应用", "桌面模式", "红绿灯"};
    /**
     * Same entries as cardTitles, in the same order, plus one more at the end. Indexes 0 to 5 name
     * the same item in both arrays.
     */
    public String[] cardTitlesExtended = {"小 白 点", "计划任务", "方控映射", "悬浮应用", "桌面模式", "红绿灯", "画 中 画"};
    /**
     * These anonymous listeners hold a reference to this activity for as long as any view keeps
     * them.
     */
    public View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public native void onClick(View view);
    };
    public View.OnClickListener widgetMenuClickListener = new View.OnClickListener() {
        @Override
        public native void onClick(View view);
    };
    public View.OnClickListener advancedMenuClickListener = new View.OnClickListener() {
        @Override
        public native void onClick(View view);
    };

    /**
     * Only deletes the stored "dpi" entry and shows a long confirmation toast; nothing is
     * reapplied here. It must run on a thread with a Looper, as Toast requires.
     */
    public static void restoreDpi(SetActivity activity) {
        CacheManager.removeValue("dpi");
        Toast.makeText(activity, "dpi恢复成功", Toast.LENGTH_LONG).show();
    }

    public static native boolean d(FragmentActivity manager);

    public final native void c(int index);

    public final native WidgetSortDialog e();

    public final native SliderDialog f();

    public final native SelectDialog g();

    public final native ColorInputDialog h();

    public final native AppChooserView i();

    public final native AppSelectDialog j();

    public final native QrCodeDialog k();

    public final native void l(String tag);

    public final native void m();

    public final native void n(String tag);

    public final native void o(FragmentTransaction transaction, Fragment fragment, String tag, int containerId);

    @Override
    public final native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public final native void onCreate(Bundle savedInstanceState);

    @Override
    public final native void onDestroy();

    /**
     * A true result consumes the key, so the default Activity handling for it is skipped. The same
     * applies to onKeyUp.
     */
    @Override
    public final native boolean onKeyDown(int keyCode, KeyEvent event);

    @Override
    public final native boolean onKeyUp(int keyCode, KeyEvent event);

    @Override
    public final native void onResume();

    @Override
    public final native void onStop();
}
