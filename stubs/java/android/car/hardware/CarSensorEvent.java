/*
 * Stand-in: a sensor reading of the car API (see android.car.Car). floatValues of a tyre reading:
 * pressure in kPa, temperature in °C; area is the wheel (CarSensorManager.WHEEL_*).
 */
package android.car.hardware;

public class CarSensorEvent {
    public final int sensorType;
    public final int area;
    public final long timestamp;
    public final float[] floatValues;

    public CarSensorEvent(int sensorType, int area, long timestamp, float[] floatValues) {
        this.sensorType = sensorType;
        this.area = area;
        this.timestamp = timestamp;
        this.floatValues = floatValues;
    }
}
