package com.calnotor.auto.widget;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import app.core.AppWidgetBinder;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.model.AppWidgetModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class WeekWidgetTest {

    @Test
    public void theDateTimeWidgetShowsTimeDateAndWeekdayAndFollowsTheMinuteTick() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        AppWidgetModel model = new AppWidgetModel();
        model.type_name = "DateTimeWidget";
        WeekWidget widget = (WeekWidget) AppWidgetBinder.createWidgetRef(activity, model, "new_home").getLayout();

        Date now = new Date();
        assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now), widget.titleView.getText().toString());
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(now), widget.subtitleView.getText().toString());
        assertEquals(WeekWidget.getWeek(), widget.detailView.getText().toString());

        widget.titleView.setText("");
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()), widget.titleView.getText().toString());
    }

    @Test
    public void theTimeStillFollowsTheMinuteTickAfterTheWidgetIsDetachedAndAttachedAgain() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        AppWidgetModel model = new AppWidgetModel();
        model.type_name = "DateTimeWidget";
        WeekWidget widget = (WeekWidget) AppWidgetBinder.createWidgetRef(activity, model, "new_home").getLayout();
        ViewGroup page = activity.findViewById(android.R.id.content);
        page.addView(widget);
        page.removeView(widget);
        page.addView(widget);

        widget.titleView.setText("");
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()), widget.titleView.getText().toString());
    }
}
