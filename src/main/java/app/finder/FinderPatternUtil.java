package app.finder;

import g4.h_2;

import barcode.q_2;

public abstract class FinderPatternUtil extends q_2 {

  /**
   * Checks that the first two counts make up the expected share of the four counts and that no
   * count is ten times the smallest one.
   */
  public static boolean isFinderPattern(final int[] counts) {
    // Share of the first two counts in all four. For example, {4,4,1,1} gives 8/10 = 0.8, which is
    // in range, and max 4 < 10 × min 1, so the result is true. All zeros give NaN and return
    // false.
    final int a = counts[0] + counts[1];
    final int b = a + counts[2] + counts[3];
    final float ratio = (float) a / b;
    if (ratio >= 0.7916667f && ratio <= 0.89285713f) {
      int min = Integer.MAX_VALUE;
      int max = Integer.MIN_VALUE;
      for (int count : counts) {
        if (count > max) {
          max = count;
        }
        if (count < min) {
          min = count;
        }
      }
      return max < 10 * min;
    }
    return false;
  }

  public final int[] counts = new int[4];
  public final int[] positions = new int[8];
  public final float[] distances = new float[4];
  public final float[] errors = new float[4];
  /**
   * Each holds half of positions, which is four entries.
   */
  public final int[] leftCounts = new int[positions.length / 2];
  public final int[] rightCounts = new int[positions.length / 2];

  public static int sum(int[] a) {
    int result = 0;
    for (int i : a) {
      result += i;
    }
    return result;
  }

  /** Decrements the count at the index whose error is smallest. */
  public static void decrementMin(final float[] counts, final int[] patternSquareErrors) {
    // Compares values in counts but loops over the length of patternSquareErrors, so counts must
    // be at least as long. Ties keep the lowest index.
    float bestError = counts[0];
    int bestIndex = 0;
    for (int i = 1, len = patternSquareErrors.length; i < len; i++) {
      if (counts[i] < bestError) {
        bestError = counts[i];
        bestIndex = i;
      }
    }
    patternSquareErrors[bestIndex]--;
  }

  /** Increments the count at the index whose error is largest. */
  public static void incrementMax(final float[] counts, final int[] patternSquareErrors) {
    // Same scan with > instead of <, and ties again keep the lowest index.
    float bestError = counts[0];
    int bestIndex = 0;
    for (int i = 1, len = patternSquareErrors.length; i < len; i++) {
      if (counts[i] > bestError) {
        bestError = counts[i];
        bestIndex = i;
      }
    }
    patternSquareErrors[bestIndex]++;
  }

  /**
   * Returns the first index in array order whose q_2.d result with 0.45 is below 0.2, so later
   * patterns are not tried. Throws the shared h_2.d when none pass.
   */
  public static int findBestPatternIndex(final int[] counts, final int[][] patterns) throws h_2 {
    for (int i = 0; i < patterns.length; i++) {
      if (q_2.d(counts, patterns[i], 0.45f) < 0.2f) {
        return i;
      }
    }

    throw h_2.d;
  }
}
