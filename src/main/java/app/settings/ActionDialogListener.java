/*
 * Handles the buttons of three settings dialogs. It picks a branch by kind, casts the payload to
 * the type that branch needs, and reaches the owning fragment through the payload's fragment
 * field. One branch starts a login QR code fetch, and one stores or reverts an overlap switch. The
 * last clears the music and temp caches, trims the MMKV stores and empties the Glide and
 * ImageLoader memory caches before showing a toast.
 */
package app.settings;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import app.core.CacheManager;
import app.databinding.ActivityViewBinding;
import com.bumptech.glide.Glide;

/**
 * Dialog callback for three dialogs. Kind 0 expects an AccountFragment.ConfirmCallback, kind 1 an
 * LrcParser.ClickHandler, and anything else a
 * SetOtherClickListener. A mismatched payload throws ClassCastException.
 */
public final class ActionDialogListener implements DialogInterface.OnClickListener {

    public final Object payload;
    public final int kind;

    public ActionDialogListener(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                AccountFragment.ConfirmCallback tapListener = (AccountFragment.ConfirmCallback) payload;

                // Runs for whichever button was pressed, since this branch never checks which.
                tapListener.fragment.fetchLoginQrCode();
                return;
            }
            case 1: {
                LrcParser.ClickHandler handler = (LrcParser.ClickHandler) payload;
                // A positive answer stores the switch as "1" when checked or as an empty string
                // when not, then refreshes the switches; any other button unchecks the switch and
                // stores nothing.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    String v = ((ActivityViewBinding) handler.fragment.binding).amapOverlap.isChecked() ? "1" : "";
                    FragmentActivity activity = handler.fragment.activity;
                    CacheManager.putValue("activity_view_amap_chongdie", v);
                    handler.fragment.refreshSwitches();
                } else {
                    ((ActivityViewBinding) handler.fragment.binding).amapOverlap.setChecked(false);
                }
                return;
            }
            default: {
                SetOtherClickListener listener = (SetOtherClickListener) payload;
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    CacheManager.clearMusicCache();
                    CacheManager.clearTemp();

                    // Each MMKV store is trimmed only when MMKV is in use and that store exists.
                    if (CacheManager.useMmkv) {
                        if (CacheManager.mmkvCache != null) {
                            CacheManager.mmkvCache.trim();
                        }

                        if (CacheManager.mmkvMusicCache != null) {
                            CacheManager.mmkvMusicCache.trim();
                        }
                    }

                    Glide.get(listener.fragment.getActivity()).clearMemory();
                    ImageLoader cacheClearable = ImageLoader.getInstance();
                    cacheClearable.clearMemoryCache();
                    cacheClearable.getMemoryCache().clear();
                    // The ClearCacheTask thread starts only when this runs on the main thread;
                    // from any other thread that step is skipped, but the toast still shows.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        new Thread(new ClearCacheTask(listener, cacheClearable)).start();
                    }
                    Toast.makeText(listener.fragment.getActivity(), "清除成功", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
