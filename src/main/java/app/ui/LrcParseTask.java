/*
 * Parses lyric text off the main thread and merges it into an LrcView. The background step parses
 * a main and a translated lyric, attaching each translation line to the main line with the same
 * timestamp. The result step appends the lines to the view's entries, sorts them and refreshes the
 * view, only if the view is still loading the same text.
 */
package app.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.core.AppHelper;

import com.calnotor.auto.widget.LrcView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LrcParseTask extends AsyncTask {
    public final LrcView view;
    public final String text;

    public LrcParseTask(final LrcView view, final String text) {
        super();
        this.view = view;
        this.text = text;
    }

    @Override
    public Object doInBackground(Object[] args) {
        final String[] a = (String[]) args;
        ArrayList main, trans;
        // The arguments must be exactly two strings with a non-empty first; otherwise null is
        // returned and no lines are added.
        if ((a != null) && (a.length == 2) && !TextUtils.isEmpty(a[0])) {
            main = AppHelper.parseLrc(a[0]);
            trans = AppHelper.parseLrc(a[1]);
            if ((main != null) && (trans != null)) {
                for (final SortableText t1 : (ArrayList<SortableText>) main) {
                    for (final SortableText t2 : (ArrayList<SortableText>) trans) {
                        // Timestamps must match exactly; when several translation lines share one,
                        // the last wins. Work grows with the product of both list sizes.
                        if (t1.timestamp == t2.timestamp) {
                            t1.extraText = t2.label;
                        }
                    }
                }
            }
            // main is returned even when the translation did not parse, leaving its lines without
            // extraText.
            return main;
        } else {
            return null;
        }
    }

    @Override
    public void onPostExecute(final Object result) {
        final List<SortableText> list = (List<SortableText>) result;
        // == compares references, so the result is applied only if the view's loading key is the
        // very string object this task was built with.
        if (LrcView.getLoadingKey(view) == text) {
            if ((list != null) && (!list.isEmpty()))
                view.entries.addAll(list);

            // Sorting and refresh still run when no lines were added; LrcHighlightTask's binary
            // search depends on entries being in timestamp order.
            Collections.sort(view.entries);
            view.initEntryList();
            view.invalidate();
            LrcView.onLrcLoaded(view);
        }
    }
}
