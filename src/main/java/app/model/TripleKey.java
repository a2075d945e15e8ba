/*
 * Key made of two Points and a FinderInfo, with equality and hashing that accept null in any of
 * the three slots.
 */
package app.model;

import app.finder.FinderInfo;
import app.finder.Point;

public final class TripleKey {
    public final Point first;
    public final Point second;
    public final FinderInfo third;

    public TripleKey(Point first, Point second, FinderInfo third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TripleKey)) {
            return false;
        } else {
            TripleKey key = (TripleKey) o;
            return (first == null ? key.first == null : first.equals(key.first))
                    && (second == null ? key.second == null : second.equals(key.second))
                    && (third == null ? key.third == null : third.equals(key.third));
        }
    }

    @Override
    public int hashCode() {
        // XOR of the three hashes, with 0 for null; swapping first and second keeps the hash,
        // though the keys are only equal if the two points are.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode()) ^ (third == null ? 0 : third.hashCode());
    }

    @Override
    public String toString() {
        return android.support.v4.media.b_2.d("[ ")
                .append(first)
                .append(" , ")
                .append(second)
                .append(" : ")
                .append(third == null ? "null" : (Object) Integer.valueOf(third.value))
                .append(" ]")
                .toString();
    }
}
