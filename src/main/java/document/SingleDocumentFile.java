/*
 * Answers each DocumentFile question for one document Uri with a fresh ContentResolver query
 * through DocumentFileHelper. Nothing is cached, so repeated calls reflect the provider's current
 * state. The type, directory and file checks each issue their own query of the MIME type column.
 */
package document;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;

/**
 * Implementation of a DocumentFile corresponding to a single document in the storage access
 * framework.
 */
public final class SingleDocumentFile extends DocumentFile {
    public Context context;
    public Uri uri;

    public SingleDocumentFile(Context context, Uri uri) {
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
        // Directories report a null type, and so does a failed query, so null alone does not mean
        // a directory.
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
        // A failed query or an empty type makes both isFile and isDirectory false.
        return !DocumentsContract.Document.MIME_TYPE_DIR.equals(type) && !TextUtils.isEmpty(type);
    }

    @Override
    public long lastModified() {
        return DocumentFileHelper.getLastModified(context, uri);
    }

    /**
     * 单个文档不支持列出子文档，总是抛出 UnsupportedOperationException。
     */
    @Override
    public DocumentFile[] listFiles() {
        throw new UnsupportedOperationException();
    }

}
