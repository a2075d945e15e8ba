/*
 * Holds an index, a count, two URIs and a boxed useSystem flag for a WallpaperActivity. When a
 * dialog button is pressed, it hands them and the button to the static handleCropResult.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.net.Uri;

import com.calnotor.auto.activity.WallpaperActivity;

public final class WallpaperDialogListener implements DialogInterface.OnClickListener {
    public final WallpaperActivity activity;
    public final int index;
    public final int count;
    public final Uri uri;
    public final Uri fallbackUri;
    /**
     * Because it is a boxed Boolean, it can be null, and it is passed on unchanged.
     */
    public final Boolean useSystem;

    public WallpaperDialogListener(WallpaperActivity activity, int index, int count, Uri uri, Uri fallbackUri, Boolean useSystem) {
        this.activity = activity;
        this.index = index;
        this.count = count;
        this.uri = uri;
        this.fallbackUri = fallbackUri;
        this.useSystem = useSystem;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WallpaperActivity.handleCropResult(this.activity, this.index, this.count, this.uri, this.fallbackUri, this.useSystem, which);
    }
}
