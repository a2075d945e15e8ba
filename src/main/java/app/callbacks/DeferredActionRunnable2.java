/*
 * Performs one of three deferred UI actions on a target chosen by type. It shows a fixed message
 * through a UriLoadThread's activity, shows a toast through a FileUriHandler's host, or attaches a
 * layout listener to a MusicLayoutTask's widget.
 */
package app.callbacks;

import app.core.FileUriHandler;
import com.calnotor.auto.activity.UriLoadThread;
import com.calnotor.auto.widget.MusicLayoutListener;
import com.calnotor.auto.widget.MusicLayoutTask;

/**
 * Type 0 expects a UriLoadThread, 1 a FileUriHandler, and any other value a
 * MusicLayoutTask. A target of another class throws ClassCastException.
 */
public final class DeferredActionRunnable2 implements Runnable {
    public final Object target;
    public final int type;

    public DeferredActionRunnable2(int i, Object obj) {
        this.type = i;
        this.target = obj;

    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((UriLoadThread) this.target).activity.showMessage("壁纸太大,内存不足");
                return;
            case 1:
                ((FileUriHandler) this.target).host.showToast("文件路径未找到,请将图片拷贝到车机内部存储");
                return;
            default:
                MusicLayoutTask task = (MusicLayoutTask) this.target;
                // Each run adds a new MusicLayoutListener wrapping the task, and it reacts on the
                // widget's next global layout pass.
                task.musicWidget.getViewTreeObserver().addOnGlobalLayoutListener(new MusicLayoutListener(task));
                return;
        }
    }
}
