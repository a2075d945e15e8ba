/*
 * Represents a document inside a tree Uri, as built by DocumentFile.fromTreeUri, and answers name,
 * type and timestamp queries through DocumentFileHelper the same way SingleDocumentFile does.
 * listFiles also queries the document ids below this one and wraps each id as another
 * TreeDocumentFile. A caller can therefore walk the tree one level per call.
 */
package document;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import k0.p0_2;
import k0.r0_2;

/**
 * Implementation of a DocumentFile corresponding to a tree of documents in the storage access
 * framework.
 */
public final class TreeDocumentFile extends DocumentFile {
    public Context context;
    public Uri uri;

    public TreeDocumentFile(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    /**
     * @see DocumentFileHelper#queryString(Context, Uri, String)
     */
    @Override
    public String getName() {
        return DocumentFileHelper.queryString(context, uri, DocumentsContract.Document.COLUMN_DISPLAY_NAME);
    }

    @Override
    public String getType() {
        final String rawType = DocumentFileHelper.queryString(context, uri, DocumentsContract.Document.COLUMN_MIME_TYPE);
        if (DocumentsContract.Document.MIME_TYPE_DIR.equals(rawType)) {
            return null;
        } else {
            return rawType;
        }
    }

    @Override
    public boolean isDirectory() {
        return DocumentsContract.Document.MIME_TYPE_DIR.equals(DocumentFileHelper.queryString(context, uri, DocumentsContract.Document.COLUMN_MIME_TYPE));
    }

    @Override
    public boolean isFile() {
        final String type = DocumentFileHelper.queryString(context, uri, DocumentsContract.Document.COLUMN_MIME_TYPE);
        return !DocumentsContract.Document.MIME_TYPE_DIR.equals(type) && !TextUtils.isEmpty(type);
    }

    @Override
    public long lastModified() {
        return DocumentFileHelper.getLastModified(context, uri);
    }

    @Override
    public DocumentFile[] listFiles() {
        final ContentResolver resolver = context.getContentResolver();
        // getDocumentId runs outside the try, so anything it throws reaches the caller instead of
        // being logged.
        final Uri childrenUri = r0_2.c(uri,
                DocumentsContract.getDocumentId(uri));
        final ArrayList<Uri> results = new ArrayList<>();

        Cursor c = null;
        try {
            // Only the id column is requested. Each id is combined with this file's Uri into a
            // child Uri, and names or types are queried later, per child, when asked for.
            c = resolver.query(childrenUri, new String[] {
                    DocumentsContract.Document.COLUMN_DOCUMENT_ID
            }, null, null, null);
            while (c.moveToNext()) {
                final String documentId = c.getString(0);
                final Uri documentUri = p0_2.b(uri,
                        documentId);
                results.add(documentUri);
            }
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
        } finally {
            closeQuietly(c);
        }

        final Uri[] result = results.toArray(new Uri[results.size()]);
        final DocumentFile[] resultFiles = new DocumentFile[result.length];
        // Children keep this file's context and are TreeDocumentFile instances too, so listFiles
        // also works on them.
        for (int i = 0; i < result.length; i++) {
            resultFiles[i] = new TreeDocumentFile(context, result[i]);
        }
        return resultFiles;
    }

    /**
     * Behaves the same as DocumentFileHelper.closeQuietly.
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
