/*
 * Shows a vertical list of widgets that the user reorders by dragging, and implements
 * SortCheckAdapter.SortListener so that a row can start the drag. The panel is inflated once,
 * while each showSort call reloads the list for the given edit type, builds a new SortCheckAdapter
 * and attaches a new ItemTouchHelper whose callback shares the same widget list. Because the
 * adapter and the callback hold that one list, moves made by dragging show up in the widgets
 * field.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppHelper;
import app.launcher.ui.SortCheckAdapter;
import app.launcher.ui.WidgetSortCallback;

import com.calnotor.auto.model.WidgetInfo;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.utils.DraggableGridViewPager;

import java.util.List;

/**
 * 小组件排序对话框
 * <p>
 * 此类用于弹出小组件列表对话框，用户可通过拖拽调整小组件的顺序
 * </p>
 */
public final class WidgetSortDialog extends RelativeLayout implements SortCheckAdapter.SortListener {

    public Activity activity;//上下文
    public Boolean isInit = false;//是否初始化
    public View dialogEdit;//对话框视图

    public LinearLayout dialogApp;//对话框容器
    public ImageView iconBack;//返回图标
    public TextView txtTitle; //标题文本视图
    public TextView txtConfirm;//确定文本视图
    public ItemTouchHelper touchHelper;
    public RecyclerView widgetList;//小组件列表视图
    public List<WidgetInfo> widgets;//集合
    public SortCheckAdapter adapter;//适配器

    public OnWidgetSortConfirmListener confirmListener;//排序对话框确认监听器
    public static final int defaultPosition = 0;//默认标志常量
    /**
     * Set on each show; navigation_bottom picks the bottom navigation list, and any other value
     * picks the general widget list.
     */
    public String editType = "";//编辑类型

    /**
     * 排序对话框确认监听器接口。
     */
    public interface OnWidgetSortConfirmListener {
        void onSortConfirmed();
    }

    /**
     * 构造函数。
     *
     * @param context 上下文
     */
    public WidgetSortDialog(Context context) {
        super(context, null);
        activity = (Activity) context;
    }

    /**
     * 显示小组件排序对话框。
     *
     * @param category 对话框标题
     * @param type 编辑类型
     */
    public void showSort(String category, String type) {
        // Views and click listeners are created on the first show only.
        if (!isInit) {
            isInit = true;
            dialogEdit = LayoutInflater.from(activity).inflate(R.layout.dialog_widget_sort, this, false);
            addView(dialogEdit);

            dialogApp = findViewById(R.id.dialog_app);
            iconBack = findViewById(R.id.icon_back);
            txtConfirm = findViewById(R.id.right_btn);
            txtConfirm.setText("确定");
            txtConfirm.setVisibility(View.VISIBLE);

            txtTitle = findViewById(R.id.txt_dialog_title);
            widgetList = findViewById(R.id.app_list_view1);
            iconBack.setOnClickListener(new ViewClickListener(3, this));
            dialogApp.setOnClickListener(new ActionClickListener2(2, this));
            txtConfirm.setOnClickListener(new ButtonClickListener(4, this));
            DraggableGridViewPager pager = (DraggableGridViewPager) findViewById(R.id.grid_view_pager);
        }
        editType = type;
        txtTitle.setText(category);
        dialogApp.setVisibility(VISIBLE);
        widgetList.setVisibility(VISIBLE);

        AppHelper.onDialogShown();

        if (type.equals("navigation_bottom")) {
            widgets = AppHelper.getBottomNavWidgets(activity);
        } else {
            widgets = AppHelper.getWidgetList(activity);
        }

        WidgetSortCallback callback = new WidgetSortCallback();//创建ItemTouchHelper的回调，用来处理拖拽和滑动的响应
        callback.widgets = widgets;//设置数据集widgetList
        // Detaches the helper from the previous show first, so only one drag helper is attached to
        // the list.
        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(null);
        }
        touchHelper = new ItemTouchHelper(callback);//创建ItemTouchHelper
        touchHelper.attachToRecyclerView(widgetList);//和recyclerView 关联
        // The adapter and the callback receive the same list instance, so a drag reorders the data
        // the adapter shows.
        adapter = new SortCheckAdapter(activity, widgets);
        adapter.sortListener = this;
        widgetList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)); //设置线性管理器为垂直
        widgetList.setAdapter(adapter);
        // Set after setAdapter; WidgetSortListener's swapNotify has an empty body.
        adapter.sortCallback = new WidgetSortListener(this);//添加交换数组数据回调接口
    }

    /**
     * 设置排序对话框确认事件监听器。
     *
     * @param listener 点击事件监听器
     */
    public void setOnChooseLis(OnWidgetSortConfirmListener listener) {
        this.confirmListener = listener;
    }

    /**
     * The adapter's sort callback; a row tap reaches this dialog's list and adapter through outer.
     */
    public static final class WidgetSortListener implements SortCheckAdapter.SortCallback {
        /**
         * The dialog this callback was created for.
         */
        public final WidgetSortDialog outer;

        public WidgetSortListener(WidgetSortDialog outer) {
            this.outer = outer;
        }

        @Override
        public void swapNotify(WidgetInfo item) {

        }
    }

    @Override
    public void onItemSelected(SortCheckAdapter.SortViewHolder sortViewHolder) {
         // touchHelper is created in showSort, so a show must come before any drag starts here.
         touchHelper.startDrag(sortViewHolder);
    }
}
