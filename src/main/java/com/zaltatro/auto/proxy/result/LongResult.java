/*
 * Carries a long answer with Result's error code and message across processes as a Parcelable. The
 * int code, the message string and the long are written and read in that order.
 */
package com.zaltatro.auto.proxy.result;

import android.os.Parcel;
import android.os.Parcelable;

public class LongResult extends Result implements Parcelable {
    private long data;
    public long getData() {
        return this.data;
    }
    @Override
    public String toString() {
        // Unlike the other result types, this lists data before the error fields.
        return "LongResult{" +
                "data=" + data +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
    /**
     * Success form: errorCode 0 and a null errorMsg.
     */
    public LongResult(long data) {
        this(0, null);
        this.data = data;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.errorCode);
        dest.writeString(this.errorMsg);
        dest.writeLong(this.data);
    }
    /**
     * Failure form: data keeps its default of 0.
     */
    public LongResult(int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }
    public LongResult(Parcel in) {
        this(in.readInt(), in.readString());
        this.data = in.readLong();
    }
    public final static Creator<LongResult> CREATOR = new Creator<LongResult>() {
        @Override
        public LongResult createFromParcel(Parcel source) {
            return new LongResult(source);
        }

        @Override
        public LongResult[] newArray(int size) {
            return new LongResult[size];
        }
    };
}
