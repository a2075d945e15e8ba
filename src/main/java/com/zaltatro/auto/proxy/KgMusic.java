/*
 * Holds one song's data and passes it between processes as a Parcelable. The field constructor
 * keeps the string ids, derives numeric ids from them, and fills a size of 240 into the album
 * image address. The Parcel constructor, reached through CREATOR, reads the eleven fields back in
 * the exact order writeToParcel writes them.
 */
package com.zaltatro.auto.proxy;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class KgMusic implements Parcelable {
    /**
     * albumImagePath, hashValue and musicType are not final and can change after construction; the
     * other instance fields are fixed.
     */
    public String albumImagePath;
    public final String albumName;
    @Deprecated
    public final long albumId;
    @Deprecated
    public final long songNumericId;
    public final String musicName;
    public final String singerName;
    public static final int imgUrlSize240 = 240;
    public final long duration;
    public String hashValue;
    public int musicType;
    @Override
    public String toString() {
        // Leaves out the numeric ids, songAlbumId and albumImagePath.
        return "KgMusic{songId='" + songId + "', musicName='" + musicName + "', singerName='" + singerName
                + "', albumName='" + albumName + "', duration=" + duration + ", hashValue='" + hashValue
                + "', musicType=" + musicType + "}";
    }
    public final String songId;
    public final String songAlbumId;
    @Override
    public int describeContents() {
        return 0;
    }
    /** Written in the order KgMusic(Parcel) reads. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are read back by position, so a swapped or missing write here shifts every value
        // read after it in KgMusic(Parcel).
        dest.writeLong(this.songNumericId);
        dest.writeString(this.musicName);
        dest.writeString(this.singerName);
        dest.writeLong(this.albumId);
        dest.writeString(this.albumName);
        dest.writeString(this.albumImagePath);
        dest.writeLong(this.duration);
        dest.writeString(this.hashValue);
        dest.writeInt(this.musicType);
        dest.writeString(this.songId);
        dest.writeString(this.songAlbumId);
    }
    public KgMusic(Parcel in) {
        this.songNumericId = in.readLong();
        this.musicName = in.readString();
        this.singerName = in.readString();
        this.albumId = in.readLong();
        this.albumName = in.readString();
        this.albumImagePath = in.readString();
        this.duration = in.readLong();
        this.hashValue = in.readString();
        this.musicType = in.readInt();
        this.songId = in.readString();
        this.songAlbumId = in.readString();
    }
    public static String correctImgUrl(String imgUrl, int size) {
        // Replaces every "{size}" in the address; for example "a/{size}/b.jpg" with size 240
        // becomes "a/240/b.jpg". A null or empty address is returned as given.
        return !TextUtils.isEmpty(imgUrl) ? imgUrl.replace("{size}", String.valueOf(size)) : imgUrl;
    }
    public final static Creator<KgMusic> CREATOR = new Creator<KgMusic>() {
        @Override
        public KgMusic createFromParcel(Parcel source) {
            return new KgMusic(source);
        }

        @Override
        public KgMusic[] newArray(int size) {
            return new KgMusic[size];
        }
    };
    @Retention(RetentionPolicy.SOURCE)
    public @interface UpdateType {
        String InfoUpdate = "InfoUpdate";
        String FromUser = "FromUser";
        String Automatic = "Automatic";
    }
    public KgMusic(String songId, String musicName, String singerName, String songAlbumId, String albumName, String albumImageUrl, long duration, String hashValue, int musicType) {
        // Numeric ids: -1 when missing, current time when not a number
        long numericAlbumId = -1L;
        long numericSongId;
        // Example: "1024" gives 1024, null or "" give -1, and "x12" gives
        // System.currentTimeMillis() at the moment of construction. The same rule is applied to
        // songAlbumId below.
        if (songId != null && songId.length() > 0) {
            try {
                numericSongId = Long.parseLong(songId);
            } catch (Exception e) {
                numericSongId = System.currentTimeMillis();
            }
        } else {
            numericSongId = -1L;
        }
        this.songNumericId = numericSongId;
        this.songId = songId;
        this.musicName = musicName;
        this.singerName = singerName;
        if (songAlbumId != null && songAlbumId.length() > 0) {
            try {
                numericAlbumId = Long.parseLong(songAlbumId);
            } catch (Exception e) {
                numericAlbumId = System.currentTimeMillis();
            }
        }
        this.albumId = numericAlbumId;
        this.songAlbumId = songAlbumId;
        this.albumName = albumName;
        // The stored path already has the size filled in, so it differs from albumImageUrl
        // whenever that held "{size}".
        this.albumImagePath = correctImgUrl(albumImageUrl, imgUrlSize240);
        this.duration = duration;
        this.hashValue = hashValue;
        this.musicType = musicType;
    }
}
