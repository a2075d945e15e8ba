package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppHelper;
import app.core.CacheManager;
import app.home.HomeFragment3;
import app.home.WidgetOptionListener;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.model.WidgetInfo;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.CustomRadioButton;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WidgetSortDialogTest {

    private static String widget(String name) {
        return "{\"show\":true,\"name\":\"" + name + "\",\"type\":\"DateTimeWidget\",\"weight\":\"1\"}";
    }

    private static List<String> names(List<WidgetInfo> widgets) {
        List<String> names = new ArrayList<>();
        for (WidgetInfo w : widgets) {
            names.add(w.name);
        }
        return names;
    }

    @Test
    public void draggingAWidgetAndConfirmingSavesTheNewOrder() throws Exception {
        CacheManager.putValue("switch_new_home", "0");
        CacheManager.putValue("home_layout_way", "2");
        CacheManager.putValue("custom_widget_set_2",
                "[" + widget("a") + "," + widget("b") + "," + widget("c") + "]");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        HomeFragment3 home = activity.homeFragment3;

        // The home page's widget menu: 修改插件顺序 opens the sort dialog.
        String[] options = {"修改插件顺序"};
        new WidgetOptionListener(home, options, "a").onClick(null, 0);
        WidgetSortDialog dialog = activity.getWidgetSortDialog();
        assertEquals(View.VISIBLE, dialog.dialogApp.getVisibility());
        assertEquals("插件调整", dialog.txtTitle.getText().toString());
        assertEquals(List.of("a", "b", "c"), names(dialog.widgets));

        // Drag the first row down one place, as the touch helper does during a drag.
        RecyclerView list = dialog.widgetList;
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) f.get(dialog.touchHelper);
        callback.onMove(list, list.findViewHolderForAdapterPosition(0),
                list.findViewHolderForAdapterPosition(1));

        dialog.txtConfirm.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(View.GONE, dialog.dialogApp.getVisibility());
        assertEquals(List.of("b", "a", "c"), names(AppHelper.getWidgetList(activity)));
        // Reading again keeps the order.
        assertEquals(List.of("b", "a", "c"), names(AppHelper.getWidgetList(activity)));
        assertSame(dialog, activity.getWidgetSortDialog());
    }

    @Test
    public void aFreshDesktopHoldsOnePluginOfEachKindThatTheSortDialogsListAndHide() {
        CacheManager.putValue("switch_new_home", "0");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        HomeFragment3 home = activity.homeFragment3;
        activity.mainPager.setCurrentItem(activity.pageList.indexOf(home), false);
        ShadowLooper.idleMainLooper();
        List<String> kinds = List.of("天气一", "音乐", "快捷导航", "胎压信息", "车辆数据", "行车数据", "指南针", "时间/日期", "红绿灯");
        assertEquals(kinds.size(), home.widgetList.size());

        // The bottom bar's menu: 底部栏插件顺序调整.
        String[] barMenu = {"修改天气关联应用", "底部栏插件顺序调整", "桌面设置"};
        new DialogClickListener(1, activity.bottomNavigationBar, barMenu).onClick(null, 1);
        WidgetSortDialog dialog = activity.getWidgetSortDialog();
        assertEquals("底部栏插件调整", dialog.txtTitle.getText().toString());
        assertEquals(kinds, names(dialog.widgets));

        // The desktop's: 修改插件顺序; a tap on the first row hides it, and the panel goes without it.
        new WidgetOptionListener(home, new String[]{"修改插件顺序"}, "").onClick(null, 0);
        assertEquals(kinds, names(dialog.widgets));
        RecyclerView list = dialog.widgetList;
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
        // Shown plugins are ticked, the hidden one is not.
        assertFalse(((CustomRadioButton) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rdo_name)).checkbox.isSelected());
        assertTrue(((CustomRadioButton) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rdo_name)).checkbox.isSelected());
        dialog.txtConfirm.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(kinds.size() - 1, home.widgetList.size());
    }
}
