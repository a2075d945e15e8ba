/*
 * Stand-in: one CAN signal of the SGM vehicle service (see IVehicleManager): its name, integer and
 * float data, and a non-zero mInvalid when the car marks it invalid.
 */
package android.sgm;

import android.os.Parcel;
import android.os.Parcelable;

public final class CanSignalData implements Parcelable {
    public static final Creator<CanSignalData> CREATOR = new Creator<CanSignalData>() {
        @Override
        public CanSignalData createFromParcel(Parcel in) {
            return new CanSignalData(in.readString(), in.readInt(), in.readFloat(), in.readInt());
        }

        @Override
        public CanSignalData[] newArray(int size) {
            return new CanSignalData[size];
        }
    };

    private final String mName;
    private final int mIntData;
    private final float mFloatData;
    private final int mInvalid;

    public CanSignalData(String name, int intData, float floatData, int invalid) {
        mName = name;
        mIntData = intData;
        mFloatData = floatData;
        mInvalid = invalid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mName);
        out.writeInt(mIntData);
        out.writeFloat(mFloatData);
        out.writeInt(mInvalid);
    }
}
