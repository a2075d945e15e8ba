/*
 * Base dialog fragment that builds its content view once per view lifecycle from the subclass
 * layout, sizes the dialog window from the shared selection config and closes on back.
 * onCreateView fetches the dialog, copies the configured width and height, inflates the layout,
 * calls initView and then initData, and then disables touch-outside cancel. Last, it installs this
 * fragment as the key listener. onStart later applies the stored size to the window.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.molihuan.pathselector.dao.SelectConfigData;
import com.molihuan.pathselector.service.impl.ConfigDataBuilderImpl;

public abstract class BaseDialogFragment extends DialogFragment implements
    DialogInterface.OnKeyListener {
  public Dialog dialog;

  public int dialogWidth;

  public int dialogHeight;

  public FragmentActivity activity;

  public SelectConfigData config = ConfigDataBuilderImpl.getInstance().getSelectConfigData();

  public View view;

  public void disableOutsideTouchCancel() {
    if (dialog != null) {
      dialog.setCanceledOnTouchOutside(false);
    }
  }

  @Override
  public final void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // An activity that was already assigned is kept, and the field is only filled when it is still
    // null.
    if (activity == null) {
      activity = getActivity();
    }
  }

  @Override
  public final void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The view is built once per view lifecycle; onDestroyView clears it so a later show of the same
    // instance inflates, initialises and configures a fresh view and dialog.
    if (view == null) {
      dialog = getDialog();
      dialogWidth = config.pathSelectDialogWidth;
      dialogHeight = config.pathSelectDialogHeight;
      view = inflater.inflate(getLayoutId(), container, false);
      initView(view);
      initData();
      // Applied after initView and initData, so a subclass that enables touch-outside cancel in
      // either of them is overwritten.
      disableOutsideTouchCancel();
      if (dialog != null) {
        dialog.setOnKeyListener(this);
      }
    }
    return view;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    view = null;
  }

  @Override
  public final void onDetach() {
    super.onDetach();
  }

  @Override
  public final void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // Every action other than key-down is consumed. Only back is handled on key-down, and it
    // dismisses while allowing state loss. Other key-downs return false and go on to default
    // handling.
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        dismissAllowingStateLoss();
        return true;
      }
    } else {
      return true;
    }
    return false;
  }

  @Override
  public final void onStart() {
    super.onStart();
    // Runs after onCreateView has copied width and height from config. A missing dialog or window
    // leaves the size unchanged.
    if (dialog != null && dialog.getWindow() != null) {
      dialog.getWindow().setLayout(dialogWidth, dialogHeight);
    }
  }

  public abstract void initView(View view);

  public abstract void initData();

  @LayoutRes
  public abstract int getLayoutId();
}
