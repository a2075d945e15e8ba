package app.home;

import android.app.ProgressDialog;

import app.core.CacheManager;

import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.utils.DialogHelper;

import app.launcher.ui.SortCheckAdapter;

import app.dialog2.SelectDialog;
import app.dialog2.AppSelectDialog;
import app.dialog2.SliderDialog;

import app.settings.FloatButtonSettingsFragment;
import app.settings.SettingsFragment;

/**
 * One callback type for several dialogs. The type of target depends on which interface is invoked,
 * and type chooses the cast in onValueConfirmed.
 */
public final class SettingsCallback implements SortCheckAdapter.SortListener, SliderDialog.OnSliderConfirmListener, AppSelectDialog.OnChooseListener, SelectDialog.SelectListener, DialogHelper.Callback {

    public final int type;
    public final Object target;

    public SettingsCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * target must be a ProgressDialog. success must be non-null, since intValue is called before
     * any check.
     */
    @Override
    public void onResult(Integer success) {
        ProgressDialog dialog = (ProgressDialog) target;
        if (dialog != null) {
            Integer item = success.intValue();
            if (item == null) {
                throw new NullPointerException("The item is null");
            }
            n8.d_2 source = new n8.d_2<>(item);
            e8.b_2 scheduler = e8.a_2.a;
            // A null scheduler or a non-positive buffer size throws before the observable is
            // built.
            if (scheduler == null) {
                throw new NullPointerException("scheduler == null");
            }
            int bufferSize = d8.b_2.a;
            if (bufferSize <= 0) {
                throw new IllegalArgumentException("bufferSize > 0 required but it was " + bufferSize);
            }
            d8.d_2 observable = new n8.e_2<>(source, scheduler, bufferSize);
            DragPanel consumer = new DragPanel(6, dialog);
            observable.b(new l8.b_2<>(consumer));
        }
    }

    @Override
    public void onItemSelected(SortCheckAdapter.SortViewHolder holder) {
        ((HomeFragment2) target).sortHelper.startDrag(holder);
    }

    @Override
    public void onValueConfirmed(int value) {
        // Type 1 stores float button opacity. Every other type stores the right window padding and
        // reports that a restart is needed.
        switch (type) {
            case 1: {
                FloatButtonSettingsFragment.FloatOpacityListener listener = (FloatButtonSettingsFragment.FloatOpacityListener) target;
                CacheManager.putValue("float_button_opacity", String.valueOf(value));
                listener.fragment.refreshSettings();
                listener.fragment.showToast("设置成功");
                break;
            }
            default: {
                SettingsFragment.PaddingClickListener listener = (SettingsFragment.PaddingClickListener) target;
                CacheManager.putValue("window_padding_right", String.valueOf(value));
                listener.fragment.refreshSettings();
                listener.fragment.notifyRestartNeeded();
                break;
            }
        }
    }

    @Override
    public final native void a(SelectItem item);
}
