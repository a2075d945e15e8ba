/*
 * A panel of three seek bars whose values are shown divided by 100, with their sum checked against
 * a required total of 3. Each bar's listener calls updateSeekBar, which settles that bar's integer
 * value and writes its scaled value and share of 3 to its label. It then rebuilds the sum text
 * from all three bars.
 */
package app.dialog2;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calnotor.auto.activity.IndexActivity;

public final class ProgressSumView extends RelativeLayout {
    public Activity activity;
    public View contentView;
    public LinearLayout barContainer;
    public ChooseListener chooseListener;
    /**
     * Divisor from bar units to shown values: progress 150 shows as 1.5.
     */
    public float scaleFactor;
    /**
     * Bounds for the one-step change only; a positive desired value is set without clamping.
     */
    public int minValue;
    public int maxValue;
    public ImageView iconFive;
    public ImageView iconFour;
    public ImageView iconOne;
    public ImageView iconSix;
    public ImageView iconThree;
    public ImageView iconTotal;
    public ImageView iconTwo;
    public TextView labelOne;
    public TextView labelTwo;
    public Boolean confirmed;
    public SeekBar seekBarOne;
    public SeekBar seekBarTwo;
    public TextView sumText;
    public TextView totalText;
    public TextView valueOne;
    public TextView valueThree;
    public TextView valueTwo;
    public SeekBar seekBarThree;
    public static final int DEFAULT_FLAG = 0;

    public ProgressSumView(IndexActivity activity) {
        super(activity, null);
        this.minValue = 1;
        this.maxValue = 280;
        this.scaleFactor = 100.0f;
        this.confirmed = false;
        this.activity = activity;
    }

    /**
     * which selects bar 1, 2 or 3, and direction "+" steps up while any other string steps down,
     * e.g. desired 0 with progress 5 and "-" gives 4.
     */
    public final void updateSeekBar(int which, int desired, String direction) {
        int current = 1;
        TextView targetView = null;
        SeekBar targetBar = null;
        if (which == 1) {
            targetView = valueOne;
            targetBar = seekBarOne;
        } else {
            if (which == 2) {
                targetView = valueTwo;
                targetBar = seekBarTwo;
            } else if (which == 3) {
                targetView = valueThree;
                targetBar = seekBarThree;
            }
        }
        String text = "" + targetBar.getProgress();
        // a positive value sets the bar directly, otherwise step by one in the given direction
        if (desired > 0) {
            text = "" + desired;
        }
        if (!text.equals("")) {
            current = Integer.valueOf(text);
        }
        if (desired <= 0) {
            if (direction.equals("+")) {
                if (current < maxValue) {
                    current++;
                }
            } else if (current > minValue) {
                current--;
            }
        }
        // The label shows the value and its share of 3: progress 150 gives 1.5 and 1.5 / 3 * 100 =
        // 50.0, so "1.5(50.0%)".
        targetView.setText((current / scaleFactor) + "(" + ((current / scaleFactor) / 3.0f) * 100.0f + "%)");
        // A changed progress re-enters this method through the bar's listener with the value just
        // set; that pass sets the same value and so stops.
        targetBar.setProgress(current);
        TextView textView = sumText;
        StringBuilder sb = new StringBuilder().append("合计必须=3,当前为：");
        // Raw progress summed then scaled, e.g. 100 + 100 + 100 gives 3.0, the total named in the
        // prefix.
        sb.append((seekBarOne.getProgress() + seekBarTwo.getProgress() + seekBarThree.getProgress()) / scaleFactor);
        sb.append("");
        textView.setText(sb.toString());
    }

    public interface ChooseListener {
    }

    public final void setOnChooseLis(ChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }
}
