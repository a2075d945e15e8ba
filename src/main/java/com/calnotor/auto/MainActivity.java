package com.calnotor.auto;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import java.util.ArrayList;

import app.launcher.ui.SortCheckAdapter;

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

    @Override
    public final native void onCreate(Bundle savedInstanceState);
    
    @Override
    public final native void onItemSelected(SortCheckAdapter.SortViewHolder holder);
}
