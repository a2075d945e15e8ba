package app.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class UriFileCopier {
    public UriFileCopier() {
    }

    // Copies the content behind the uri into the app's temp folder and returns the copy's path.
    public static String resolveFilePath(Context context, Uri uri) {
        Cursor query = null;
        InputStream openInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            query = context.getContentResolver().query(uri, null, null, null, null);
            int columnIndex = query.getColumnIndex("_display_name");
            query.moveToFirst();
            String string = query.getString(columnIndex);
            String str = context.getFilesDir() + "/temp";
            File file = new File(str);
            if (!file.exists()) {
                file.mkdirs();
            }
            // getName drops any directories in the display name. A later file with the same name
            // overwrites the earlier copy.
            File file2 = new File(str, new File(string).getName());
            openInputStream = context.getContentResolver().openInputStream(uri);
            fileOutputStream = new FileOutputStream(file2);
            // The buffer is clamped to between 8 KiB and 1 MiB: 500 available bytes give 8192, and
            // 5,000,000 give 1,048,576.
            byte[] bArr = new byte[Math.max(Math.min(openInputStream.available(), 1048576), 8192)];
            while (true) {
                int read = openInputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
            }
            query.close();
            openInputStream.close();
            fileOutputStream.close();
            return file2.getPath();
        } catch (Exception e) {
            return uri.getPath();
        } finally {
            closeQuietly(query);
            closeQuietly(openInputStream);
            closeQuietly(fileOutputStream);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
