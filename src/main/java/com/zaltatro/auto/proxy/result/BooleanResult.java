/*
 * Carries a boolean answer together with Result's error code and message, and passes it between
 * processes as a Parcelable. BooleanResult(Parcel) reads errorCode, errorMsg and then the flag, in
 * the order writeToParcel writes them.
 */
package com.zaltatro.auto.proxy.result;

import android.os.Parcel;
import android.os.Parcelable;

public class BooleanResult extends Result implements Parcelable {
    private boolean data;
    public boolean getData() {
        return this.data;
    }
    @Override
    public String toString() {
        return "BooleanResult{errorCode=" + errorCode + ", errorMsg='" + errorMsg + "'" + ", data=" + data + "}";
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.errorCode);
        dest.writeString(this.errorMsg);
        // The flag is written as an int; on reading, only 1 becomes true.
        dest.writeInt(this.data?1:0);
    }
    /**
     * Failure form: data keeps its default of false.
     */
    public BooleanResult(int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }
    public BooleanResult(Parcel in) {
        this(in.readInt(), in.readString());
        this.data = in.readInt() == 1;
    }
    public final static Creator<BooleanResult> CREATOR = new Creator<BooleanResult>() {
        @Override
        public BooleanResult createFromParcel(Parcel source) {
            return new BooleanResult(source);
        }

        @Override
        public BooleanResult[] newArray(int size) {
            return new BooleanResult[size];
        }
    };
    /**
     * Success form: errorCode 0 and a null message.
     */
    public BooleanResult(boolean data) {
        this(0, null);
        this.data = data;
    }
}
