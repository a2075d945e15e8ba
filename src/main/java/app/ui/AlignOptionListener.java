/*
 * Handles a choice in a widget's option dialog by matching the chosen label text. Only the
 * position-change entry acts: it reads the widget's saved alignment, builds two options passing
 * that value along, and opens the shared select dialog with a SettingsCallback bound to the
 * widget. Every other label is ignored.
 */
package app.ui;

import android.content.DialogInterface;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.widget.WidgetPanelClickListener;

import app.core.AppHelper;
import app.core.CacheManager;
import app.dialog2.SelectDialog;
import app.dialog2.SettingsCallback;

import java.util.ArrayList;

/**
 * 选择操作
 */
public final class AlignOptionListener implements DialogInterface.OnClickListener {
    public final WidgetPanelClickListener widget;
    public final String[] items;


    public AlignOptionListener(WidgetPanelClickListener wp, String[] items) {
        super();
        this.widget = wp;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String item = items[which];
        switch (item) {
            case "修改插件位置":
                ArrayList options = new ArrayList<>();
                // The key depends on orientation: landscape adds nothing, portrait adds "_su",
                // then "_" and the widget name follow; with no saved value the alignment counts as
                // "center".
                String alignment = CacheManager.getStringOrDefault("trafflight_align" + (AppHelper.isLandscape(widget.panel.context) ? "" : "_su") + "_" + widget.panel.getWidgetName(), "center");
                AppHelper.addOption("center", "自动屏幕居中", alignment, options);
                AppHelper.addOption("left", "按编辑移动位置", alignment, options);
                // The select dialog comes from the static IndexActivity.instance, which must be
                // set before a click arrives.
                final SelectDialog dialog1 = IndexActivity.instance.getSelectDialog();
                dialog1.setOnChooseLis(new SettingsCallback(12, widget));
                dialog1.show("修改对齐方式", options);
                break;
            default:
                break;
        }
    }
}
