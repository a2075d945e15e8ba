/*
 * Shows a panel with a title, tip text, a seek bar and minus and plus buttons for picking an
 * integer, building its views only on the first show. Each show sets the range and start value and
 * updates the number text. SliderChangeListener keeps that text in step with the bar, while other
 * listeners handle back, confirm and the buttons through the public fields. A change listener set
 * before showing also enlarges the panel body.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.core.AppHelper;

import com.calnotor.auto.uid.R;

/**
 * 滑动条数值选择对话框
 * <p>
 * 此类用于弹出带滑动条的对话框，用户可拖动滑动条或点击加减按钮选择数值
 * </p>
 */
public final class SliderDialog extends RelativeLayout {
    public Activity activity;//上下文
    public Boolean isInit = false;//是否初始化
    public View dialogEdit;//对话框视图
    public LinearLayout dialogApp;//对话框容器
    public ImageView iconBack;//返回图标
    public TextView txtTitle;//标题文本视图
    public SeekBar slider;//滑动条
    public TextView txtTips;//提示文本
    public TextView valueText;//数值文本视图
    public TextView txtConfirm;//确定按钮
    public OnSliderConfirmListener confirmListener;//单击事件监听器
    public static final int defaultPosition = 0;
    public OnSliderChangeListener changeListener;//自定义监听
    /**
     * Lower bound from the last show, kept here because the seek bar's own minimum exists only on
     * API 26 and up.
     */
    public int minValue = 0;

    /**
     * 构造函数
     *
     * @param context 上下文，用于获取资源和创建视图
     */
    public SliderDialog(Context context) {
        super(context, null);
        activity = (Activity) context;
    }

    public interface OnSliderConfirmListener {
        void onValueConfirmed(int position);// 单击事件回调方法
    }

    /**
     * 显示滑动条对话框(无提示信息)。
     */
    public void showSlider(int minValue, int maxValue, int number, String title) {
        // Passes an empty tip; the title moves from the last to the first parameter between the
        // two methods.
        String tips = "";
        showSliderWithTip(title, minValue, maxValue, number, tips);
    }

    /**
     * 显示滑动条对话框(带有自定义提示信息)。
     *
     * @param min 最小值
     * @param max 最大值
     * @param number 当前滑动条位置值
     */
    public void showSliderWithTip(String title, int min,int max, int number, String tips) {
        // Inflation and listener wiring run once; later shows reuse the same views and listeners.
        if (!isInit) {
            isInit = true;
            dialogEdit = LayoutInflater.from(activity).inflate(R.layout.dialog_slider_view, this, false);
            addView(dialogEdit);

            dialogApp = findViewById(R.id.dialog_app);
            iconBack = findViewById(R.id.icon_back);
            txtTitle = findViewById(R.id.txt_dialog_title);
            slider = findViewById(R.id.slider);

            txtTips = findViewById(R.id.txt_tip);
            valueText = findViewById(R.id.txt_num);

            iconBack.setOnClickListener(new TaggedClickListener(3, this));

            iconBack.setOnLongClickListener(new ItemLongClickListener());
            dialogApp.setOnClickListener(new TaggedClickListener(3, this));
            // Touch and change listeners are both set on the bar, so drags reach
            // SeekBarTouchListener as well as the progress callback.
            slider.setOnTouchListener(new SeekBarTouchListener(this));
            slider.setOnSeekBarChangeListener(new SliderChangeListener(this));

            txtConfirm = findViewById(R.id.right_btn);
            txtConfirm.setText("确定");
            txtConfirm.setVisibility(View.VISIBLE);
            txtConfirm.setOnClickListener(new ActionClickListener(this, 1));

            ImageView img_jian = findViewById(R.id.img_jian);
            ImageView img_jia = findViewById(R.id.img_jia);
            img_jian.setOnClickListener(new ControlClickListener(this, 3));
            img_jia.setOnClickListener(new ClickActionListener(this, 2));
        }
        txtTitle.setText(title);//标题
        txtTips.setText(tips);

        AppHelper.onDialogShown();
        dialogApp.setVisibility(VISIBLE);

        minValue = min;
        // Max is also set before min so the new min is not clamped to the old max.
        slider.setMax(max);
        // On older versions the bar's minimum stays 0 and only minValue records the requested
        // bound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // setMin 需要 API 26 及以上
            slider.setMin(min);
        }
        slider.setMax(max);
        // setProgress fires onProgressChanged, so a change listener that is set is called with
        // this start value during show.
        slider.setProgress(number);//设置指定进度显示
        valueText.setText(String.valueOf(number));

        // The body gets the dp_150 height and a 30 pixel bottom margin; nothing here undoes this,
        // so it stays for later shows.
        if (changeListener != null) {
            LinearLayout dialogApp_body = findViewById(R.id.dialog_app_body);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dialogApp_body.getLayoutParams();
            params.height =  activity.getResources().getDimensionPixelSize(R.dimen.dp_150);
            params.setMargins(0, 0, 0, 30);
            dialogApp_body.setLayoutParams(params);
        }
    }

    /**
     * 设置滑动条对话框确认事件监听器。
     *
     * @param listener 点击事件监听器
     */
    public void setOnChooseLis(OnSliderConfirmListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Marker type with no methods; SliderChangeListener casts it to ValueInputCallback before
     * calling it.
     */
    public interface OnSliderChangeListener {
    }

    public void setOnChooseChange(OnSliderChangeListener listener) {
        this.changeListener = listener;
    }
}
