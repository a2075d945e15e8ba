package document;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;

import k0.o0_2;
import k0.p0_2;

/**
 * Wrapper for a document backed by a {@code content://} style Uri.
 */
public abstract class DocumentFile {

    /**
     * Create a DocumentFile representing the filesystem tree at the given
     * directory Uri.
     *
     * @param treeUri a document Uri representing a filesystem tree.
     * @return a document representing the tree, or {@code null} below API 21.
     */
    public static TreeDocumentFile fromTreeUri(Context context, Uri treeUri) {
        if (Build.VERSION.SDK_INT >= 21) {
            final String treeDocId = o0_2.b(treeUri);
            final String docId;
            // A Uri that already names a document inside the tree keeps that document id. A bare
            // tree Uri uses the id from o0_2.b instead.
            if (DocumentsContract.isDocumentUri(context, treeUri)) {
                docId = DocumentsContract.getDocumentId(treeUri);
            } else {
                docId = treeDocId;
            }

            // The result is always a TreeDocumentFile, even when the id names a single document
            // rather than a directory.
            final Uri documentUri = p0_2.b(treeUri, docId);
            return new TreeDocumentFile(context, documentUri);
        } else {
            return null;
        }
    }

    /**
     * Return a Uri for the underlying document represented by this file.
     *
     * @return the Uri representing this file.
     */
    public abstract Uri getUri();

    /**
     * Return the display name for this document.
     *
     * @return the document name, or {@code null} if the provider didn't provide one.
     */
    public abstract String getName();

    /**
     * Return the content-type for this document, or {@code null} for directories.
     *
     * @return the document content-type.
     */
    public abstract String getType();

    /**
     * Return the timestamp for when this document was last modified, in
     * milliseconds since January 1, 1970 00:00.00 UTC, or 0 if unknown.
     *
     * @see System#currentTimeMillis()
     */
    public abstract long lastModified();


    /**
     * Indicates if this file represents a <em>directory</em> in a tree.
     *
     * @return {@code true} if this file is a directory, {@code false} otherwise.
     */
    public abstract boolean isDirectory();

    /**
     * Indicates if this file represents a <em>file</em> in a tree.
     *
     * @return {@code true} if this file is a single file, {@code false} otherwise.
     */
    public abstract boolean isFile();

    /**
     * List the documents inside this directory. Does not recurse beyond
     * direct children.
     *
     * @return list of files inside this directory.
     */
    public abstract DocumentFile[] listFiles();

}
