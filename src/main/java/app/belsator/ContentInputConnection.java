/*
 * Wraps an input connection so content a keyboard commits is first offered to the callback,
 * wrapped in a compat object on API 25 or later, and is passed on to the wrapped connection only
 * when the callback's a method returns false.
 */
package app.belsator;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.widget.u_2;

public final class ContentInputConnection extends InputConnectionWrapper {

  public final InputConnectionCompat.OnCommitContentListener callback;

  public ContentInputConnection(
      InputConnection inputConnection, u_2 callback) {
    super(inputConnection, false);
    this.callback = callback;
  }

  @Override
  public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
    // Below API 25, or when the platform passes null info, the callback receives null.
    InputContentInfoCompat infoCompat = null;
    if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) {
      infoCompat = new InputContentInfoCompat(
          new InputContentInfoCompat.InputContentInfoApi25(inputContentInfo));
    }
    if (((u_2) this.callback).a(infoCompat, flags, opts)) {
      return true;
    }
    return super.commitContent(inputContentInfo, flags, opts);
  }
}
