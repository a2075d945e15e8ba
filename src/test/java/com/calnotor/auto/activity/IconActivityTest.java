package com.calnotor.auto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridLayout;

import app.core.CacheManager;
import app.home.AppListFragmentTest;

import com.calnotor.auto.application.App;

import com.calnotor.auto.http.ApiConstant;
import com.calnotor.auto.stubs.MakerServer;
import com.calnotor.auto.uid.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The icon library screen: pictures imported from the system picker, and deleted again. */
@RunWith(RobolectricTestRunner.class)
public class IconActivityTest {
    private final MakerServer server = new MakerServer();

    @Before
    public void startServer() throws Exception {
        // The settings live in static maps that outlast one test.
        CacheManager.clearCache();
        server.start(0);
        // IconActivity reads the share link of its QR code from get.about.
        server.setAbout("down_icon_url", server.getBaseUrl() + "icons");
        CacheManager.putValue(ApiConstant.SERVER_URL_KEY, server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A small picture, as a file the picker would hand back. */
    static File writePicture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void aPickedPictureIsCopiedIntoTheIconLibrary() throws Exception {
        IconActivity activity = Robolectric.buildActivity(IconActivity.class).setup().get();
        activity.findViewById(R.id.btn_icon_add).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

        File picked = writePicture("wheel.png");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ArrayList<String> library = IconActivity.getIconPaths();
        assertEquals(1, library.size());
        File copy = new File(library.get(0));
        assertTrue(copy.getName().endsWith("_wheel.png"));
        assertEquals(activity.getIconDir().getAbsolutePath(), copy.getParentFile().getAbsolutePath());
        assertEquals(picked.length(), copy.length());
    }

    @Test
    public void anIconPutIntoTheFolderJoinsTheLibraryAndAConfirmedDeleteRemovesIt() throws Exception {
        File folder = new File(App.storagePath + "/amcar/icon/");
        folder.mkdirs();
        File icon = new File(folder, "seat.png");
        writePicture("seat.png").renameTo(icon);
        IconActivity activity = Robolectric.buildActivity(IconActivity.class).setup().get();
        GridLayout grid = activity.findViewById(R.id.grid_icon);
        AppListFragmentTest.waitUntil(() -> grid.getChildCount() == 1);
        assertEquals(icon.getAbsolutePath(), grid.getChildAt(0).getTag());

        grid.getChildAt(0).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除这个图标吗?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(IconActivity.getIconPaths().isEmpty());
        assertFalse(icon.exists());
    }
}
