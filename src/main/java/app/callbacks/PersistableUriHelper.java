/*
 * Persists this URI's read and write grant; 3 is read (1) plus write (2).
 */
package app.callbacks;

import android.content.ContentResolver;
import android.net.Uri;

public final class PersistableUriHelper {
    public static void grantPersistableUri(ContentResolver resolver, Uri uri) {
        resolver.takePersistableUriPermission(uri, 3);
    }
}
