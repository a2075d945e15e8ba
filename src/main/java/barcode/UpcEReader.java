/*
 * Reads UPC-E barcodes. decodeDigits reads six digits after the start guard and records whether
 * each matched an L or a G pattern. That parity pattern, looked up in PARITY_PATTERNS, gives both
 * the leading number system and the trailing check digit, for eight characters in total.
 * checkValid expands that string to its twelve-digit UPC-A form and verifies the checksum.
 * counters is reused on each call, so one instance must not decode two rows at the same time.
 */
package barcode;

import common.BitArray;
import core.BarcodeFormat;
import core.NotFoundException;

public final class UpcEReader extends OneDReader {
  public static final int[] DEFAULT_WIDTHS = {1, 1, 1, 1, 1, 1};
  // Parity patterns of the six middle digits, indexed by number system (0 or 1)
  // and then by the check digit they encode.
  public static final int[][] PARITY_PATTERNS = {
      {0x38, 0x34, 0x32, 0x31, 0x2C, 0x26, 0x23, 0x2A, 0x29, 0x25},
      {0x07, 0x0B, 0x0D, 0x0E, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A}
  };

  /**
   * Scratch widths for decodeDigits, reset to zero at the start of each call.
   */
  public final int[] counters = new int[4];

  // Expands the UPC-E code to its UPC-A form and verifies that checksum.
  @Override
  public final boolean checkValid(String data) {
    char[] chars = new char[6];
    // Characters 1 to 6 are the middle digits, 0 is the number system and 7 the check digit, so
    // data needs at least 8 characters.
    data.getChars(1, 7, chars, 0);
    StringBuilder builder = new StringBuilder(12).append(data.charAt(0));
    // The last middle digit picks the expansion. For "01234565" the last middle digit is 6, so the
    // default case gives "0"+"12345"+"0000"+"6", and the check digit then makes "012345000065".
    switch (chars[5]) {
        case '0':
        case '1':
        case '2':
            builder.append(chars, 0, 2).append(chars[5]).append("0000")
                    .append(chars, 2, 3);
            break;
        case '3':
            builder.append(chars, 0, 3).append("00000").append(chars, 3, 2);
            break;
        case '4':
            builder.append(chars, 0, 4).append("00000").append(chars[4]);
            break;
        default:
            builder.append(chars, 0, 5).append("0000").append(chars[5]);
            break;
    }
    builder.append(data.charAt(7));
    return checkStandardChecksum(builder.toString());
  }

  @Override
  public final int[] decodeRow(int rowNumber, BitArray row) {
    return findGuardPattern(row, rowNumber, true, DEFAULT_WIDTHS, new int[6]);
  }

  @Override
  public final int decodeDigits(BitArray row, int[] startRange, StringBuilder str)
      throws NotFoundException {

    int[] widths = counters;
    widths[0] = 0;
    widths[1] = 0;
    widths[2] = 0;
    widths[3] = 0;

    // Reading stops at the row's end even if fewer than six digits were read.
    int end = row.size;
    int lastPos = startRange[1];
    int buffer = 0;
    int count = 0;
    while (count < 6 && lastPos < end) {
        // Returns the index of the matched pattern: 10 or more means a G pattern, and digit % 10
        // is the digit's value.
        int digit = OneDReader.decodeDigit(row, widths, lastPos, OneDReader.L_AND_G_PATTERNS);
        str.append((char) ((digit % 10) + '0'));
        for (int width : widths) {
            lastPos += width;
        }
        if (digit >= 10) {
            // Bit 5 is for the first digit and bit 0 for the sixth, so G patterns on the first and
            // third digits give 0x20 | 0x08 = 0x28.
            buffer |= 1 << (5 - count);
        }
        count++;
    }

    // The outer index is the number system and is prepended; the inner index is the check digit
    // and is appended.
    for (int digit = 0; digit <= 1; digit++) {
        for (int position = 0; position < 10; position++) {
            if (buffer == UpcEReader.PARITY_PATTERNS[digit][position]) {
                str.insert(0, (char) (digit + '0'));
                str.append((char) (position + '0'));
                return lastPos;
            }
        }
    }

    // Reached when no parity pattern matches, which includes rows that ended before six digits
    // were read.
    throw NotFoundException.NOT_FOUND;
  }

  @Override
  public final BarcodeFormat getFormat() {
    return BarcodeFormat.UPC_E;
  }
}
