/*
 * Inflates the fragment_null layout and does no further setup, so its page shows just that layout.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calnotor.auto.uid.R;

/**
 * 占位空白Fragment
 */
public class PlaceholderFragmentT extends Fragment {

    /**
     * 创建Fragment视图-加载空白布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_null, container, false);
    }

    /**
     * 视图创建完成后的初始化回调
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
