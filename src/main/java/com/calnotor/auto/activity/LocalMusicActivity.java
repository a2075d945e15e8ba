package com.calnotor.auto.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;

import androidx.appcompat.widget.SwitchCompat;

import app.core.CacheManager;

import progress.ProgressLoader;

import java.util.ArrayList;

public class LocalMusicActivity extends BaseActivity {
    public static final int defaultMode;
    public SwitchCompat switchOpenLocalMusic;
    public ProgressLoader progressLoader;
    /**
     * Starts at 0, the first position, rather than a no-selection marker.
     */
    public int selectedIndex = 0;
    public ArrayList musicList = new ArrayList<>();

    static {
        defaultMode = 0;
    }

    /**
     * Stores "1" when the switch is on and removes the key when it is off, so readers must treat a
     * missing key as off.
     */
    public static void saveSwitchState(LocalMusicActivity activity) {
        if (activity.switchOpenLocalMusic.isChecked()) {
            CacheManager.putValue("switch_open_local_music", "1");
        } else {
            CacheManager.removeValue("switch_open_local_music");
        }
    }

    public static native void handleSelectedUri(LocalMusicActivity activity, Uri uri);

    public static native String getPathFromUri(Uri uri);

    public native void doClick(View view);

    public final native void initViews();

    public final native void setupGrid(GridLayout gridLayout);

    @Override
    public final native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public final native void onBackPressed();

    @Override
    public final native void onCreate(Bundle savedInstanceState);
}
