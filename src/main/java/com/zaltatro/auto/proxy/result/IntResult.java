/*
 * Carries an int answer with Result's error code and message across processes as a Parcelable.
 * writeToParcel writes errorCode, errorMsg and data, and IntResult(Parcel) reads them back in that
 * order through CREATOR.
 */
package com.zaltatro.auto.proxy.result;

import android.os.Parcel;
import android.os.Parcelable;

public class IntResult extends Result implements Parcelable {
    private int data;
    /**
     * Success form: errorCode 0, so isSuccess() is true, and errorMsg is null.
     */
    public IntResult(int data) {
        this(0, null);
        this.data = data;
    }
    public int getData() {
        return this.data;
    }
    @Override
    public String toString() {
        return "IntResult{errorCode=" + errorCode + ", errorMsg='" + errorMsg + "'" + ", data=" + data + "}";
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.errorCode);
        dest.writeString(this.errorMsg);
        dest.writeInt(this.data);
    }
    /**
     * Failure form: data keeps its default of 0, so getData() alone cannot tell a zero answer from
     * a failure.
     */
    public IntResult(int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }
    public IntResult(Parcel in) {
        this(in.readInt(), in.readString());
        this.data = in.readInt();
    }
    public final static Creator<IntResult> CREATOR = new Creator<IntResult>() {
        @Override
        public IntResult createFromParcel(Parcel source) {
            return new IntResult(source);
        }

        @Override
        public IntResult[] newArray(int size) {
            return new IntResult[size];
        }
    };
}
