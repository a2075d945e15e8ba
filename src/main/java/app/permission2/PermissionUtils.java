/*
 * Returns the platform grant result for reading phone state, which is PERMISSION_GRANTED or
 * PERMISSION_DENIED.
 */
package app.permission2;

import android.Manifest;
import android.content.Context;

public final class PermissionUtils {
  public static int checkReadPhoneStatePermission(Context c) {
    return c.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
  }
}
