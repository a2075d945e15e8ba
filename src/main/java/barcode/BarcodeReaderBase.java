/*
 * Fixes getDigitCount at 3 for every subclass, and it is final so subclasses cannot change it.
 */
package barcode;

import reader.ReaderBase;

public abstract class BarcodeReaderBase extends ReaderBase {
    @Override
    public final int getDigitCount() {
        return 3;
    }
}
