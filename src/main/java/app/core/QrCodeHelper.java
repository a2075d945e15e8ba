package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public final class QrCodeHelper implements g4.p_2, k5.g_2, x8.c_2 {
   public static volatile boolean debugEnabled;
   public static boolean[] featureFlags = new boolean[3];

   /**
    * An axis is handled only when the widget's V entry is 4 and the container's is not 2. p and q
    * start at -1 and become 2 only on a handled axis, so a skipped axis keeps -1.
    */
   public static void solveWidgetBounds(t.e_2 container, r.d_2 solver, t.d_2 widget) {
      widget.p = -1;
      widget.q = -1;
      if (container.V[0] != 2 && widget.V[0] == 4) {
         int left = widget.K.g;
         // Right edge is measured from the container's far side. For example, r() 300 and M.g 20
         // give 280, and with left 10 the width X is 270.
         int right = container.r() - widget.M.g;
         t.c_2 startAnchor = widget.K;
         startAnchor.i = solver.k(startAnchor);
         t.c_2 endAnchor = widget.M;
         endAnchor.i = solver.k(endAnchor);
         solver.d(widget.K.i, left);
         solver.d(widget.M.i, right);
         widget.p = 2;
         widget.b0 = left;
         widget.X = right - left;
         // Width is never left below e0, even when the margins leave less room.
         if (widget.X < widget.e0) {
            widget.X = widget.e0;
         }
      }

      if (container.V[1] != 2 && widget.V[1] == 4) {
         int top = widget.L.g;
         int bottom = container.l() - widget.N.g;
         t.c_2 topAnchor = widget.L;
         topAnchor.i = solver.k(topAnchor);
         t.c_2 bottomAnchor = widget.N;
         bottomAnchor.i = solver.k(bottomAnchor);
         solver.d(widget.L.i, top);
         solver.d(widget.N.i, bottom);
         // The baseline anchor is only fixed when d0_3 is positive or j0 is 8. It sits d0_3 below
         // the top.
         if (widget.d0_3 > 0 || widget.j0 == 8) {
            t.c_2 baselineAnchor = widget.O;
            baselineAnchor.i = solver.k(baselineAnchor);
            solver.d(widget.O.i, widget.d0_3 + top);
         }

         widget.q = 2;
         widget.c0 = top;
         widget.Y = bottom - top;
         if (widget.Y < widget.f0) {
            widget.Y = widget.f0;
         }
      }
   }

   /**
    * True only when every bit of flag is set. Flags 6 with flag 2 is true, but with flag 3 it is
    * false. A zero flag is always true.
    */
   public static final boolean hasFlag(int flags, int flag) {
      return (flags & flag) == flag;
   }

   /**
    * Priority 3 is Log.DEBUG. Nothing is formatted unless debugEnabled is set.
    */
   public static void logDebug(String message, Object... args) {
      if (debugEnabled) {
         logPrint(3, message, null, args);
      }
   }

   /**
    * Any failure prints the stack trace and yields an empty string, so callers get no exception.
    */
   public static String safeConvert(String encrypted) {
      try {
         return RsaDecryptor.decryptHex(encrypted);
      } catch (Exception ex) {
         ex.printStackTrace();
         return "";
      }
   }

   /**
    * Priority 6 is Log.ERROR. The message comes from the throwable.
    */
   public static void logError(Throwable throwable) {
      logPrint(6, null, throwable);
   }

   public static void logPrint(int priority, String message, Throwable throwable, Object... args) {
      // Formatting runs only when args are given, so a message containing % but no args is printed
      // unchanged.
      if (args.length > 0) {
         message = String.format(message, args);
      }

      if (throwable != null) {
         // With no message, the throwable's own message is used. The stack trace is always
         // appended after a newline.
         if (message == null) {
            message = throwable.getMessage();
         }

         message = String.format("%1$s\n%2$s", message, Log.getStackTraceString(throwable));
      }

      a7.d_2 logConfig = a7.d_2.c;
      Log.println(priority, "d", message);
   }

   /**
    * The generic cast is erased, so a checked throwable leaves without being declared. The return
    * type lets callers write throw.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
      throw (T)throwable;
   }

   @Override
   public void a() {
   }

   @Override
   public void b() {
   }

   @Override
   public void d(Activity activity, ArrayList groups, ArrayList denied, boolean newPermission, k5.h_2 callback) {
      k5.f_2.a(denied, newPermission, callback);
   }

   /**
    * The denied list is passed straight through. A null callback is skipped.
    */
   @Override
   public void c(Activity activity, ArrayList requested, ArrayList denied, boolean newPermission, k5.h_2 callback) {
      if (callback != null) {
         callback.a(denied, newPermission);
      }

   }

   /**
    * Encodes content as a QR code at error correction level L with ISO-8859-1 text. The image is
    * at least 350 pixels per side. Empty content or any format other than QR_CODE is rejected.
    */
   @Override
   public o4.b_2 f(String content, g4.a_2 format) {
      try {
         if (content.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
         }
         if (format != g4.a_2.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
         }

         h5.e_2 ecLevel = h5.e_2.L;
         String encoding = "ISO-8859-1";
         h5.g_2 mode = h5.g_2.BYTE;
         if ("Shift_JIS".equals(encoding)) {
            checkKanji: {
               boolean canShiftJISKanji = false;

               byte[] bytes;
               try {
                  bytes = content.getBytes("Shift_JIS");
               } catch (UnsupportedEncodingException e) {
                  break checkKanji;
               }

               int length = bytes.length;
               if (length % 2 == 0) {
                  int i = 0;

                  while(true) {
                     if (i >= length) {
                        canShiftJISKanji = true;
                        break;
                     }

                     int value = bytes[i] & 255;
                     if (value < 129 || value > 159) {
                        if (value < 224 || value > 235) {
                           break checkKanji;
                        }
                     }

                     i += 2;
                  }
               }

               if (canShiftJISKanji) {
                  mode = h5.g_2.KANJI;
               }
            }
         } else {
            // Digits alone give numeric mode. Any table character below '`' gives alphanumeric.
            // Any other character falls back to byte mode.
            boolean canAlphanumeric = false;
            boolean canNumeric = false;

            for(int i = 0; i < content.length(); ++i) {
               char c = content.charAt(i);
               if (c >= '0' && c <= '9') {
                  canNumeric = true;
               } else {
                  int[] alphanumericTable = j5.c_2.a;
                  if ((c < '`' ? alphanumericTable[c] : -1) != -1) {
                     canAlphanumeric = true;
                     continue;
                  }

                  // any other character forces byte mode
                  canAlphanumeric = false;
                  canNumeric = false;
                  break;
               }
            }

            if (canAlphanumeric) {
               mode = h5.g_2.ALPHANUMERIC;
            } else if (canNumeric) {
               mode = h5.g_2.NUMERIC;
            }
         }

         o4.a_2 headerBits = new o4.a_2();
         if (mode == h5.g_2.BYTE && !"ISO-8859-1".equals(encoding)) {
            o4.d_2 eci = (o4.d_2) o4.d_2.e.get("ISO-8859-1");
            if (eci != null) {
               headerBits.b(7, 4);
               headerBits.b(eci.b[0], 8);
            }
         }

         headerBits.b(mode.c, 4);
         o4.a_2 dataBits = new o4.a_2();
         switch (mode.ordinal()) {
            // Digits go in groups of three as 10 bits, so "123" is 123. A trailing pair uses 7
            // bits and a single digit uses 4.
            case 1: {
               int length = content.length();

               for(int i = 0; i < length; i += 3) {
                  char first = content.charAt(i);
                  int value;
                  if (i + 2 < length) {
                     value = (first - 48) * 100 + (content.charAt(i + 1) - 48) * 10 + (content.charAt(i + 2) - 48);
                     dataBits.b(value, 10);
                  } else if (i + 1 < length) {
                     value = (first - 48) * 10 + (content.charAt(i + 1) - 48);
                     dataBits.b(value, 7);
                  } else {
                     dataBits.b(first - 48, 4);
                  }
               }
               break;
            }
            case 2: {
               int contentLength = content.length();
               int[] alphanumericTable = j5.c_2.a;

               int next;
               for(int i = 0; i < contentLength; i = next) {
                  char first = content.charAt(i);
                  int code1 = first < '`' ? alphanumericTable[first] : -1;
                  if (code1 == -1) {
                     throw new g4.q_2();
                  }

                  next = i + 1;
                  if (next < contentLength) {
                     char second = content.charAt(next);
                     int code2 = second < '`' ? alphanumericTable[second] : -1;
                     if (code2 == -1) {
                        throw new g4.q_2();
                     }

                     // Pairs pack as code1*45+code2 in 11 bits. An odd last character takes 6
                     // bits.
                     dataBits.b(code1 * 45 + code2, 11);
                     ++next;
                  } else {
                     dataBits.b(code1, 6);
                  }
               }
               break;
            }
            case 4: {
               byte[] bytes;
               try {
                  bytes = content.getBytes("ISO-8859-1");
               } catch (UnsupportedEncodingException e) {
                  throw new g4.q_2(e);
               }

               int count = bytes.length;
               int index = 0;

               while(index < count) {
                  byte b = bytes[index];
                  dataBits.b(b, 8);
                  ++index;
               }
               break;
            }
            // Each Shift_JIS pair is rebased and packed into 13 bits. For example, 0x935F minus
            // 33088 is 0x121F, which packs as 18*192+31 = 3487. Pairs outside both ranges are
            // rejected.
            case 6: {
               byte[] bytes;
               try {
                  bytes = content.getBytes("Shift_JIS");
               } catch (UnsupportedEncodingException e) {
                  throw new g4.q_2(e);
               }

               int byteCount = bytes.length;

               for(int i = 0; i < byteCount; i += 2) {
                  int twoBytes = (bytes[i] & 255) << 8 | bytes[i + 1] & 255;
                  int code;
                  if (twoBytes >= 33088 && twoBytes <= 40956) {
                     code = twoBytes - 33088;
                  } else if (twoBytes >= 57408 && twoBytes <= 60351) {
                     code = twoBytes - 49472;
                  } else {
                     code = -1;
                  }

                  if (code == -1) {
                     throw new g4.q_2("Invalid byte sequence");
                  }

                  int encoded = (code >> 8) * 192 + (code & 255);
                  dataBits.b(encoded, 13);
               }
               break;
            }
            default:
               throw new g4.q_2("Invalid mode: " + mode);
         }

         // the version is estimated with version 1 first, then recomputed with the estimate
         int headerAndDataBitsSize = headerBits.c + mode.a(h5.i_2.c(1)) + dataBits.c;
         h5.i_2 provisionalVersion = j5.c_2.a(headerAndDataBitsSize, ecLevel);
         // The character count field can grow with the version, so the second pass accounts for
         // the count width of the first estimate.
         int headerAndDataBitsSize2 = headerBits.c + mode.a(provisionalVersion) + dataBits.c;
         h5.i_2 version = j5.c_2.a(headerAndDataBitsSize2, ecLevel);
         o4.a_2 headerAndDataBits = new o4.a_2();
         int headerSize = headerBits.c;
         headerAndDataBits.c(headerAndDataBits.c + headerSize);

         for(int i = 0; i < headerSize; ++i) {
            headerAndDataBits.a(headerBits.d(i));
         }

         // Byte mode counts bytes, which is the bit length rounded up to whole bytes. The other
         // modes count characters.
         int numLetters;
         if (mode == h5.g_2.BYTE) {
            numLetters = (dataBits.c + 7) / 8;
         } else {
            numLetters = content.length();
         }

         int ccBits = mode.a(version);
         // The count must fit in ccBits, so an 8-bit field allows at most 255.
         int maxSize = 1 << ccBits;
         if (numLetters >= maxSize) {
            throw new g4.q_2(numLetters + " is bigger than " + (maxSize - 1));
         }

         headerAndDataBits.b(numLetters, ccBits);
         int dataSize = dataBits.c;
         headerAndDataBits.c(headerAndDataBits.c + dataSize);

         for(int i = 0; i < dataSize; ++i) {
            headerAndDataBits.a(dataBits.d(i));
         }

         h5.i_2.b_2 ecBlocks = version.c[ecLevel.ordinal()];
         int totalCodewords = version.d;
         int ecTotalCodewords = ecBlocks.a;
         int numRsBlocksInTotal = 0;

         for(h5.i_2.a_2 ecBlock : ecBlocks.b) {
            numRsBlocksInTotal += ecBlock.a;
         }

         // Data capacity is the total codewords less the EC codewords of every block.
         int numDataCodewords = totalCodewords - ecTotalCodewords * numRsBlocksInTotal;
         int totalDataBits = numDataCodewords * 8;
         if (headerAndDataBits.c > totalDataBits) {
            throw new g4.q_2("data bits cannot fit in the QR Code" + headerAndDataBits.c + " > " + totalDataBits);
         }

         // terminator, byte alignment and padding bytes
         for(int i = 0; i < 4 && headerAndDataBits.c < totalDataBits; ++i) {
            headerAndDataBits.a(false);
         }

         // After the zero terminator of up to 4 bits, the stream is padded with zeros to a byte
         // boundary.
         int numBitsInLastByte = headerAndDataBits.c & 7;
         if (numBitsInLastByte > 0) {
            for(; numBitsInLastByte < 8; ++numBitsInLastByte) {
               headerAndDataBits.a(false);
            }
         }

         // The remaining data codewords are filled with alternating 236 and 17, starting with 236.
         int numPaddingBytes = numDataCodewords - (headerAndDataBits.c + 7) / 8;

         for(int i = 0; i < numPaddingBytes; ++i) {
            headerAndDataBits.b((i & 1) == 0 ? 236 : 17, 8);
         }

         if (headerAndDataBits.c != totalDataBits) {
            throw new g4.q_2("Bits size does not equal capacity");
         }

         int numTotalBytes = version.d;
         int numRsBlocks = 0;

         for(h5.i_2.a_2 ecBlock : ecBlocks.b) {
            numRsBlocks += ecBlock.a;
         }

         if ((headerAndDataBits.c + 7) / 8 != numDataCodewords) {
            throw new g4.q_2("Number of bits and data bytes does not match");
         }

         ArrayList<j5.a_2> blocks = new ArrayList<>(numRsBlocks);
         int offset = 0;
         int maxNumDataBytes = 0;
         int maxNumEcBytes = 0;

         for(int blockId = 0; blockId < numRsBlocks; ++blockId) {
            int[] numDataBytesInBlock = new int[1];
            int[] numEcBytesInBlock = new int[1];
            if (blockId >= numRsBlocks) {
               throw new g4.q_2("Block ID too large");
            }

            // The first blocks take floor shares and the last total % blocks take one extra data
            // byte. For example, 346 total bytes in 4 blocks with 216 data bytes gives two blocks
            // of 54+32 and two of 55+32.
            int numRsBlocksInGroup2 = numTotalBytes % numRsBlocks;
            int numRsBlocksInGroup1 = numRsBlocks - numRsBlocksInGroup2;
            int numTotalBytesInGroup1 = numTotalBytes / numRsBlocks;
            int numDataBytesInGroup1 = numDataCodewords / numRsBlocks;
            int numDataBytesInGroup2 = numDataBytesInGroup1 + 1;
            int numEcBytesInGroup1 = numTotalBytesInGroup1 - numDataBytesInGroup1;
            int numEcBytesInGroup2 = numTotalBytesInGroup1 + 1 - numDataBytesInGroup2;
            if (numEcBytesInGroup1 != numEcBytesInGroup2) {
               throw new g4.q_2("EC bytes mismatch");
            }

            if (numRsBlocks != numRsBlocksInGroup1 + numRsBlocksInGroup2) {
               throw new g4.q_2("RS blocks mismatch");
            }

            if (numTotalBytes != (numDataBytesInGroup2 + numEcBytesInGroup2) * numRsBlocksInGroup2 + (numDataBytesInGroup1 + numEcBytesInGroup1) * numRsBlocksInGroup1) {
               throw new g4.q_2("Total bytes mismatch");
            }

            if (blockId < numRsBlocksInGroup1) {
               numDataBytesInBlock[0] = numDataBytesInGroup1;
               numEcBytesInBlock[0] = numEcBytesInGroup1;
            } else {
               numDataBytesInBlock[0] = numDataBytesInGroup2;
               numEcBytesInBlock[0] = numEcBytesInGroup2;
            }

            int numDataBytes = numDataBytesInBlock[0];
            byte[] dataBytes = new byte[numDataBytes];
            int bitOffset = offset * 8;

            for(int i = 0; i < numDataBytes; ++i) {
               int theByte = 0;

               // Bits are read most significant first, continuing from where the previous block
               // stopped.
               for(int bit = 0; bit < 8; ++bit) {
                  if (headerAndDataBits.d(bitOffset)) {
                     theByte |= 1 << 7 - bit;
                  }

                  ++bitOffset;
               }

               dataBytes[i] = (byte) theByte;
            }

            // Reed-Solomon error correction bytes for this block
            int numEcBytes = numEcBytesInBlock[0];
            int[] toEncode = new int[numDataBytes + numEcBytes];

            for(int i = 0; i < numDataBytes; ++i) {
               toEncode[i] = dataBytes[i] & 255;
            }

            new q4.d_2(q4.a_2.l).b(toEncode, numEcBytes);
            // After encoding, the EC bytes are read from the tail of toEncode, past the data
            // bytes.
            byte[] ecBytes = new byte[numEcBytes];

            for(int i = 0; i < numEcBytes; ++i) {
               ecBytes[i] = (byte) toEncode[numDataBytes + i];
            }

            blocks.add(new j5.a_2(dataBytes, ecBytes));
            maxNumDataBytes = Math.max(maxNumDataBytes, numDataBytes);
            maxNumEcBytes = Math.max(maxNumEcBytes, numEcBytes);
            offset += numDataBytesInBlock[0];
         }

         if (numDataCodewords != offset) {
            throw new g4.q_2("Data bytes does not match offset");
         }

         o4.a_2 finalBits = new o4.a_2();

         // Data bytes are interleaved column by column across blocks. A shorter block is skipped
         // at positions it lacks.
         for(int i = 0; i < maxNumDataBytes; ++i) {
            for(j5.a_2 block : blocks) {
               byte[] dataBytes = block.a;
               if (i < dataBytes.length) {
                  finalBits.b(dataBytes[i], 8);
               }
            }
         }

         // EC bytes are interleaved the same way, after all data bytes.
         for(int i = 0; i < maxNumEcBytes; ++i) {
            for(j5.a_2 block : blocks) {
               byte[] ecBytes = block.b;
               if (i < ecBytes.length) {
                  finalBits.b(ecBytes[i], 8);
               }
            }
         }

         if (totalCodewords != (finalBits.c + 7) / 8) {
            throw new g4.q_2("Interleaving error: " + totalCodewords + " and " + (finalBits.c + 7) / 8 + " differ.");
         }

         // An a of 1 gives 21 modules per side, and each step adds 4.
         int dimension = version.a * 4 + 17;
         j5.b_2 matrix = new j5.b_2(dimension, dimension);
         int minPenalty = Integer.MAX_VALUE;
         int bestMaskPattern = -1;

         // pick the mask pattern with the lowest penalty score
         for(int maskPattern = 0; maskPattern < 8; ++maskPattern) {
            d3.a_2.b(finalBits, ecLevel, version, maskPattern, matrix);
            int penalty = g4.e_2.e(matrix, true) + g4.e_2.e(matrix, false);
            byte[][] array = matrix.a;
            int width = matrix.b;
            int height = matrix.c;

            // 2x2 blocks of the same color
            int blockCount = 0;

            for(int y = 0; y < height - 1; ++y) {
               for(int x = 0; x < width - 1; ++x) {
                  byte[] row = array[y];
                  byte value = row[x];
                  if (value == row[x + 1]) {
                     byte[] nextRow = array[y + 1];
                     if (value == nextRow[x] && value == nextRow[x + 1]) {
                        ++blockCount;
                     }
                  }
               }
            }

            // Each 2x2 same-colored square costs 3, and overlapping squares count separately.
            penalty += blockCount * 3;

            // finder-like patterns with four light modules on either side
            int finderCount = 0;

            for(int y = 0; y < height; ++y) {
               for(int x = 0; x < width; ++x) {
                  byte[] row = array[y];
                  // Finds dark-light-dark-dark-dark-light-dark. Cells outside the matrix count as
                  // light. The far side is checked only when the near side fails.
                  if (x + 6 < width && row[x] == 1 && row[x + 1] == 0 && row[x + 2] == 1 && row[x + 3] == 1 && row[x + 4] == 1 && row[x + 5] == 0 && row[x + 6] == 1) {
                     boolean whiteBefore = true;

                     for(int i = x - 4; i < x; ++i) {
                        if (i >= 0 && i < row.length && row[i] == 1) {
                           whiteBefore = false;
                           break;
                        }
                     }

                     boolean whiteAfter = true;
                     if (!whiteBefore) {
                        for(int i = x + 7; i < x + 11; ++i) {
                           if (i >= 0 && i < row.length && row[i] == 1) {
                              whiteAfter = false;
                              break;
                           }
                        }
                     }

                     if (whiteBefore || whiteAfter) {
                        ++finderCount;
                     }
                  }

                  if (y + 6 < height && array[y][x] == 1 && array[y + 1][x] == 0 && array[y + 2][x] == 1 && array[y + 3][x] == 1 && array[y + 4][x] == 1 && array[y + 5][x] == 0 && array[y + 6][x] == 1) {
                     boolean whiteBefore = true;

                     for(int i = y - 4; i < y; ++i) {
                        if (i >= 0 && i < array.length && array[i][x] == 1) {
                           whiteBefore = false;
                           break;
                        }
                     }

                     boolean whiteAfter = true;
                     if (!whiteBefore) {
                        for(int i = y + 7; i < y + 11; ++i) {
                           if (i >= 0 && i < array.length && array[i][x] == 1) {
                              whiteAfter = false;
                              break;
                           }
                        }
                     }

                     if (whiteBefore || whiteAfter) {
                        ++finderCount;
                     }
                  }
               }
            }

            // Each finder-like run costs 40, counted separately for rows and columns.
            penalty += finderCount * 40;

            // balance of dark and light modules
            int darkCells = 0;

            for(int y = 0; y < height; ++y) {
               byte[] row = array[y];

               for(int x = 0; x < width; ++x) {
                  if (row[x] == 1) {
                     ++darkCells;
                  }
               }
            }

            int numTotalCells = matrix.c * matrix.b;
            // Integer division scores 10 per full 5% away from half dark. For a 21x21 matrix with
            // 260 dark cells, |520-441|*10/441 is 1, giving 10.
            penalty += Math.abs(darkCells * 2 - numTotalCells) * 10 / numTotalCells * 10;
            // Strict less-than keeps the lowest-numbered pattern on ties.
            if (penalty < minPenalty) {
               bestMaskPattern = maskPattern;
               minPenalty = penalty;
            }
         }

         // Rebuilt because the matrix still holds the last pattern tried, not the best one.
         d3.a_2.b(finalBits, ecLevel, version, bestMaskPattern, matrix);
         int inputWidth = matrix.b;
         int inputHeight = matrix.c;
         // A 4-module quiet zone per side is counted in the size but drawn only as padding.
         int qrWidth = inputWidth + 8;
         int qrHeight = inputHeight + 8;
         int outputWidth = Math.max(350, qrWidth);
         int outputHeight = Math.max(350, qrHeight);
         // Only whole-pixel scaling is used. 21 modules give qrWidth 29, a scale of 12 on 350
         // pixels, and padding of (350-252)/2 = 49.
         int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);
         int leftPadding = (outputWidth - inputWidth * multiple) / 2;
         int topPadding = (outputHeight - inputHeight * multiple) / 2;
         o4.b_2 image = new o4.b_2(outputWidth, outputHeight);

         for(int inputY = 0, outputY = topPadding; inputY < inputHeight; ++inputY, outputY += multiple) {
            for(int inputX = 0, outputX = leftPadding; inputX < inputWidth; ++inputX, outputX += multiple) {
               if (matrix.a(inputX, inputY) == 1) {
                  image.h(outputX, outputY, multiple, multiple);
               }
            }
         }

         return image;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public void requestAccess(Activity activity, ArrayList groups, k5.h_2 callback) {
      // Groups are copied, so later edits to the caller's list do not reach the request.
      k5.y_2.b(activity, new ArrayList<>(groups), this, callback);
   }

   @Override
   public void e(Bitmap oldBitmap, Bitmap newBitmap) {
   }

   @Override
   public boolean g(Context context, Bitmap bitmap, float aspectRatio) {
      return false;
   }
}
