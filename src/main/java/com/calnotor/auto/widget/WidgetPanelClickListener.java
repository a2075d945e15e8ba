package com.calnotor.auto.widget;

import com.calnotor.auto.activity.IndexActivity;

import app.core.DialogHelper;
import app.ui.AlignOptionListener;

    /**
     * Holds the BlurShapeWidget it acts on for as long as the listener lives.
     */
    public final class WidgetPanelClickListener implements AppWidgetView.WidgetClickListener {
        public final BlurShapeWidget panel;

        /**
         * A tap hides the float light for five seconds, as a tap on the embedded lights does.
         */
        @Override
        public final void onPrimaryClick() {
            panel.hidden2 = true;
            panel.setVisibility(android.view.View.GONE);
            android.widget.Toast.makeText(panel.context, "将在5秒后继续显示红绿灯", android.widget.Toast.LENGTH_LONG).show();
            panel.postDelayed(() -> {
                panel.hidden2 = false;
                if (com.calnotor.auto.service.FloatButtonService.isShown()) {
                    panel.setVisibility(android.view.View.VISIBLE);
                }
            }, 5000L);
        }

        /**
         * A long press offers the light's placement ("修改插件位置", see AlignOptionListener).
         */
        @Override
        public final void onSecondaryClick() {
            String[] items = {"修改插件位置"};
            DialogHelper.showBuilderDialog(DialogHelper.createListDialogBuilder(IndexActivity.instance, items, new AlignOptionListener(this, items))).show();
        }

        public WidgetPanelClickListener(BlurShapeWidget panel) {
            this.panel = panel;
        }
    }
