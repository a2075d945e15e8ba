/*
 * Shows a grid of icons in a panel that is built on first use and refilled on each call to
 * showIcons. The first cell is always the restore-default entry; the rest come from the
 * comma-separated custom_icon_paths cache value, each decoded from a file path. Each cell is
 * tagged with its index in that combined list and handled by a TaggedClickListener, and
 * chooseListener holds the listener given to setOnChooseLis.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.core.AppHelper;
import app.core.CacheManager;

import com.calnotor.auto.uid.R;

/**
 * 图标选择对话框
 * <p>
 * 此类用于弹出图标选择对话框，以网格形式显示恢复默认图标和已添加的自定义图标
 * </p>
 */
public final class IconPickerDialog extends RelativeLayout {

    public Activity activity;//上下文
    public Boolean isInit = false;//是否初始化
    public View dialogEdit;//对话框视图

    public LinearLayout dialogApp;//对话框容器
    public GridLayout iconGrid;//图标列表视图
    public ImageView iconBack;//返回图标
    public TextView txtTitle;//标题文本视图
    public OnIconChosenListener chooseListener;//图标对话框选择监听器
    public static final int defaultIndex = 0;//默认标志常量

    /**
     * 图标选择监听器接口。
     */
    public interface OnIconChosenListener {
        void onIconChosen(String value);
    }

    /**
     * 构造函数。
     *
     * @param context 上下文
     */
    public IconPickerDialog(Context context) {
        super(context, null);
        activity = (Activity) context;
    }

    /**
     * 显示图标对话框。
     *
     * @param category 对话框标题
     */
    public void showIcons(String category) {
        // Views and listeners are inflated and wired only on the first show; later calls reuse
        // them and refresh only the title and grid.
        if (!isInit) {
            isInit = true;
            dialogEdit = LayoutInflater.from(activity).inflate(R.layout.dialog_icon, this, false);
            addView(dialogEdit);

            iconGrid = findViewById(R.id.ll_list);
            dialogApp = findViewById(R.id.dialog_app);
            iconBack = findViewById(R.id.icon_back);
            txtTitle = findViewById(R.id.txt_dialog_title);
            iconBack.setOnClickListener(new ContainerClickListener(this, 1));
            iconBack.setOnLongClickListener(new IconDialogBackLongClickListener());

            dialogApp.setOnClickListener(new ControlClickListener(this, 1));

            TextView confirmBtn = findViewById(R.id.right_btn);
            confirmBtn.setText("管理");
            confirmBtn.setVisibility(View.VISIBLE);
            confirmBtn.setOnClickListener(new ClickActionListener(this, 1));
        }
        txtTitle.setText(category);
        AppHelper.onDialogShown();
        dialogApp.setVisibility(VISIBLE);
        // Cleared so cells from the previous show are not duplicated.
        iconGrid.removeAllViews();
        // 组合图标列表 = 默认图标 + 自定义图标
        String[] iconArr = ("huifu_icon," + CacheManager.getString2("custom_icon_paths")).split(",");
        Bitmap bitmap;
        for (int i = 0; i < iconArr.length; i++) {
            String item = iconArr[i];
            if (!item.equals("")) {
                LinearLayout iconLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_dialog_icon_layout, null);
                iconLayout.setTag(i);

                ImageView imageView = iconLayout.findViewById(R.id.img);
                if (!item.equals("huifu_icon")) {
                    item.substring(item.lastIndexOf("/") + 1, item.length());
                    try {
                        bitmap = BitmapFactory.decodeFile(item);
                        // 99 × 1024 × 1024 is 103,809,024 bytes; a bitmap at or above that size is
                        // dropped and the cell keeps no image. If decodeFile returns null, this
                        // call throws and the general catch below also leaves the cell empty.
                        if (bitmap.getByteCount() >= 99 * 1024 * 1024) { //大于等于99M的图标就不要了
                            bitmap = null;
                        }
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    } catch (OutOfMemoryError e) {
                        // Running out of memory while decoding shows a toast, and the loop goes on
                        // with the next icon.
                        Toast.makeText(activity, "图标太大，内存不足", Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                    }
                } else {
                    imageView.setImageResource(R.mipmap.icon_huifu_icon);
                }
                // The delete badge is hidden in every cell of this picker.
                iconLayout.findViewById(R.id.rl_del).setVisibility(View.GONE);

                iconLayout.setOnClickListener(new TaggedClickListener(2, this));
                iconGrid.addView(iconLayout);
            }
        }
    }

    /**
     * 设置图标对话框选择事件监听器。
     *
     * @param listener 点击事件监听器
     */
    public void setOnChooseLis(OnIconChosenListener listener) {
        chooseListener = listener;
    }
}
