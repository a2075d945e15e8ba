/*
 * Settings screen: a left column of seven menu rows built in onCreate, a tab row used by the 组件设置
 * and 高级功能 rows, and one container where each page is a fragment made on first use. Menu rows, tab
 * clicks, showWidgetSettingsPage and showAdvancedPage all end in showPage, which hides every
 * fragment in fragmentList but the chosen one and then adds or shows it, and the transaction is
 * committed with state loss allowed. Dialog views are made on first request and added to
 * rootLayout. Static fields expose the live instance, and while restartPending is true key presses
 * are passed to the key-mapping page.
 */
package com.calnotor.auto.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.calnotor.auto.uid.R;

import app.core.AppHelper;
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
import app.settings.AutoTaskFragment;
import app.settings.FloatButtonSettingsFragment;
import app.settings.FloatLrcSettingsFragment;
import app.settings.FloatMusicFragment;
import app.settings.KeyCodeFragment;
import app.settings.LightSettingsFragment;
import app.settings.LrcParser;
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
     * True from onResume until onStop; set only by those two callbacks.
     */
    public static boolean active;
    /**
     * The SetActivity set in onCreate; onDestroy clears it only while it still points to the
     * activity being destroyed.
     */
    public static SetActivity instance = null;
    public static boolean destroyed = false;
    /**
     * Highlighted left-menu row; titleViewB and titleViewC hold the highlighted tab of the 组件设置
     * and 高级功能 rows and are reset to null whenever a menu row is chosen.
     */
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
    /**
     * When set, every activity result is passed on to it from onActivityResult, whatever its
     * request code.
     */
    public FilePickerHelper filePickerHelper;
    public SettingsFragment settingsFragment;
    public AccountFragment accountFragment;
    /**
     * Two separate SetMusicMapFragment instances, one for 音乐设置 and one for 地图设置, each told its
     * section through showSection before it is shown.
     */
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
    /**
     * Page shown for the 画 中 画 tab.
     */
    public LrcParser activityViewFragment;
    public TirePressureFragment tirePressureFragment;
    public NewHomeSettingsFragment newHomeFragment;
    public LightSettingsFragment lightSettingsFragment;
    /**
     * Every fragment showPage has added to set_container, in order of first display; it is the
     * only list showPage and hideAllPages hide from.
     */
    public ArrayList<Fragment> fragmentList;
    public LinearLayout leftPanel;
    public RelativeLayout rootLayout;
    public LinearLayout rightPanel;
    /**
     * Request code of the overlay-permission screen while it is open, -1 otherwise.
     */
    public int pendingRequestCode = -1;
    /**
     * True while the key-mapping page waits for a head-unit key (set and cleared by
     * KeyCodeFragment). Keys then go to showKeyCode instead of the home screen.
     */
    public static boolean restartPending = false;
    /**
     * Tab row above the pages of 组件设置 and 高级功能.
     */
    public LinearLayout tabRow;
    /**
     * Row i of the left column gets id i, and the cases 0 to 6 of selectMenuRow follow this order,
     * so adding or moving a title means changing that switch as well.
     */
    public String[] menuTitles = {"账户中心", "桌面布局", "主题壁纸", "组件设置", "高级功能", "其他设置", "关于我们"};
    /**
     * Tab labels of 组件设置; showWidgetSettingsPage switches on these exact strings, so renaming a
     * title means renaming its case too.
     */
    public String[] settingsTitles = {"音乐设置", "地图设置", "悬浮音乐", "悬浮歌词", "胎压设置"};
    /**
     * Tab labels of 高级功能; the spaces inside 小 白 点 are part of the key that showAdvancedPage
     * matches.
     */
    public String[] cardTitles = {"小 白 点", "计划任务", "方控映射", "悬浮应用", "桌面模式", "红绿灯"};
    /**
     * cardTitles plus 画 中 画; selectMenuRow builds the tabs from this array when
     * AppHelper.canControlApps() is true.
     */
    public String[] cardTitlesExtended = {"小 白 点", "计划任务", "方控映射", "悬浮应用", "桌面模式", "红绿灯", "画 中 画"};
    /**
     * One listener is shared by all seven left-menu rows.
     */
    public View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each left-menu row's id is its index in menuTitles.
            selectMenuRow(view.getId());
        }
    };
    /**
     * Shared by every 组件设置 tab: it highlights the tab, then opens the page named by the tab's
     * index.
     */
    public View.OnClickListener widgetMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Tab ids are indexes in settingsTitles.
            selectTab(view, 1);
            // The title comes from the array and not from the tab's text, which addTabs pads with
            // spaces.
            showWidgetSettingsPage(settingsTitles[view.getId()]);
        }
    };
    public View.OnClickListener advancedMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Tab ids are indexes in cardTitlesExtended; the first six equal cardTitles.
            selectTab(view, 2);
            // With the six-title tab set the ids only reach 5, so the seventh title is never
            // picked.
            showAdvancedPage(cardTitlesExtended[view.getId()]);
        }
    };

    /**
     * Drops the cached dpi value and reports success with a long toast; nothing is restarted or
     * applied here.
     */
    public static void restoreDpi(SetActivity activity) {
        CacheManager.removeValue("dpi");
        Toast.makeText(activity, "dpi恢复成功", Toast.LENGTH_LONG).show();
    }

    /**
     * Whether the app may draw over other apps; below API 23 the permission is granted at
     * install time.
     */
    public static boolean checkOverlayPermission(FragmentActivity manager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // canDrawOverlays only needs a Context, and the activity passed in serves as one.
        return Settings.canDrawOverlays(manager);
    }

    /**
     * Opens the system page where the user grants "display over other apps" to this app.
     */
    public final void requestOverlayPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // The package: URI opens the permission page for this app alone instead of the list of
        // every app.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName()));
        // Set before the start so onActivityResult can match the result to this request; 10086
        // serves only as an identifier.
        pendingRequestCode = 10086;
        try {
            startActivityForResult(intent, pendingRequestCode);
        } catch (Exception e) {
            // When nothing can handle the intent, the code is reset so no request stays marked as
            // pending, and the toast tells the user where to turn the permission on.
            pendingRequestCode = -1;
            Toast.makeText(this, "请在系统设置中开启[显示在其他应用上层]权限", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Hands a captured key to the key-mapping page on the UI thread (SetActivityMessageTask).
     */
    public final void showKeyCode(String keyCode) {
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise.
        runOnUiThread(new SetActivityMessageTask(this, keyCode));
    }

    /**
     * Selects left-menu row {@code index}: highlights it and shows its page; rows 3 and 4 show
     * their tab row and open its first tab.
     */
    public final void selectMenuRow(int index) {
        // Rows have ids 0 to 6, so the row is looked up with the same index that picks its page.
        View row = leftPanel.findViewById(index);
        // The old highlight is cleared first; if index matches no TextView, no row is highlighted
        // but titleViewA still refers to the old row.
        if (titleViewA != null) {
            titleViewA.setBackground(null);
        }
        if (row instanceof TextView) {
            titleViewA = (TextView) row;
            titleViewA.setBackgroundResource(R.drawable.radiobutton_background_checked);
        }
        // Tabs of an earlier row are dropped and both tab highlights forgotten, so rows 3 and 4
        // build their tabs from scratch on every visit.
        tabRow.removeAllViews();
        tabRow.setVisibility(View.GONE);
        titleViewB = null;
        titleViewC = null;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (index) {
            case 0:
                if (accountFragment == null) {
                    accountFragment = new AccountFragment();
                }
                showPage(transaction, accountFragment, menuTitles[0], R.id.set_container);
                break;
            case 1:
                if (settingsFragment == null) {
                    settingsFragment = new SettingsFragment();
                }
                showPage(transaction, settingsFragment, menuTitles[1], R.id.set_container);
                break;
            case 2:
                if (wallpaperSettingsFragment == null) {
                    wallpaperSettingsFragment = new WallpaperSettingsFragment();
                }
                showPage(transaction, wallpaperSettingsFragment, menuTitles[2], R.id.set_container);
                break;
            case 3:
                addTabs(settingsTitles, widgetMenuClickListener);
                // Clicking tab 0 goes through widgetMenuClickListener, which opens the page in its
                // own transaction; the transaction begun above is never committed and so changes
                // nothing.
                tabRow.getChildAt(0).callOnClick();
                return;
            case 4:
                // 画中画 needs a build that may host other apps' activities.
                addTabs(AppHelper.canControlApps() ? cardTitlesExtended : cardTitles,
                        advancedMenuClickListener);
                tabRow.getChildAt(0).callOnClick();
                return;
            case 5:
                if (otherMapFragment == null) {
                    otherMapFragment = new SetOtherMapFragment();
                }
                showPage(transaction, otherMapFragment, menuTitles[5], R.id.set_container);
                break;
            case 6:
                if (aboutFragment == null) {
                    aboutFragment = new AboutFragment();
                }
                showPage(transaction, aboutFragment, menuTitles[6], R.id.set_container);
                break;
            // Any other index shows no page, though the tab row has already been cleared above.
            default:
                return;
        }
        // commitAllowingStateLoss lets a click after onSaveInstanceState still switch pages; that
        // change may be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Fills the tab row with one item_radio_button per title; a tab's id is its index.
     */
    public final void addTabs(String[] titles, View.OnClickListener listener) {
        for (int i = 0; i < titles.length; i++) {
            // Inflated with tabRow as parent so its layout params fit, but attached only by the
            // addView below.
            TextView tab = (TextView) LayoutInflater.from(this).inflate(R.layout.item_radio_button, tabRow, false);
            tab.setId(i);
            // Two spaces on each side widen the label; the padded text is never used to choose a
            // page.
            tab.setText("  " + titles[i] + "  ");
            tab.setOnClickListener(listener);
            tabRow.addView(tab);
        }
        tabRow.setVisibility(View.VISIBLE);
    }

    /**
     * Highlights a tab of the row; row 1 (组件设置) keeps it in titleViewB, row 2 (高级功能) in
     * titleViewC.
     */
    public final void selectTab(View view, int row) {
        // Any row other than 1 is treated as row 2 and uses titleViewC.
        TextView previous = row == 1 ? titleViewB : titleViewC;
        if (previous != null) {
            previous.setBackground(null);
        }
        TextView tab = (TextView) view;
        tab.setBackgroundResource(R.drawable.radiobutton_background_checked);
        if (row == 1) {
            titleViewB = tab;
        } else {
            titleViewC = tab;
        }
    }

    /**
     * Each dialog getter follows one pattern: the first call makes the view and adds it to
     * rootLayout, and later calls return that same view, so rootLayout must already be set by
     * onCreate.
     */
    public final WidgetSortDialog getWidgetSortDialog() {
        if (mWidgetSorter == null) {
            mWidgetSorter = new WidgetSortDialog(this);
            rootLayout.addView(mWidgetSorter);
        }
        return mWidgetSorter;
    }

    public final SliderDialog getSliderDialog() {
        if (sliderDialog == null) {
            sliderDialog = new SliderDialog(this);
            rootLayout.addView(sliderDialog);
        }
        return sliderDialog;
    }

    public final SelectDialog getSelectDialog() {
        if (selectDialog == null) {
            selectDialog = new SelectDialog(this);
            rootLayout.addView(selectDialog);
        }
        return selectDialog;
    }

    public final ColorInputDialog getColorInputDialog() {
        if (colorInputDialog == null) {
            colorInputDialog = new ColorInputDialog(this);
            rootLayout.addView(colorInputDialog);
        }
        return colorInputDialog;
    }

    public final AppChooserView getAppChooser() {
        if (appChooserView == null) {
            appChooserView = new AppChooserView(this);
            rootLayout.addView(appChooserView);
        }
        return appChooserView;
    }

    public final AppSelectDialog getAppSelectDialog() {
        if (appSelectDialog == null) {
            appSelectDialog = new AppSelectDialog(this);
            rootLayout.addView(appSelectDialog);
        }
        return appSelectDialog;
    }

    public final QrCodeDialog getQrDialog() {
        if (qrCodeDialog == null) {
            qrCodeDialog = new QrCodeDialog(this);
            rootLayout.addView(qrCodeDialog);
        }
        return qrCodeDialog;
    }

    public final InputConfirmDialog getInputDialog() {
        if (inputConfirmDialog == null) {
            inputConfirmDialog = new InputConfirmDialog(this);
            rootLayout.addView(inputConfirmDialog);
        }
        return inputConfirmDialog;
    }

    /**
     * Opens a page of the 组件设置 row by its title.
     */
    public final void showWidgetSettingsPage(String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // An unknown title returns without committing, so the current page stays as it is.
        switch (tag) {
            case "音乐设置":
                if (musicMapFragment == null) {
                    musicMapFragment = new SetMusicMapFragment();
                }
                // Kept by the fragment until its view exists.
                musicMapFragment.showSection(tag);
                showPage(transaction, musicMapFragment, tag, R.id.set_container);
                break;
            case "地图设置":
                if (mapFragment == null) {
                    mapFragment = new SetMusicMapFragment();
                }
                // Same fragment class as 音乐设置 but its own instance and tag, so the two pages keep
                // separate state.
                mapFragment.showSection(tag);
                showPage(transaction, mapFragment, tag, R.id.set_container);
                break;
            case "悬浮音乐":
                if (floatMusicFragment == null) {
                    floatMusicFragment = new FloatMusicFragment();
                }
                showPage(transaction, floatMusicFragment, tag, R.id.set_container);
                break;
            case "悬浮歌词":
                if (floatLrcFragment == null) {
                    floatLrcFragment = new FloatLrcSettingsFragment();
                }
                showPage(transaction, floatLrcFragment, tag, R.id.set_container);
                break;
            case "胎压设置":
                if (tirePressureFragment == null) {
                    tirePressureFragment = new TirePressureFragment();
                }
                showPage(transaction, tirePressureFragment, tag, R.id.set_container);
                break;
            default:
                return;
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides every page added so far.
     */
    public final void hideAllPages() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only fragments recorded by showPage are hidden; the current page is hidden as well, so
        // no page shows until showPage runs again.
        for (Fragment fragment : fragmentList) {
            transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Opens a page of the 高级功能 row by its title.
     */
    public final void showAdvancedPage(String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (tag) {
            case "小 白 点":
                if (floatButtonFragment == null) {
                    floatButtonFragment = new FloatButtonSettingsFragment();
                }
                showPage(transaction, floatButtonFragment, tag, R.id.set_container);
                break;
            case "计划任务":
                if (autoTaskFragment == null) {
                    autoTaskFragment = new AutoTaskFragment();
                }
                showPage(transaction, autoTaskFragment, tag, R.id.set_container);
                break;
            case "方控映射":
                if (keyCodeFragment == null) {
                    keyCodeFragment = new KeyCodeFragment();
                }
                showPage(transaction, keyCodeFragment, tag, R.id.set_container);
                break;
            case "悬浮应用":
                if (floatAppFragment == null) {
                    floatAppFragment = new SetFloatAppFragment();
                }
                showPage(transaction, floatAppFragment, tag, R.id.set_container);
                break;
            case "桌面模式":
                if (newHomeFragment == null) {
                    newHomeFragment = new NewHomeSettingsFragment();
                }
                showPage(transaction, newHomeFragment, tag, R.id.set_container);
                break;
            case "红绿灯":
                if (lightSettingsFragment == null) {
                    lightSettingsFragment = new LightSettingsFragment();
                }
                showPage(transaction, lightSettingsFragment, tag, R.id.set_container);
                break;
            case "画 中 画":
                if (activityViewFragment == null) {
                    // Reachable only when the tab row was built from cardTitlesExtended.
                    activityViewFragment = new LrcParser();
                }
                showPage(transaction, activityViewFragment, tag, R.id.set_container);
                break;
            default:
                return;
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Adds the fragment the first time and shows it afterwards; every other page is hidden.
     */
    public final void showPage(FragmentTransaction transaction, Fragment fragment, String tag, int containerId) {
        // Every other page is hidden in the same transaction, so after the commit only this page
        // of fragmentList is visible.
        for (Fragment other : fragmentList) {
            if (other != fragment) {
                transaction.hide(other);
            }
        }
        // fragmentList also records what is already in the container; a fragment that is already
        // added can't be added again, so later visits only show it.
        if (!fragmentList.contains(fragment)) {
            fragmentList.add(fragment);
            // The tag is the page title, so pages of one class, such as 音乐设置 and 地图设置, get
            // different tags.
            transaction.add(containerId, fragment, tag);
        } else {
            transaction.show(fragment);
        }
    }

    /**
     * super dispatches the result to the fragment that asked for it (wallpaper 19991/19992,
     * other settings 3000).
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the overlay request is tracked here, and its result code is not read;
        // checkOverlayPermission tells whether it was granted.
        if (requestCode == pendingRequestCode) {
            pendingRequestCode = -1;
        }
        // The audio file a page asked FilePickerHelper for (request 99999) goes back to it.
        if (filePickerHelper != null) {
            filePickerHelper.onActivityResult(requestCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These static fields are reset first so that readers see the new activity and no key
        // capture carries over from an earlier one.
        instance = this;
        destroyed = false;
        restartPending = false;
        setContentView(R.layout.activity_set);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        leftPanel = (LinearLayout) findViewById(R.id.left_panel);
        rightPanel = (LinearLayout) findViewById(R.id.right_panel);
        tabRow = (LinearLayout) findViewById(R.id.tab_row);
        // The list always starts empty, even when fragments were restored, which is why the
        // restored ones are removed below.
        fragmentList = new ArrayList<>();
        if (savedInstanceState != null) {
            // Restored pages in set_container are not in fragmentList, so showPage could never
            // hide them and new copies would be added over them; they are removed instead.
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment.getId() == R.id.set_container) {
                    restored.remove(fragment);
                }
            }
            // commitNow applies the removal at once, before selectMenuRow adds the first page.
            restored.commitNowAllowingStateLoss();
        }
        for (int i = 0; i < menuTitles.length; i++) {
            TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.item_radio_button, leftPanel, false);
            // The id is the index that menuClickListener passes to selectMenuRow.
            row.setId(i);
            row.setText(menuTitles[i]);
            row.setOnClickListener(menuClickListener);
            leftPanel.addView(row);
        }
        // Opened from the launcher's "桌面设置": the layout page comes first.
        selectMenuRow(1);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A newer SetActivity may already have set instance; this check keeps the old one from
        // clearing the newer one's state.
        if (instance == this) {
            restartPending = false;
            destroyed = true;
            instance = null;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the key-mapping page waits for a key, the key is captured and not handled.
        if (restartPending && keyCode != KeyEvent.KEYCODE_BACK) {
            // The key code goes on as its decimal string; volume up, for example, is 24 and
            // becomes "24". Back is never captured, so the user can still leave.
            showKeyCode(String.valueOf(keyCode));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // The matching key-up is swallowed too, so the framework gets neither half of a captured
        // press.
        if (restartPending && keyCode != KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Cleared in onStop and not in onPause, so active stays true while the activity is paused
        // but still visible.
        active = false;
    }
}
