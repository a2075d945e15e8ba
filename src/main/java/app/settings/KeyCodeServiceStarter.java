/*
 * Refreshes FloatButtonService if its static instance exists when run executes, and does nothing
 * otherwise; it is posted one second after the service is started.
 */
package app.settings;

import com.calnotor.auto.service.FloatButtonService;

/**
 * 日志监听服务刷新 Runnable.
 * 悬浮按钮服务已启动时刷新该服务.
 */
public final class KeyCodeServiceStarter implements Runnable{

    @Override
    public final void run() {
        FloatButtonService floatInstance = FloatButtonService.instance;
        if (floatInstance != null) {
            floatInstance.refresh();
        }
    }
}
