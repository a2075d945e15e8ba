/*
 * Pairs a Key with an int: the digest gets the key's bytes, then the int, and equality needs both
 * parts to match.
 */
package signature;

import key.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import util.Util;

/** A class for linking together a signature and a value. */
public final class SignaturePair implements Key {
    public final int intValue;
    public final Key signature;

    public SignaturePair(int value, Key signature) {
        this.intValue = value;
        this.signature = signature;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        signature.updateDigest(messageDigest);
        // ByteBuffer writes big-endian by default, so 1 adds bytes 00 00 00 01 after the key's
        // bytes; swapping the two updates would change the digest.
        messageDigest.update(ByteBuffer.allocate(4).putInt(intValue).array());
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof SignaturePair) {
            SignaturePair that = (SignaturePair) other;
            return this.intValue == that.intValue && this.signature.equals(that.signature);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hash(intValue, signature);
    }
}
