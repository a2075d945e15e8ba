/*
 * Reports only success or failure, with Result's error code and message, as a Parcelable.
 * VoidResultNoError is one shared success instance, and it cannot change after creation because
 * both fields are final.
 */
package com.zaltatro.auto.proxy.result;

import android.os.Parcel;
import android.os.Parcelable;

public class VoidResult extends Result implements Parcelable {
    public static final VoidResult VoidResultNoError = new VoidResult();
    @Override
    public String toString() {
        return "VoidResult{errorCode=" + errorCode + ", errorMsg='" + errorMsg + "'" + "}";
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.errorCode);
        dest.writeString(this.errorMsg);
    }
    public VoidResult(int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }
    public VoidResult(Parcel in) {
        // Reads the code and message in the order writeToParcel writes them; nothing follows them
        // in the parcel.
        this(in.readInt(), in.readString());
    }
    public VoidResult() {
        this(0, null);
    }
    public final static Creator<VoidResult> CREATOR = new Creator<VoidResult>() {
        @Override
        public VoidResult createFromParcel(Parcel source) {
            return new VoidResult(source);
        }

        @Override
        public VoidResult[] newArray(int size) {
            return new VoidResult[size];
        }
    };
}
