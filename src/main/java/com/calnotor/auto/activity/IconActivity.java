package com.calnotor.auto.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import app.dialog2.QrCodeDialog;
import progress.ProgressLoader;
import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;

import java.io.File;

public class IconActivity extends BaseActivity
{
    public int retryCount = 0;
    
    public ProgressLoader shareHelper;
     
    public String shareLink = "";
    
    /**
     * Read from App.storagePath when the activity is constructed; later changes to that field are
     * not seen here.
     */
    public String baseUrl = App.storagePath;
    
    public static final int DEFAULT_FLAGS = 0;

    
    public static native boolean d(File file);

    /**
     * R.id.rl_dialog must exist in the current layout; otherwise findViewById returns null and
     * addView throws NullPointerException.
     */
    public static void showShareDialog(final IconActivity activity)
    {
       
       QrCodeDialog dialog = new QrCodeDialog(activity);
       
       ((RelativeLayout) activity.findViewById(R.id.rl_dialog)).addView(dialog);
       
       dialog.showQrCode("图标共享", "手机扫码查看下载", activity.shareLink);
        
    }
    
    
    /**
     * Public with a single View parameter, the signature an android:onClick XML handler requires.
     */
    public native void doClick(View view);
    
    public final native void e(final String url);
    
    @Override
    public final native void onActivityResult(int requestCode, int resultCode, Intent data);
    
    @Override
    public final native void onCreate(Bundle savedInstanceState);
    
    @Override
    public final native void onBackPressed();
    
    @Override
    public final native void onDestroy();
    
    public final native void f(final Uri uri);
    
    public final native void g();
    
    public final native void h(GridLayout grid);
    
    public static native void b(IconActivity activity);
}
