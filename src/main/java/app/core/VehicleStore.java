package app.core;

import android.content.Context;

/**
 * The vehicle account entered on the About page ("cc_login_info": account on the first line,
 * password on the second) and the car type it is used for.
 */
public final class VehicleStore {
    public enum CarType {
        BYD
    }

    public final Context context;
    public String account = "";
    public CarType carType;

    public VehicleStore(Context context) {
        this.context = context;
    }

    public final void bind(String account) {
        this.account = account;
    }

    public final void setCarType(CarType carType) {
        this.carType = carType;
    }
}
