/*
 * Asks a list of ImageHeaderParser objects, in order, for an image's orientation or type, and
 * returns the first answer that is not the unknown value. Both methods mark the stream, let one
 * parser read, then reset it, so each parser starts from the same bytes.
 */
package com.bumptech.glide.load;

import java.io.InputStream;
import java.util.List;

import pools.BufferPool;
import streams.ImageLoader;

public final class a_2 {

    public static int a(BufferPool bufferPool, InputStream inputStream, List list) {
        try {
            if (inputStream == null) {
                return -1;
            }
            // Streams without mark support are wrapped in an ImageLoader backed by the buffer
            // pool, so the mark and reset below can work.
            if (!inputStream.markSupported()) {
                inputStream = new ImageLoader(inputStream, bufferPool);
            }
            // The read limit is 5242880 bytes (5 MiB). The reset sits in finally, so the stream is
            // rewound even when a parser throws.
            inputStream.mark(5242880);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ImageHeaderParser imageHeaderParser = (ImageHeaderParser) list.get(i);
                int orientation;
                try {
                    orientation = imageHeaderParser.b(inputStream, bufferPool);
                } finally {
                    inputStream.reset();
                }
                if (orientation != -1) {
                    return orientation;
                }
            }
            // An empty list, or every parser answering -1, gives -1.
            return -1;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static ImageHeaderParser.ImageType b(BufferPool bufferPool, InputStream inputStream, List list) {
        try {
            if (inputStream == null) {
                return ImageHeaderParser.ImageType.UNKNOWN;
            }
            if (!inputStream.markSupported()) {
                inputStream = new ImageLoader(inputStream, bufferPool);
            }
            inputStream.mark(5242880);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ImageHeaderParser imageHeaderParser = (ImageHeaderParser) list.get(i);
                ImageHeaderParser.ImageType type;
                try {
                    type = imageHeaderParser.c(inputStream);
                } finally {
                    inputStream.reset();
                }
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            }
            return ImageHeaderParser.ImageType.UNKNOWN;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call sites T is inferred as RuntimeException, so the original throwable, checked
        // or not, leaves a and b as it is.
        throw (T) thrown;
    }
}
