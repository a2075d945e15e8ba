/*
 * Holds a content URI, its clip description and a link URI behind one interface. On API 25 or
 * later the platform InputContentInfo backs it, and below that plain fields do. The public
 * constructor picks the backing by API level. The second constructor wraps an existing
 * platform-backed object, which is how ContentInputConnection uses it.
 */
package app.belsator;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoCompat {
  public static final class InputContentInfoApi25 implements
      InputContentInfoImpl {
    public final InputContentInfo info;

    /**
     * The cast is unchecked, so any argument that is not an InputContentInfo throws
     * ClassCastException; callers pass the platform object typed as Object.
     */
    public InputContentInfoApi25(Object inputContentInfo) {
      this.info = (InputContentInfo) inputContentInfo;
    }

    public InputContentInfoApi25(Uri contentUri, ClipDescription description, Uri linkUri) {
      this.info = new InputContentInfo(contentUri, description, linkUri);
    }

    @Override
    public ClipDescription getDescription() {
      return info.getDescription();
    }

    @Override
    public Object getInfo() {
      return info;
    }

    @Override
    public Uri getContentUri() {
      return info.getContentUri();
    }

    @Override
    public void requestPermission() {
      info.requestPermission();
    }

    @Override
    public Uri getLinkUri() {
      return info.getLinkUri();
    }
  }

  public static final class InputContentInfoBase implements
      InputContentInfoImpl {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public InputContentInfoBase(Uri contentUri, ClipDescription description, Uri linkUri) {
      this.contentUri = contentUri;
      this.description = description;
      this.linkUri = linkUri;
    }

    @Override
    public ClipDescription getDescription() {
      return description;
    }

    /**
     * No platform object exists on this path, so callers always get null here.
     */
    @Override
    public Object getInfo() {
      return null;
    }

    @Override
    public Uri getContentUri() {
      return contentUri;
    }

    /**
     * Does nothing, so callers can call it without checking the API level.
     */
    @Override
    public void requestPermission() {
    }

    @Override
    public Uri getLinkUri() {
      return linkUri;
    }
  }

  public final InputContentInfoImpl impl;

  public interface InputContentInfoImpl {
    Uri getContentUri();

    ClipDescription getDescription();

    Object getInfo();

    Uri getLinkUri();

    void requestPermission();
  }

  public InputContentInfoCompat(Uri contentUri, ClipDescription description, Uri linkUri) {
    if (Build.VERSION.SDK_INT >= 25) {
      this.impl = new InputContentInfoApi25(contentUri, description, linkUri);
    } else {
      this.impl = new InputContentInfoBase(contentUri, description, linkUri);
    }
  }

  /**
   * Skips the API-level check because the caller supplies the API 25 backing directly.
   */
  public InputContentInfoCompat(InputContentInfoApi25 impl) {
    this.impl = impl;
  }
}
