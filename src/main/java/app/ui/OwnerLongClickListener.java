package app.ui;

import android.view.View;

import com.calnotor.auto.widget.AppWidgetBox;
import com.calnotor.auto.widget.CarModelWidget;

public final class OwnerLongClickListener implements View.OnLongClickListener {
    public final MultiScreenCard owner;

    public OwnerLongClickListener(MultiScreenCard owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press opens the card's menu (WidgetSettingsDialogListener) and always consumes the
        // event; a widget group and the car model card add their own entries.
        String menu = owner.contentWidget instanceof AppWidgetBox ? "插件组编辑," : owner.contentWidget instanceof CarModelWidget ? "插件设置,清除行程统计-重新计算," : "";
        owner.showChooser(menu + "更换组件,修改卡片大小");
        return true;
    }
}
