package app.callbacks;

import app.core.FileUriHandler;
import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.widget.MusicWidget;

/**
 * Type 0 expects an IndexActivity.UriLoadThread, 1 a FileUriHandler, and any other value a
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
                ((IndexActivity.UriLoadThread) this.target).source.showMessage("壁纸太大,内存不足");
                return;
            case 1:
                ((FileUriHandler) this.target).host.showMessage("文件路径未找到,请将图片拷贝到车机内部存储");
                return;
            default:
                MusicWidget.MusicLayoutTask task = (MusicWidget.MusicLayoutTask) this.target;
                // Defers the task until the music view's next global layout pass.
                task.owner.layoutView.getViewTreeObserver().addOnGlobalLayoutListener(new MusicWidget.MusicLayoutTask.MusicLayoutListener(task));
                return;
        }
    }
}
