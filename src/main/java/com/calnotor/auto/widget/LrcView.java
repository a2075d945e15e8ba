package com.calnotor.auto.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.AlphaAnimationListener;
import app.ui.LrcHighlightTask;
import app.ui.LrcLoadTask;
import app.ui.LrcParseTask;

import app.ui.SortableText;

/**
 * Lyric view: the lines of an .lrc text, the line of the current play time highlighted and kept
 * in the middle. animatedFraction is the vertical offset of the list, animated towards the
 * current line by scrollToLine. With no lyric, currentText is shown alone.
 */
public class LrcView extends View {
    public static final int DEFAULT_INDEX = 0;

    public List<SortableText> entries = new ArrayList<>();

    public int currentLine = 0;

    public boolean isUserScrolling = false;

    public long scrollDuration = 300L;

    public float animatedFraction = 0.0F;

    public String currentText = "";

    /**
     * The text whose parse is running. A parse that finishes after another load started is
     * dropped by LrcParseTask.
     */
    public Object loadingKey;

    public TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

    public float normalTextSize;

    public float currentTextSize;

    public int normalTextColor = 0x99FFFFFF;

    public int currentTextColor = Color.WHITE;

    public int dividerHeight;

    /**
     * 0 centres the lines, 1 puts them on the left, 2 on the right.
     */
    public int textAlign = 0;

    public Layout.Alignment alignment() {
        return this.textAlign == 1 ? Layout.Alignment.ALIGN_NORMAL : this.textAlign == 2 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER;
    }

    public ValueAnimator animator;

    public OnSeekValueListener seekListener;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        this.normalTextSize = 16.0F * density;
        this.currentTextSize = 18.0F * density;
        this.dividerHeight = (int) (12.0F * context.getResources().getDisplayMetrics().density);
        this.textPaint.setTextSize(this.normalTextSize);
    }

    /**
     * Starts parsing main (and its translation trans) off the UI thread. The view is cleared
     * first; the lines appear when LrcParseTask is done. The texts go as the String[] that
     * LrcParseTask reads its arguments as.
     */
    public static void loadLrc(LrcView view, String main, String trans) {
        view.reset();
        view.loadingKey = main;
        new LrcParseTask(view, main).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) new String[]{main, trans});
    }

    public static Object getLoadingKey(LrcView view) {
        return view.loadingKey;
    }

    /**
     * After a load the view shows the first line until the next time update.
     */
    public static void onLrcLoaded(LrcView view) {
        view.loadingKey = null;
        view.currentLine = 0;
        view.animatedFraction = view.getOffset(0);
        view.invalidate();
    }

    public boolean hasLrc() {
        return !this.entries.isEmpty();
    }

    public void reset() {
        if (this.animator != null && this.animator.isRunning()) {
            this.animator.end();
        }
        this.entries.clear();
        this.currentLine = 0;
        this.animatedFraction = 0.0F;
        this.loadingKey = null;
        invalidate();
    }

    /**
     * Moves the list so line sits in the middle, over duration milliseconds.
     */
    public void scrollToLine(long duration, int line) {
        float target = getOffset(line);
        if (this.animator != null && this.animator.isRunning()) {
            this.animator.end();
        }
        this.animator = ValueAnimator.ofFloat(this.animatedFraction, target);
        this.animator.setDuration(duration);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.addUpdateListener(new AlphaAnimationListener(this, 0));
        this.animator.start();
    }

    /**
     * Builds the text layout of every line for the current width and sizes.
     */
    public void initEntryList() {
        int width = getLrcWidth();
        if (!hasLrc() || width <= 0) {
            return;
        }
        Layout.Alignment alignment = alignment();
        this.textPaint.setTextSize(this.normalTextSize);
        for (SortableText entry : this.entries) {
            String text = entry.label == null ? "" : entry.label;
            if (!TextUtils.isEmpty(entry.extraText)) {
                text = text + "\n" + entry.extraText;
            }
            entry.layout = new StaticLayout(text, this.textPaint, width, alignment, 1.0F, 0.0F, false);
            entry.scale = 1.0F;
        }
        this.animatedFraction = getOffset(this.currentLine);
    }

    public int getLrcWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * The list offset that puts line in the middle of the view.
     */
    public float getOffset(int line) {
        float offset = getHeight() / 2.0F;
        for (int i = 0; i < line && i < this.entries.size(); i++) {
            StaticLayout layout = this.entries.get(i).layout;
            int height = layout == null ? (int) this.textPaint.getTextSize() : layout.getHeight();
            StaticLayout next = this.entries.get(i + 1 < this.entries.size() ? i + 1 : i).layout;
            int nextHeight = next == null ? (int) this.textPaint.getTextSize() : next.getHeight();
            offset -= (height + nextHeight) / 2.0F + this.dividerHeight;
        }
        return offset;
    }

    /**
     * Highlights the line of time (milliseconds).
     */
    public void updateTime(long time) {
        post(new LrcHighlightTask(this, time));
    }

    public void setLrcEntries(List entries) {
        reset();
        if (entries != null) {
            this.entries.addAll(entries);
            Collections.sort(this.entries);
        }
        initEntryList();
        invalidate();
    }

    public void setLrc(List entries) {
        setLrcEntries(entries);
    }

    /**
     * Text in lrc form; it is parsed off the UI thread.
     */
    public void setLrc(String lrc) {
        post(new LrcLoadTask(this, lrc));
    }

    /**
     * Shows text alone: a line without a time, or the empty-lyric message.
     */
    public void setLrcText(String text) {
        reset();
        this.currentText = text == null ? "" : text;
        invalidate();
    }

    public void setTextAlign(int align) {
        this.textAlign = align;
        initEntryList();
        invalidate();
    }

    public void setNormalTextSize(float size) {
        if (size > 0.0F) {
            this.normalTextSize = size;
        }
        initEntryList();
        invalidate();
    }

    public void setCurrentTextSize(float size) {
        if (size > 0.0F) {
            this.currentTextSize = size;
        }
        invalidate();
    }

    public void setDividerHeight(int height) {
        this.dividerHeight = height;
        initEntryList();
        invalidate();
    }

    public void setNormalColor(int color) {
        this.normalTextColor = color;
        invalidate();
    }

    public void setCurrentColor(int color) {
        this.currentTextColor = color;
        invalidate();
    }

    public void setOnSeekValueListener(OnSeekValueListener listener) {
        this.seekListener = listener;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initEntryList();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getLrcWidth();
        if (!hasLrc()) {
            if (!TextUtils.isEmpty(this.currentText) && width > 0) {
                this.textPaint.setTextSize(this.currentTextSize);
                this.textPaint.setColor(this.currentTextColor);
                StaticLayout layout = new StaticLayout(this.currentText, this.textPaint, width,
                        alignment(), 1.0F, 0.0F, false);
                canvas.save();
                canvas.translate(getPaddingLeft(), (getHeight() - layout.getHeight()) / 2.0F);
                layout.draw(canvas);
                canvas.restore();
            }
            return;
        }
        if (this.entries.get(0).layout == null) {
            initEntryList();
            if (this.entries.get(0).layout == null) {
                return;
            }
        }
        float y = this.animatedFraction;
        for (int i = 0; i < this.entries.size(); i++) {
            StaticLayout layout = this.entries.get(i).layout;
            if (layout == null) {
                continue;
            }
            if (i > 0) {
                StaticLayout previous = this.entries.get(i - 1).layout;
                y += ((previous == null ? 0 : previous.getHeight()) + layout.getHeight()) / 2.0F + this.dividerHeight;
            }
            float top = y - layout.getHeight() / 2.0F;
            if (top > getHeight() || top + layout.getHeight() < 0) {
                continue;
            }
            boolean current = i == this.currentLine;
            this.textPaint.setColor(current ? this.currentTextColor : this.normalTextColor);
            canvas.save();
            canvas.translate(getPaddingLeft(), top);
            if (current && this.normalTextSize > 0.0F && this.currentTextSize != this.normalTextSize) {
                float scale = this.currentTextSize / this.normalTextSize;
                canvas.scale(scale, scale, this.textAlign == 1 ? 0.0F : this.textAlign == 2 ? width : width / 2.0F, layout.getHeight() / 2.0F);
            }
            layout.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Told the value picked on a lyric setting slider.
     */
    public interface OnSeekValueListener {
        void onValueConfirmed(int value);
    }
}
