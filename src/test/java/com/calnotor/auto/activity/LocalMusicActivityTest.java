package com.calnotor.auto.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridLayout;
import android.widget.TextView;

import app.core.CacheManager;

import com.calnotor.auto.uid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LocalMusicActivityTest {

    @Test
    public void aPickedSongFileIsStoredAndListed() {
        LocalMusicActivity activity = Robolectric.buildActivity(LocalMusicActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        activity.doClick(activity.findViewById(R.id.btn_music_add));

        activity.onActivityResult(10002, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/Music/晴天.mp3")));
        ShadowLooper.idleMainLooper();

        assertEquals("[\"/sdcard/Music/晴天.mp3\"]", CacheManager.getString2("local_music_list"));
        GridLayout grid = activity.findViewById(R.id.grid_music);
        assertEquals(1, grid.getChildCount());
        assertEquals("晴天.mp3", ((TextView) grid.getChildAt(0)).getText().toString());
    }

    @Test
    public void tappingAListedSongAndConfirmingTakesItOffTheList() {
        CacheManager.putValue("local_music_list", "[\"/sdcard/Music/晴天.mp3\",\"/sdcard/Music/稻香.mp3\"]");
        LocalMusicActivity activity = Robolectric.buildActivity(LocalMusicActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        GridLayout grid = activity.findViewById(R.id.grid_music);
        grid.getChildAt(0).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("晴天.mp3", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("[\"/sdcard/Music/稻香.mp3\"]", CacheManager.getString2("local_music_list"));
        assertEquals(1, grid.getChildCount());
        assertEquals("稻香.mp3", ((TextView) grid.getChildAt(0)).getText().toString());
    }
}
