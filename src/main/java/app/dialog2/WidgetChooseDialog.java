/*
 * Shows a panel listing the app widget providers installed on the device and passes the one the
 * user picks to chooseListener. The panel views are inflated once; each call to show2 shows the
 * panel and posts a RunnableStarter to run after 800 ms. ProvidersLoadThread asks AppWidgetManager
 * for the installed providers and fills the RecyclerView through an AppWidgetAdapter; choosing a
 * row hides the panel, dismisses the loading indicator and notifies the listener.
 */
package app.dialog2;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppHelper;
import app.core.DialogHelper;
import app.launcher.ui.AppWidgetAdapter;

import com.calnotor.auto.uid.R;

import java.util.List;

/**
 * 小组件选择对话框
 * <p>
 * 此类用于弹出对话框，列出系统中已安装的应用小组件供用户选择
 * </p>
 */
public final class WidgetChooseDialog extends RelativeLayout {
    public Activity activity;//上下文
    public Boolean isInit = false;//是否初始化
    public View dialogEdit;//对话框视图
    public LinearLayout dialogApp;//对话框容器
    public ImageView iconBack;//返回图标
    public TextView txtTitle;//标题文本视图
    public RecyclerView appList;//小组件列表视图
    public OnWidgetChosenListener chooseListener;

    public interface OnWidgetChosenListener {
        void onWidgetChosen(AppWidgetProviderInfo bean);
    }

    /**
     * 构造函数
     *
     * @param context 上下文，用于获取资源和创建视图
     */
    public WidgetChooseDialog(Context context) {
        super(context, null);
        activity = (Activity) context;
    }

    /**
     * 显示小组件选择对话框
     */
    public void show2() {
        // Inflation and the close listeners are set up only on the first show.
        if (!isInit) {
            isInit = true;
            dialogEdit = LayoutInflater.from(activity).inflate(R.layout.dialog_choose_widget, this, false);
            addView(dialogEdit);

            dialogApp = findViewById(R.id.dialog_app);
            iconBack = findViewById(R.id.icon_back);
            txtTitle = findViewById(R.id.txt_dialog_title);
            appList = findViewById(R.id.app_list_view1);

            // The back icon and the container share the same close action.
            iconBack.setOnClickListener(new PanelClickListener(this, 1));
            dialogApp.setOnClickListener(new PanelClickListener(this, 1));

        }
        txtTitle.setText("请选择要显示的小组件");

        dialogApp.setVisibility(VISIBLE);
        AppHelper.onDialogShown();
        // 延迟加载小组件列表
        new Handler().postDelayed(new RunnableStarter(this), 800L);

    }

    /**
     * 加载已安装小组件的线程
     */
    public final class ProvidersLoadThread extends Thread {
        @Override
        public void run() {
            // The provider lookup and list setup all run on the UI thread, as RecyclerView changes
            // must, so the thread itself only hands the work off.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(activity);
                        // Each run builds a new adapter and layout manager, replacing any list
                        // from a previous show.
                        List<AppWidgetProviderInfo> list = appWidgetManager.getInstalledProviders();
                        if (list != null) {
                            AppWidgetAdapter adapter = new AppWidgetAdapter(activity, list);
                            appList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)); //设置线性管理器为垂直
                            appList.setAdapter(adapter);
                            adapter.listener = new AppWidgetAdapter.OnAppWidgetSelectListener() {
                                @Override
                                public void onAppSelect(AppWidgetProviderInfo appWidgetProviderInfo) {
                                    // The container is hidden and loading dismissed before the
                                    // chosen provider is passed on.
                                    dialogApp.setVisibility(View.GONE);
                                    DialogHelper.dismissLoading(false);
                                    // With no listener set, a selection only closes the panel.
                                    if (chooseListener != null) {
                                        chooseListener.onWidgetChosen(appWidgetProviderInfo);
                                    }
                                }

                                // Uninstall requests from the adapter are ignored here.
                                @Override
                                public void uninstall(String key) {
                                }
                            };
                        } else {
                            // The same toast is shown when the manager returns null and when any
                            // exception is thrown during setup.
                            Toast.makeText(activity, "未找到应用组件,该功能可能已阉割", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(activity, "未找到应用组件,该功能可能已阉割", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * 设置小组件选择事件监听器
     *
     * @param listener 选择事件监听器
     */
    public void setOnChooseLis(OnWidgetChosenListener listener) {
        this.chooseListener = listener;
    }
}
