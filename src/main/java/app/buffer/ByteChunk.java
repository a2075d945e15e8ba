/*
 * Holds a fixed-size byte array together with a mutable cursor that starts at zero.
 */
package app.buffer;

public final class ByteChunk {
    public final byte[] data;
    public int position;

    public ByteChunk(final int length) {
        this.data = new byte[length];
        this.position = 0;
    }
}
