package com.calnotor.auto;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import java.util.ArrayList;

import app.core.AppHelper;
import app.launcher.ui.SortCheckAdapter;
import app.launcher.ui.WidgetSortCallback;

public class MainActivity extends Activity implements SortCheckAdapter.SortListener
{
    // Static activity reference
    public static MainActivity instance = null;
  
    // RecyclerView
    public RecyclerView recyclerView;
    public ArrayList items = new ArrayList<>();
  
    public ItemTouchHelper adapter;
   
    /**
     * WRITE_SETTINGS is a special permission on Android 6.0 and later and is not granted through
     * the runtime request dialog.
     */
    public String[] permissions = {
        "android.permission.READ_PHONE_STATE",
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.WRITE_SETTINGS"
    };

    /**
     * Asks for the permissions, then shows the widget list in recyclerView, sorted by dragging a
     * row's sort icon.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        ArrayList<String> requested = new ArrayList<>();
        for (String permission : permissions) {
            if (permission.equals(Manifest.permission.WRITE_SETTINGS)) {
                // Granted on the system's write-settings screen for this app.
                if (!Settings.System.canWrite(this)) {
                    startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
                }
            } else if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                requested.add(permission);
            }
        }
        if (!requested.isEmpty()) {
            requestPermissions(requested.toArray(new String[0]), 1000001);
        }
        items.addAll(AppHelper.getWidgetList(this));
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SortCheckAdapter sortAdapter = new SortCheckAdapter(this, items);
        sortAdapter.setSortListener(this);
        recyclerView.setAdapter(sortAdapter);
        // The touch helper moves rows of the same list the adapter shows.
        WidgetSortCallback callback = new WidgetSortCallback();
        callback.setWidgets(items);
        adapter = new ItemTouchHelper(callback);
        adapter.attachToRecyclerView(recyclerView);
        setContentView(recyclerView);
    }

    /** A touch on a row's sort icon starts dragging that row. */
    @Override
    public final void onItemSelected(SortCheckAdapter.SortViewHolder holder) {
        adapter.startDrag(holder);
    }
}
