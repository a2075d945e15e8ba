package app.core;

import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.calnotor.auto.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AlbumArtLoaderTest {

    @Test
    public void aCoverShownOnceIsServedFromTheCacheForTheSameTrack() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        AlbumArtLoader loader = AlbumArtLoader.getInstance();
        Bitmap art = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        loader.showCover("file:///covers/a.jpg", activity, art, null, null, null, null);
        ShadowLooper.idleMainLooper();

        ImageView cover = new ImageView(activity);
        loader.applyCover("file:///covers/a.jpg", false, false, activity, null, cover, null, null);

        assertSame(art, ((BitmapDrawable) cover.getDrawable()).getBitmap());
    }
}
