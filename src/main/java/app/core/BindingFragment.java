/*
 * Base fragment whose subclasses supply a ViewBinding. The binding's root becomes the fragment's
 * view, and the binding field holds a value only between onCreateView and onDestroyView.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * 带 Binding 的 Fragment 基类，在 onDestroyView 中释放 Binding 引用。
 */
public abstract class BindingFragment<T extends ViewBinding> extends Fragment {

    public T binding;

    /**
     * 子类实现此方法来创建 Binding 实例。
     */
    public abstract T createBinding(LayoutInflater inflater, ViewGroup container);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // The root is returned directly, so createBinding must return a non-null binding.
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Both lifecycle methods are final, so subclasses cannot skip this reset; any code that
        // reads binding after the view is gone sees null.
        binding = null;
    }
}
