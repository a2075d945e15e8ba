/*
 * Handles dialog clicks for three callers, chosen by optionType. Type 0 restores a hidden app in
 * AppChooserView, type 1 uploads the chosen backup, and any other type serves the date widget's
 * options list. In that list which indexes the shown labels, and each label opens a SelectDialog
 * built from the stored value, or the slider. Each is wired to a new listener that carries a type
 * code and the widget host, so the answer comes back to that widget.
 */
package app.dialog2;

import android.content.DialogInterface;
import android.widget.Toast;

import app.core.AppHelper;
import app.core.CacheManager;

import app.settings.AccountFragment;
import app.settings.BackupRestoreListener2;
import app.settings.CallbackDispatcher;
import app.settings.ScaleSettingListener;
import app.settings.WidgetListener;

import app.home.ScaleSettingCallback;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.model.BackupInfo;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.widget.WeekWidgetListener;

import java.util.ArrayList;
import java.util.List;

public final class DialogOptionClickListener implements DialogInterface.OnClickListener {

    public final int optionType;
    public final Object target;
    /**
     * Holds an AppInfo for type 0, a BackupInfo for type 1 and the String[] of shown labels for
     * any other type.
     */
    public final Object option;

    public DialogOptionClickListener(int type, Object target, Object options) {
        this.optionType = type;
        this.target = target;
        this.option = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (optionType) {
            case 0 -> {
                AppChooserView.LoadAppsThread.ShowAppsTask.ItemClickCallback host = (AppChooserView.LoadAppsThread.ShowAppsTask.ItemClickCallback) target;
                AppInfo info = (AppInfo) option;
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Writes an empty string under hide_app_ plus the package name, so package a.b
                    // gives key hide_app_a.b.
                    CacheManager.putValue("hide_app_" + info.getApp_packname(), "");
                    CacheManager.putValue("refresh_index_app", "1");
                    IndexActivity index = IndexActivity.instance;
                    // The cached lists are reset only when the home activity exists; otherwise
                    // only the stored keys change.
                    if (index != null) {
                        // Drop the cached app lists so the home screen rebuilds them
                        index.installedApps = new ArrayList<AppInfo>();
                        index.hiddenApps = new ArrayList<AppInfo>();
                    }
                    Toast.makeText(host.holder.getChooser().activity, "恢复成功", Toast.LENGTH_LONG).show();
                    host.holder.getChooser().loadApps();
                }
            }
            case 1 -> {
                BackupRestoreListener2 host = (BackupRestoreListener2) target;
                BackupInfo info = (BackupInfo) option;
                // Only the positive button uploads, passing the backup's musb_id and musb_title
                // with the "backup" tag.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    AccountFragment.uploadBackup(host.holder, "backup", info.musb_id, info.musb_title);
                }
            }
            default -> {
                WeekWidgetListener host = (WeekWidgetListener) target;
                String[] options = (String[]) option;
                // A label that matches no case does nothing, because this inner switch has no
                // default.
                switch (options[which]) {
                    case "修改对齐方式" -> {
                        List<SelectItem> items = new ArrayList<>();
                        String value = CacheManager.getValue("home_date_widget_align", "");
                        // Landscape reads home_date_widget_align with an empty default, and
                        // portrait replaces it with home_date_widget_align_su, so in portrait with
                        // nothing stored, value is "center".
                        if (!AppHelper.isLandscape(host.owner.hostActivity)) {
                            value = CacheManager.getValue("home_date_widget_align_su", "center");
                        }
                        AppHelper.addOption("left", "左对齐", value, items);
                        AppHelper.addOption("center", "居中", value, items);
                        SelectDialog selectDialog = IndexActivity.instance.getSelectDialog();
                        selectDialog.setOnChooseLis(new ScaleSettingListener(10, host));
                        selectDialog.show("修改对齐方式", items);
                    }
                    case "修改文字大小" -> {
                        String textSize = CacheManager.getValue("widget_datetime_scale", "100");
                        IndexActivity act;
                        // The slider is created and added to topContainer on first use, then kept
                        // in the activity, so later opens reuse the same view.
                        if ((act = IndexActivity.instance).sliderDialog == null) {
                            act.sliderDialog = new SliderDialog(act);
                            act.topContainer.addView(act.sliderDialog);
                        }
                        SliderDialog settingsHelper = act.sliderDialog;
                        settingsHelper.setOnChooseLis(new ScaleSettingCallback(9, host));
                        // The range is 0 to 150 and the start is the stored scale, default 100;
                        // the stored text must be an integer or Integer.valueOf throws
                        // NumberFormatException.
                        settingsHelper.showSlider(0, 150, Integer.valueOf(textSize), "整体缩放尺寸");
                    }
                    case "修改文字颜色" -> {
                        List<SelectItem> items = new ArrayList<>();
                        String value = CacheManager.getValue("home_date_widget_color", "theme");
                        AppHelper.addOption("theme", "自动深色浅色", value, items);
                        AppHelper.addOption("theme_fan", "自动浅色深色", value, items);
                        AppHelper.addOption("white", "白色", value, items);
                        AppHelper.addOption("black", "黑色", value, items);
                        SelectDialog selectDialog = IndexActivity.instance.getSelectDialog();
                        // Color and date format both pass type 8 but to different listener
                        // classes, so each class decides what its 8 means.
                        selectDialog.setOnChooseLis(new WidgetListener(8, host));
                        selectDialog.show("修改颜色", items);
                    }
                    case "修改日期格式" -> {
                        List<SelectItem> items = new ArrayList<>();
                        String value = CacheManager.getValue("home_date_format", "MM月dd日");
                        AppHelper.addOption("MM月dd日", "MM月dd日", value, items);
                        AppHelper.addOption("yyyy年MM月dd日", "yyyy年MM月dd日", value, items);
                        AppHelper.addOption("MM-dd", "MM-dd", value, items);
                        AppHelper.addOption("yyyy-MM-dd", "yyyy-MM-dd", value, items);
                        SelectDialog selectDialog = IndexActivity.instance.getSelectDialog();
                        selectDialog.setOnChooseLis(new CallbackDispatcher(8, host));
                        selectDialog.show("修改日期格式", items);
                    }
                }
            }
        }
    }
}
