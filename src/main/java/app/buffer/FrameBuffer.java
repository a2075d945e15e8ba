/*
 * Allocates a fixed set of equally sized byte chunks once and can unfold them into a
 * two-dimensional byte grid. The current index starts at -1, so callers must set it to a valid
 * slot before calling current(). expand only reads the chunks and builds fresh rows.
 */
package app.buffer;

public final class FrameBuffer {
    public final ByteChunk[] buffers;
    public final int rowBytes;
    public final int capacity;
    public int currentIndex;

    public FrameBuffer(final int capacity, final int sample) {
        this.buffers = new ByteChunk[capacity];
        for (int i = 0, n = buffers.length; i < n; i++) {
            // Every chunk gets (sample + 4) * 17 + 1 bytes, e.g. 103 for sample 2.
            this.buffers[i] = new ByteChunk((sample + 4) * 17 + 1);
        }
        // For sample 2 this is 34.
        this.rowBytes = sample * 17;
        this.capacity = capacity;
        this.currentIndex = -1;
    }

    public ByteChunk current() {
        return buffers[currentIndex];
    }

    public byte[][] expand(final int colStep, final int rowStep) {
        final int totalRows = capacity * rowStep;
        final int totalCols = rowBytes * colStep;
        final byte[][] out = new byte[totalRows][totalCols];
        final int total = capacity * rowStep;
        // Each chunk yields rowStep consecutive rows, filled bottom-up: with capacity 2 and
        // rowStep 2, chunk 0 fills rows 3 and 2, and chunk 1 fills rows 1 and 0.
        for (int i = 0; i < total; i++) {
            final int rev = total - i - 1;
            final ByteChunk src = buffers[i / rowStep];
            final byte[] row = new byte[src.data.length * colStep];
            // Each source byte is repeated colStep times; with colStep 3, j / colStep reads source
            // bytes 0,0,0,1,1,1.
            for (int j = 0, m = row.length; j < m; j++) {
                row[j] = src.data[j / colStep];
            }
            out[rev] = row;
        }
        return out;
    }
}
