package com.calnotor.auto.widget;

    /**
     * Holds the BlurShapeWidget it acts on for as long as the listener lives.
     */
    public final class WidgetPanelClickListener implements AppWidgetView.WidgetClickListener {
        public final BlurShapeWidget panel;

        @Override
        public final native void onPrimaryClick();

        @Override
        public final native void onSecondaryClick();

        public WidgetPanelClickListener(BlurShapeWidget panel) {
            this.panel = panel;
        }
    }
