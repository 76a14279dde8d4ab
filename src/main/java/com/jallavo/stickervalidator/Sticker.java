/*
 * Holds one sticker and passes it between components as a Parcelable, rebuilt through CREATOR and
 * the Parcel constructor. The emoji list comes back as a new list from createStringArrayList.
 */
package com.jallavo.stickervalidator;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One sticker of a pack: its file name inside the pack directory, its emojis and its size in
 * bytes. Parcelable like StickerPack, with the same field order in both directions.
 */
public class Sticker implements Parcelable {

    public String imageFileName;
    public List<String> emojis;
    public long size;

    /**
     * Leaves size at 0; only the Parcel constructor restores a size.
     */
    public Sticker(String imageFileName, List<String> emojis) {
        this.imageFileName = imageFileName;
        this.emojis = emojis;
    }

    protected Sticker(Parcel in) {
        this.imageFileName = in.readString();
        this.emojis = in.createStringArrayList();
        this.size = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageFileName);
        dest.writeStringList(this.emojis);
        dest.writeLong(this.size);
    }

    /**
     * Parcel uses CREATOR to rebuild single Stickers and arrays of them.
     */
    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel source) {
            return new Sticker(source);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
