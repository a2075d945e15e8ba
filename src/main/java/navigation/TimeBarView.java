/*
 * Clock bar that picks one of three layouts by style. It fills whichever of its text views exist
 * with the current time, month-day and weekday label, using the default locale and time zone. It
 * then adds its views to the activity's status bar lists. Values are set once in the constructor,
 * and nothing here updates them later.
 */
package navigation;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.AutoNaviHelper;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.uid.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimeBarView extends ConstraintLayout {
  public TextView dateNoYearText;

  public TextView timeText;

  public TextView weekText;

  public ImageView network4gIcon;

  public ImageView wifiIcon;

  public ImageView signalIcon;

  /**
   * Formats the current moment as 24-hour HH:mm, so 9:05 pm gives 21:05.
   */
  public String getTimeHourMinute() {
    long timeStamp = System.currentTimeMillis();
    String time = "";
    String datePattern = "HH:mm";
    SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
    Date date = new Date(timeStamp);
    time = sdf.format(date);
    return time;
  }

  public TimeBarView(String style, Activity activity) {
    super(activity, null);
    LayoutInflater mInflater = LayoutInflater.from(activity);
    View rootView;
    // Any style other than the two named ones gets the signal layout. A null style throws in the
    // string switch.
    switch(style) {
      case "time_date":
        rootView = mInflater.inflate(R.layout.widget_bottom_time_bar_date, this, false);
        break;
      case "only_time":
        rootView = mInflater.inflate(R.layout.widget_bottom_time_bar, this, false);
        break;
      default:
       rootView = mInflater.inflate(R.layout.widget_bottom_time_bar_xinhao, this, false);
     }
    // 添加根视图到当前 ViewGroup
    addView(rootView);
    // findViewById returns null for ids the chosen layout lacks, so every use below checks for
    // null first.
    dateNoYearText=findViewById(R.id.txt_date_noyear);
    timeText=findViewById(R.id.txt_time);
    weekText=findViewById(R.id.txt_week);
    signalIcon=findViewById(R.id.img_xinhao_iv);
    network4gIcon=findViewById(R.id.img_4g);
    wifiIcon=findViewById(R.id.img_wifi);
    if(timeText!=null) {
      AutoNaviHelper.applyTypeface(timeText);
      timeText.setText(getTimeHourMinute());
    }
    if(dateNoYearText!=null) {
      AutoNaviHelper.applyTypeface(dateNoYearText);
      dateNoYearText.setText(new SimpleDateFormat("MM-dd").format(new Date(System.currentTimeMillis())));
    }
    if(weekText!=null){
      AutoNaviHelper.applyTypeface(weekText);
      Calendar cal = Calendar.getInstance();
      String weekstr="";
      // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so case 1 sets the Sunday label and
      // case 7 the Saturday label.
      switch(cal.get(Calendar.DAY_OF_WEEK)) {
        case 1:
          weekstr="周日";
          break;
        case 2:
          weekstr="周一";
          break;
        case 3:
          weekstr="周二";
          break;
        case 4:
          weekstr="周三";
          break;
        case 5:
          weekstr="周四";
          break;
        case 6:
          weekstr="周五";
          break;
        case 7:
          weekstr="周六";
          break;
        default:
          weekstr="";
        }
      weekText.setText(weekstr);
    }
    // Registration is skipped when the activity instance or its status bar is null. Otherwise each
    // non-null view is added to the status bar list named beside it, one list per view.
    if(IndexActivity.instance != null && IndexActivity.instance.statusBar != null) {
      if(dateNoYearText != null) {
        IndexActivity.instance.statusBar.batteryList.add(dateNoYearText);
      }
      if(weekText != null) {
        IndexActivity.instance.statusBar.bluetoothList.add(weekText);
      }
      if(timeText != null) {
        IndexActivity.instance.statusBar.wifiList.add(timeText);
      }if(signalIcon != null) {
        IndexActivity.instance.statusBar.volumeList.add(signalIcon);
      }if(network4gIcon != null) {
        IndexActivity.instance.statusBar.networkList.add(network4gIcon);
      }if(wifiIcon != null) {
        IndexActivity.instance.statusBar.iconList.add(wifiIcon);
      }
    }
  }
}
