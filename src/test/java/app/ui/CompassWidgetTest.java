package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.ViewGroup;

import app.core.AppWidgetBinder;
import app.core.TextSettingPanel;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.model.AppWidgetModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class CompassWidgetTest {

    @Before
    @After
    public void noSharedCompass() {
        TextSettingPanel.instance = null;
    }

    @Test
    public void theCompassTurnsWithTheRotationVectorSensor() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        AppWidgetModel model = new AppWidgetModel();
        model.type_name = "CompassWidget";
        CompassWidget widget = (CompassWidget) AppWidgetBinder.createWidgetRef(activity, model, "new_home").getLayout();
        assertEquals(1, TextSettingPanel.instance.mode);

        // The device upright, its back facing east: the bearing moves 30 % of the way to 90°.
        Sensor rotation = TextSettingPanel.instance.rotationSensor;
        SensorEvent event = SensorEventBuilder.newBuilder(rotation, new float[] {0.5f, -0.5f, -0.5f, 0.5f}).build();
        sensors.sendSensorEventToListeners(event);

        assertEquals(27f, widget.compassView.bearing, 0.01f);
        assertEquals("27°", widget.headingView.getText().toString());
    }

    @Test
    public void theCardFollowsTheCoverOnlyWhileItIsOnTheScreen() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        AppWidgetModel model = new AppWidgetModel();
        model.type_name = "CompassWidget";
        CompassWidget widget = (CompassWidget) AppWidgetBinder.createWidgetRef(activity, model, "new_home").getLayout();
        ViewGroup page = activity.findViewById(android.R.id.content);
        page.addView(widget);
        page.removeView(widget);

        Intent track = new Intent("MediaControlNotify").putExtra("flag", "changemusicposition").setPackage(activity.getPackageName());
        activity.sendBroadcast(track.putExtra("img", "file:///sdcard/cover1.png"));
        ShadowLooper.idleMainLooper();
        assertEquals("", widget.musicWidget.coverUrl);

        page.addView(widget);
        activity.sendBroadcast(track.putExtra("img", "file:///sdcard/cover2.png"));
        ShadowLooper.idleMainLooper();
        assertEquals("file:///sdcard/cover2.png", widget.musicWidget.coverUrl);
    }
}
