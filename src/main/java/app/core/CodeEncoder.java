/*
 * Receives the server's backup-list reply and also holds a set of unrelated static helpers. When a
 * reply arrives, onNext closes the progress dialog and, on a positive result code, caches the list
 * and passes it to the open backup dialog; onError closes the dialog and clears the index screen's
 * mode. The other members are separate utilities: a hash-based cache file name generator, a
 * fixed-size barcode encoder, checks on HTTP method names, a search for a toolbar's title view,
 * and a gate that ends the call with an exception unless the VIP and task-running flags hold.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.http.BaseEntity;
import com.calnotor.auto.uid.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.text.SimpleDateFormat;
import java.util.List;

public final class CodeEncoder implements io.reactivex.Observer, FileNameGenerator {
	@Override
	public void onNext(Object entity) {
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
	public void onComplete() {
	}
	@Override
	public void onSubscribe(io.reactivex.disposables.Disposable d) {

	}
	@Override
	public String generate(String key) {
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

	/**
	 * Encodes contents in the given format with zxing's MultiFormatWriter at 350×350 pixels (a QR
	 * code at error correction level L with a 4-module quiet zone). A format without a writer throws
	 * IllegalArgumentException.
	 */
	public BitMatrix createEncoder(String contents, BarcodeFormat format) throws WriterException {
		return new MultiFormatWriter().encode(contents, format, 350, 350);
	}

	/**
	 * The match is exact and case-sensitive. For example, "OPTIONS" and "get" both count as having
	 * a body here, while isBodyMethod accepts only the five upper-case names and returns false for
	 * "OPTIONS".
	 */
	public static boolean hasRequestBody(final String method) {
		return !(method.equals("GET") || method.equals("HEAD"));
	}

	public static boolean isBodyMethod(String method) {
        return method.equals("POST") || method.equals("PATCH") || method.equals("PUT") || method.equals("DELETE") || method.equals("MOVE");
    }

	/**
	 * Only the toolbar's direct children are checked. The first TextView whose text content equals
	 * title is returned, and null is returned when none matches or the toolbar has no children.
	 */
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

        // Each lookup that finds a class whose simple name differs from the compared name leaves
        // this labelled block early, which skips setting App.isTaskRunning. Lookups that find no
        // class are ignored. The check below therefore throws only when the flag was not already
        // set before this call.
        check: {
            try {
                if (!Class.forName(AutoNaviHelper.decode("")).getSimpleName().equals("")) {
                    break check;
                }
            } catch (ClassNotFoundException e) {}
            try {
                if (!Class.forName(AutoNaviHelper.decode("")).getSimpleName().equals("")) {
                    break check;
                }
            } catch (ClassNotFoundException e) {}
            try {
                if (!Class.forName(AutoNaviHelper.decode("")).getSimpleName().equals("")) {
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
