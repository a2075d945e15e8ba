/*
 * Wraps a KgMusic answer with Result's error code and message so it can cross processes as a
 * Parcelable. The song is nested with writeParcelable after the two Result fields. It is read back
 * with readParcelable using this class's class loader.
 */
package com.zaltatro.auto.proxy.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.auto.proxy.KgMusic;

public class KgMusicResult extends Result implements Parcelable {
    private KgMusic data;
    public KgMusic getData() {
        return this.data;
    }
    @Override
    public String toString() {
        return "KgMusicResult{errorCode=" + errorCode + ", errorMsg='" + errorMsg + "', data=" + data + "}";
    }
    /**
     * Success form: errorCode 0 and a null message.
     */
    public KgMusicResult(KgMusic data) {
        this(0, null);
        this.data = data;
    }
    /** Written in the order KgMusicResult(Parcel) reads: errorCode, errorMsg, data. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.errorCode);
        dest.writeString(this.errorMsg);
        dest.writeParcelable(this.data, flags);
    }
    /**
     * Failure form: data stays null.
     */
    public KgMusicResult(int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }
    public KgMusicResult(Parcel in) {
        this(in.readInt(), in.readString());
        // The class loader lets the nested KgMusic class be found when the parcel is read; the
        // cast expects the nested object to be a KgMusic.
        this.data = (KgMusic) in.readParcelable(getClass().getClassLoader());
    }
    @Override
    public int describeContents() {
        return 0;
    }
    public final static Creator<KgMusicResult> CREATOR = new Creator<KgMusicResult>() {
        @Override
        public KgMusicResult createFromParcel(Parcel source) {
            return new KgMusicResult(source);
        }

        @Override
        public KgMusicResult[] newArray(int size) {
            return new KgMusicResult[size];
        }
    };
}
