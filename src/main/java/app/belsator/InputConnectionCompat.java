/*
 * Chooses which input connection the editor gets. On API 25 or later it returns a
 * ContentInputConnection that routes committed content to the callback. Below that, it returns the
 * original connection when the editor declares no content MIME types, and a
 * FallbackInputConnection otherwise.
 */
package app.belsator;

import android.os.Build;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.u_2;

public final class InputConnectionCompat {
  public interface OnCommitContentListener {
  }

  public static InputConnection createInputConnection(
      InputConnection inputConnection, EditorInfo editorInfo,
      u_2 callback) {
    // editorInfo is checked even on API 25 or later, where the rest of the method does not use it.
    if (editorInfo == null) {
      throw new IllegalArgumentException("editorInfo must be non-null");
    }
    if (Build.VERSION.SDK_INT >= 25) {
      return new ContentInputConnection(inputConnection, callback);
    }
    String[] mimeTypes = MimeTypes.getMimeTypes(editorInfo);
    if (mimeTypes.length == 0) {
      return inputConnection;
    } else {
      return new FallbackInputConnection(inputConnection, callback);
    }
  }

}
