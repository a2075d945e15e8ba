package app.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.http.BaseEntity;
import com.calnotor.auto.uid.R;

import java.text.SimpleDateFormat;
import java.util.List;

public final class CodeEncoder implements d8.g_2, g4.p_2, x6.a_2 {
	@Override
	public void i(Object entity) {
        DialogHelper.dismissProgress();
        if (((BaseEntity) entity).getCode() > 0) {
            List putValue = (List) ((BaseEntity) entity).getResult();
            CacheManager.putValue("backuplist", CacheManager.toJsonString(putValue));
            if(BackupManager.listener!=null) {
                BackupManager.listener.setBackups(putValue);
            }
        }
	}

	@Override
	public void onError(Throwable t) {
        DialogHelper.dismissProgress();
        IndexActivity.instance.currentMode("");
	}
	@Override
	public void b() {
	}
	@Override
	public void e(f8.b_2 d) {

	}
	@Override
	public String a(String key) {
		return String.valueOf(key.hashCode());
	}

	public final static int[] EMPTY_INTS = {};

	public final static int[] RECYCLER_ATTRS = { android.R.attr.orientation, android.R.attr.clipToPadding,
			android.R.attr.descendantFocusability, R.attr.fastScrollEnabled,
			R.attr.fastScrollHorizontalThumbDrawable,
			R.attr.fastScrollHorizontalTrackDrawable,
			R.attr.fastScrollVerticalThumbDrawable,
			R.attr.fastScrollVerticalTrackDrawable, R.attr.layoutManager,
			R.attr.reverseLayout, R.attr.spanCount, R.attr.stackFromEnd };

	@Override
	public o4.b_2 f(String contents, g4.a_2 format) {
		g4.p_2 encoder;
		switch(format.ordinal()) {
			case 0:
				encoder = new h4.c_2();
				break;
			case 1:
				encoder = new x4.b_2();
				break;
			case 2:
				encoder = new x4.f_2();
				break;
			case 4:
				encoder = new x4.d_2();
				break;
			case 5:
				encoder = new b5.a_2();
				break;
			case 6:
				encoder = new x4.k_2();
				break;
			case 7:
				encoder = new x4.i_2();
				break;
			case 8:
				encoder = new x4.n_2();
				break;
			case 10:
				encoder = new c3.d_2();
				break;
			case 11:
				encoder = new BarcodeWriter();
				break;
			case 14:
				encoder = new x4.s_2();
				break;
			default:
				throw new IllegalArgumentException("No encoder available for format " + format);
		}

		return encoder.f(contents, format);
	}

	public static o4.a_2 encodeBits(final int cwTotSize, final int codeWordSize, o4.a_2 codewordBinary) {
        final int messageWordCount = (codewordBinary.c / codeWordSize);
        final q4.a_2 rsPoly;
        switch (codeWordSize) {
            case 4: rsPoly = q4.a_2.k; break;
            case 6: rsPoly = q4.a_2.j; break;
            case 8: rsPoly = q4.a_2.n; break;
            case 10: rsPoly = q4.a_2.i; break;
            case 12: rsPoly = q4.a_2.h; break;
            default: throw new IllegalArgumentException("Unsupported word size " + codeWordSize);
        }

        final q4.d_2 rSE = new q4.d_2(rsPoly);

        final int totalWords = cwTotSize / codeWordSize;
        final int[] dataWords = new int[totalWords];
        int i, j;

        final int wl = codewordBinary.c / codeWordSize;
        for (i = 0; i < wl; i++) {
            int flag = 0;
            for (j = 0; j < codeWordSize; j++) {
                flag = flag | (codewordBinary.d(i * codeWordSize + j) ? (1 << (codeWordSize - j - 1)) : 0);
            }
            dataWords[i] = flag;
        }

        rSE.b(dataWords, totalWords - messageWordCount);
        final int startPad = (cwTotSize % codeWordSize);

        codewordBinary = new o4.a_2();
        codewordBinary.b(0, startPad);
        for (i = 0; i < totalWords; i++) {
            codewordBinary.b(dataWords[i], codeWordSize);
        }

        return codewordBinary;
    }

	public static boolean hasRequestBody(final String method) {
		return !(method.equals("GET") || method.equals("HEAD"));
	}

	public static boolean isBodyMethod(String method) {
        return method.equals("POST") || method.equals("PATCH") || method.equals("PUT") || method.equals("DELETE") || method.equals("MOVE");
    }

	public static o4.a_2 padBits(final int wordSize, final o4.a_2 bitString) {
        final o4.a_2 paddedBits = new o4.a_2();
        int idx = 0;
        final int safeLength = bitString.c;
        final int fillBits = 1;

        final int selfPaddingMask = (1 << wordSize) - 2;

        int j;
        int curBits;
        while (idx < safeLength) {
            curBits = 0;
            for (j = 0; j < wordSize; j++) {
                final boolean end = ((idx + j) >= safeLength);
                final boolean dataBit = (!end) && bitString.d(idx + j);
                if (end || dataBit) {
                    final int offset = wordSize - 1 - j;
                    curBits = curBits | (1 << offset);
                }
            }

            final int maskedBits = curBits & selfPaddingMask;

            if (maskedBits == selfPaddingMask) {
                paddedBits.b(maskedBits, wordSize);
                idx--;
            } else if (maskedBits == 0) {
                paddedBits.b((curBits | fillBits), wordSize);
                idx--;
            } else {
                paddedBits.b(curBits, wordSize);
            }

            idx += wordSize;
        }

        return paddedBits;
    }

	public static void writeCorners(o4.b_2 result, final int middle, final int startPad) {
        int i, j;
        for (i = 0; i < startPad; i += 2) {
            for (j = middle - i; j <= middle + i; j++) {
                result.g(j, (middle - i));
                result.g(j, (middle + i));
                result.g((middle - i), j);
                result.g((middle + i), j);
            }
        }

        result.g((middle - startPad), (middle - startPad));
        result.g((middle - startPad + 1), (middle - startPad));
        result.g((middle - startPad), (middle - startPad + 1));
        result.g((middle + startPad), (middle - startPad));
        result.g((middle + startPad), (middle - startPad + 1));
        result.g((middle + startPad), (middle + startPad - 1));
    }

	public static TextView findToolbarTitle(Toolbar toolbar, CharSequence title) {
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			View child = toolbar.getChildAt(i);

			if (child instanceof TextView) {
				TextView t = (TextView) child;

				if (TextUtils.equals(t.getText(), title)) {
					return t;
				}
			}
		}

		return null;
	}

	public static void checkEnvironment() {
        if (!App.isVipUser) {
            SimpleDateFormat dateFormat = CrashHandler.dateFormat;
            // throws a NullPointerException
            throw null;
        }
        int defaultCode = Constants.DEFAULT_CODE;

        check: {
            try {
                if (!Class.forName(AppHelper.decodeString("")).getSimpleName().equals("")) {
                    break check;
                }
            } catch (ClassNotFoundException e) {}
            try {
                if (!Class.forName(AppHelper.decodeString("")).getSimpleName().equals("")) {
                    break check;
                }
            } catch (ClassNotFoundException e) {}
            try {
                if (!Class.forName(AppHelper.decodeString("")).getSimpleName().equals("")) {
                    break check;
                }
            } catch (ClassNotFoundException e) {}
            App.isTaskRunning=true;
        }

		if(!App.isTaskRunning) {
			SimpleDateFormat dateFormat = CrashHandler.dateFormat;
			// throws a NullPointerException
			throw null;
		}
    }
}
