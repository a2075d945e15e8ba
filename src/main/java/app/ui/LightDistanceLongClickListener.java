package app.ui;

import android.view.View;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.widget.CarModelWidget;

import app.core.AppHelper;
import app.core.CacheManager;
import app.dialog2.MultiCallbackHandler;
import app.dialog2.SelectDialog;

import java.util.ArrayList;

public final class LightDistanceLongClickListener implements View.OnLongClickListener {
    public final CarModelWidget widget;


    @Override
    public final boolean onLongClick(View view) {

        CarModelWidget carWidget = this.widget;
        ArrayList options = new ArrayList();
        // The pref key is suffixed with the page of the widget, so each page keeps its own choice. The
        // empty value is the "show" option.
        String selected = CacheManager.getString2("light_dist_navi_show" + carWidget.fromPage);
        AppHelper.addOption("", "显示红绿灯距离", selected, options);
        AppHelper.addOption("hide", "隐藏红绿灯距离", selected, options);
        SelectDialog dialog = IndexActivity.instance.getSelectDialog();
        // Handler 8 gets the chosen value together with this widget. Returning true consumes the
        // long press.
        dialog.setOnChooseLis(new MultiCallbackHandler(8, carWidget));
        dialog.show("红绿灯距离显示", options);
        return true;
    }

    public LightDistanceLongClickListener(CarModelWidget widget) {
        this.widget = widget;

    }
}
