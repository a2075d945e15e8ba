/*
 * Base alert dialog for path selection. Subclasses cannot override onCreate, which sets the
 * subclass layout and then runs, in order: view setup, lookup of the body fragment by tag through
 * the fragment manager in the shared selection config, listener setup, and a completion hook. The
 * config is taken from the singleton builder when the dialog is constructed.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.molihuan.pathselector.dao.SelectConfigData;
import com.molihuan.pathselector.service.impl.ConfigDataBuilderImpl;
import com.molihuan.pathselector.fragment.BasePathSelectFragment;

public abstract class BaseDialog extends AlertDialog implements View.OnClickListener {

  public BasePathSelectFragment bodyFragment;

  public SelectConfigData config = ConfigDataBuilderImpl.getInstance().getSelectConfigData();

  public Context context;

  public BaseDialog(Context context) {
    super(context, 0);
    this.context = context;
  }

  public void initBodyFragment() {
    // The result is cast to BasePathSelectFragment. A null result leaves bodyFragment null.
    bodyFragment = (BasePathSelectFragment) config.fragmentManager.findFragmentByTag("framelayout_show_body_mlh");
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getLayoutId());
    initViews();
    // Runs after initViews and before initListeners, so listeners can use bodyFragment but view
    // setup cannot.
    initBodyFragment();
    initListeners();
    onInitCompleted();
  }

  public abstract void initViews();

  public void initListeners() {
  }

  public abstract int getLayoutId();

  public void onInitCompleted() {
  }

  @Override
  public void onClick(View view) {
  }

  public interface OnActionListener {
    void onAction(BaseDialog dialog);
  }

  public interface OnInitListener {
    void onInit(BaseDialog dialog);
  }
}
