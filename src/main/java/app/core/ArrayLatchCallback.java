/*
 * Holds the string arrays and latch a SharePageParser listener was built with, keeping the
 * caller's own array and latch references rather than copies of them.
 */
package app.core;

import java.util.concurrent.CountDownLatch;

public final class ArrayLatchCallback implements SharePageParser.ParseListener {
	public final String[] keys;
	public final String[] values;
	public final String[] labels;
	public final String[] hints;
	public final CountDownLatch doneLatch;

	public ArrayLatchCallback(final String[] keyset,
			final String[] valueset, final String[] labels, final String[] hints,
			final CountDownLatch cdl) {
		this.keys = keyset;
		this.values = valueset;
		this.labels = labels;
		this.hints = hints;
		this.doneLatch = cdl;
	}
}
