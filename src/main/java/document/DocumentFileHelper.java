/*
 * Reads one column of the first row for a document Uri through the ContentResolver. It returns a
 * fallback instead of throwing when the query yields nothing or fails. SingleDocumentFile and
 * TreeDocumentFile build their getters on these calls.
 */
package document;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;

/**
 * Queries single columns of a document Uri through the ContentResolver.
 */
public final class DocumentFileHelper {

    public static String queryString(Context context, Uri uri, String column) {
        final ContentResolver resolver = context.getContentResolver();

        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[] {
                    column
            }, null, null, null);
            // An empty result, a SQL NULL or a null cursor (whose NullPointerException lands in
            // the catch) all give null, so callers cannot tell a missing value from a failed
            // query.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
            return null;
        } finally {
            closeQuietly(cursor);
        }
    }

    public static long getLastModified(Context context, Uri uri) {
        final ContentResolver resolver = context.getContentResolver();

        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[] {
                    DocumentsContract.Document.COLUMN_LAST_MODIFIED
            }, null, null, null);
            // Same pattern as queryString, with 0 as the fallback, which DocumentFile documents as
            // an unknown time.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            } else {
                return 0;
            }
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
            return 0;
        } finally {
            closeQuietly(cursor);
        }
    }


    /**
     * Runtime exceptions from close propagate; only checked exceptions are swallowed.
     */
    public static void closeQuietly(Cursor closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }
}
