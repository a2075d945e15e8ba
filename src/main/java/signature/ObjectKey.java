/*
 * Wraps a non-null object as a Key: the digest gets the bytes of its toString in CHARSET, while
 * equals and hashCode delegate to the object itself.
 */
package signature;

import key.Key;

import fileinfo.FileInfoUtils;

import java.security.MessageDigest;

/** A basic {@link Key} implementation that wraps an object. */
public final class ObjectKey implements Key {

    public final Object object;

    public ObjectKey(Object dataToWrap) {
        FileInfoUtils.requireNonNull(dataToWrap);
        this.object = dataToWrap;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // Two objects with equal toString text give the same digest, even when equals says they
        // differ.
        messageDigest.update(object.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return this.object.equals(other.object);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{"
                + "object="
                + object
                + '}';
    }
}
