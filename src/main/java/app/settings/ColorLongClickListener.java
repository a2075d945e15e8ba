/*
 * On long click, opens a selection dialog with four rounded-background colour options, each given
 * the stored mapradiusbg value. The choice goes to a CallbackDispatcher bound to the owning
 * SetMusicMapFragment.
 */
package app.settings;

import android.view.View;

import app.core.AppHelper;
import app.core.CacheManager;
import app.dialog2.SelectDialog;
import app.home.CallbackDispatcher;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.model.SelectItem;

import java.util.ArrayList;
import java.util.List;

public final class ColorLongClickListener implements View.OnLongClickListener {
    public final SetMusicMapFragment owner;

    public ColorLongClickListener(SetMusicMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View v) {
        String colorstr = CacheManager.getString2("mapradiusbg");
        final List<SelectItem> selectItems = new ArrayList<SelectItem>();
        // The option with the empty code is the default colour entry.
        AppHelper.addOption("","默认颜色",colorstr,selectItems);
        AppHelper.addOption("default65","6.5以上版本默认颜色",colorstr,selectItems);
        AppHelper.addOption("night","深色主题",colorstr,selectItems);
        AppHelper.addOption("keji","科技主题",colorstr,selectItems);
        SelectDialog dialog = SetActivity.instance.getSelectDialog();
        dialog.setOnChooseLis(new CallbackDispatcher(5, owner));
        dialog.show("自定义圆角背景色", selectItems);
        // Returning true consumes the long press, so no click event follows it.
        return true;
    }
}
