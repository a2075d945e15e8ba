/*
 * Keeps a list of local song file paths, saved as a JSON array under "local_music_list", and an
 * on/off switch saved as "switch_open_local_music". onCreate runs initViews, which restores the
 * switch and the list and registers a layout listener on the grid. Songs arrive through the system
 * document picker, which sends request 10002 to onActivityResult and then addSong. They can also
 * arrive through the built-in selector opened by handleLongClick. setupGrid draws one cell per
 * path, and SwitchDialogClickListener removes one path. Each change rewrites the saved JSON and
 * redraws the grid.
 */
package com.calnotor.auto.activity;

import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.molihuan.pathselector.entity.FontBean;
import com.molihuan.pathselector.service.IConfigDataBuilder;

import app.callbacks.ActivityActionClickListener;
import app.callbacks.LocalMusicFinishListener;
import app.callbacks.LocalMusicLayoutListener;
import app.callbacks.LongClickActionListener;
import app.callbacks.MusicClickCallback;
import app.callbacks.MusicListCallback;
import app.core.FilePickerHelper;
import app.core.CacheManager;
import app.core.DialogHelper;
import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;

import com.calnotor.auto.widget.Loading;

import java.util.ArrayList;

public class LocalMusicActivity extends BaseActivity {
    public static final int defaultMode;
    public SwitchCompat switchOpenLocalMusic;
    public Loading progressLoader;
    /**
     * setupGrid treats this as the grid width in pixels. While it is still 0, addSong saves the
     * list without redrawing.
     */
    public int selectedIndex = 0;
    /**
     * Song paths in the order they were added. initViews replaces this with the saved array, and
     * every add or removal writes it back whole.
     */
    public ArrayList musicList = new ArrayList<>();

    static {
        defaultMode = 0;
    }

    /**
     * When checked, the switch stores "1". When unchecked, it removes the key instead of storing
     * another value.
     */
    public static void saveSwitchState(LocalMusicActivity activity) {
        if (activity.switchOpenLocalMusic.isChecked()) {
            CacheManager.putValue("switch_open_local_music", "1");
        } else {
            CacheManager.removeValue("switch_open_local_music");
        }
    }

    /** Adds the song's file to the list ("local_music_list", a JSON array of paths) once. */
    public static void addSong(LocalMusicActivity activity, Uri uri) {
        String path = getPathFromUri(uri);
        // A null uri gives an empty path and is dropped. A path already listed is dropped too, so
        // each path appears at most once.
        if (path.equals("") || activity.musicList.contains(path)) {
            return;
        }
        activity.musicList.add(path);
        CacheManager.putValue("local_music_list", CacheManager.toJsonString(activity.musicList));
        // Before the first layout the grid is filled by LocalMusicLayoutListener instead.
        if (activity.selectedIndex > 0) {
            activity.setupGrid((GridLayout) activity.findViewById(R.id.grid_music));
        }
    }

    /**
     * The file path behind a picked uri: a file uri's own path, a storage document's path under
     * the sdcard, or the media store's data column; else the uri itself as text.
     */
    public static String getPathFromUri(Uri uri) {
        if (uri == null) {
            return "";
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try {
            if (DocumentsContract.isDocumentUri(App.getInstance(), uri) && "com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Document id "primary:Music/a.mp3" splits into "primary" and "Music/a.mp3",
                // giving App.sdcardPath + "/Music/a.mp3". Ids on other volumes fall through to the
                // media query.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return App.sdcardPath + "/" + split[1];
                }
            }
            // Asks the provider for the DATA column. If the query throws, the catch sends it to
            // the fallback below.
            Cursor cursor = App.getInstance().getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    // Only the first row counts, and a null value there also falls through.
                    if (cursor.moveToFirst() && cursor.getString(0) != null) {
                        return cursor.getString(0);
                    }
                } finally {
                    // The finally block closes the cursor even when the path is returned from
                    // inside the try.
                    cursor.close();
                }
            }
        } catch (Exception e) {
        }
        // Fallback: the uri text itself, for example a content uri, is kept as the path. setupGrid
        // then shows only what follows its last '/'.
        return uri.toString();
    }

    public void doClick(View view) {
        if (view.getId() == R.id.btn_music_add) {
            try {
                // Multiple selection is allowed. The picked songs come back under request 10002,
                // several as ClipData or one as getData.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("audio/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(intent, 10002);
            } catch (Exception e) {
                // Without a system picker the built-in file selector is used.
                handleLongClick();
            }
        }
    }

    public final void initViews() {
        switchOpenLocalMusic = findViewById(R.id.switch_open_local_music);
        // The switch starts checked only when the stored value is exactly "1".
        switchOpenLocalMusic.setChecked(CacheManager.getString2("switch_open_local_music").equals("1"));
        switchOpenLocalMusic.setOnClickListener(new ActivityActionClickListener(this, 1));
        findViewById(R.id.icon_back).setOnClickListener(new LocalMusicFinishListener(this));
        // A long press on the add button opens the built-in file selector instead of the system one.
        findViewById(R.id.btn_music_add).setOnLongClickListener(new LongClickActionListener(this, 0));
        String saved = CacheManager.getString2("local_music_list");
        if (!saved.equals("")) {
            // The saved array of path strings replaces the empty list. When nothing is saved, the
            // empty list stays.
            musicList = new Gson().fromJson(saved, new TypeToken<ArrayList<String>>() {
            }.getType());
        }
        GridLayout grid = findViewById(R.id.grid_music);
        grid.getViewTreeObserver().addOnGlobalLayoutListener(new LocalMusicLayoutListener(this, grid));
    }

    /** One cell per song, as many columns as fit the width in selectedIndex; a tap offers removal. */
    public final void setupGrid(GridLayout gridLayout) {
        // The grid is cleared first, so each call redraws the whole list, as after a removal.
        gridLayout.removeAllViews();
        // Example: with a width of 1000 px and dp_320 at 320 px, 1000 / 320 gives 3 columns of 333
        // px each. A width below one cell, including 0, still gives 1 column.
        int columns = Math.max(1, selectedIndex / getResources().getDimensionPixelSize(R.dimen.dp_320));
        gridLayout.setColumnCount(columns);
        for (Object song : musicList) {
            String path = (String) song;
            TextView item = new TextView(this);
            // A path with no '/' makes lastIndexOf return -1, so the whole path is shown.
            item.setText(path.substring(path.lastIndexOf('/') + 1));
            item.setTextColor(Color.WHITE);
            item.setSingleLine(true);
            item.setPadding(16, 24, 16, 24);
            // The tag holds the full path, and SwitchDialogClickListener removes the song by this
            // tag.
            item.setTag(path);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.showChoiceDialog(LocalMusicActivity.this, "移除歌曲", ((TextView) v).getText().toString(),
                            new String[]{"取消", "确定"}, new SwitchDialogClickListener(LocalMusicActivity.this, v));
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // Integer division: the pixels left over after sharing the width across the columns
            // stay empty.
            params.width = selectedIndex / columns;
            item.setLayoutParams(params);
            gridLayout.addView(item);
        }
    }

    /** Opens the built-in file selector: a tap adds one song, "完成" the checked ones. */
    public final void handleLongClick() {
        try {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // The extensions are listed in both lower and upper case.
            String[] fileTypes = new String[]{"mp3", "wav", "flac", "aac", "m4a", "ogg", "MP3", "WAV", "FLAC", "AAC", "M4A", "OGG"};
            IConfigDataBuilder builder = FilePickerHelper.buildFileDialog(this, fileTypes, "选择音乐文件");
            builder.setFileItemListener(new MusicClickCallback(this));
            builder.setMorePopupItemListeners(new MusicListCallback(this, new FontBean("完成", 18, Color.WHITE)));
            builder.show();
        } catch (Exception e) {
            // Any exception while building or showing the selector ends in this toast only.
            Toast.makeText(this, "打开文件管理器失败,车机功能是否已阉割?", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10002 with RESULT_OK and data is handled, so a cancelled pick leaves the
        // list unchanged.
        if (requestCode != 10002 || resultCode != RESULT_OK || data == null) {
            return;
        }
        ClipData clipData = data.getClipData();
        // Several picks come as ClipData and a single pick as getData. Each one goes through
        // addSong, which skips duplicates.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                addSong(this, clipData.getItemAt(i).getUri());
            }
        } else {
            addSong(this, data.getData());
        }
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_music);
        // initViews looks up views, so it must run after setContentView.
        initViews();
    }
}
