/*
 * Holds one sticker pack's metadata and stickers and carries them between Android components as a
 * Parcelable. setStickers keeps totalSize equal to the sum of the sticker sizes, and the Parcel
 * constructor must read the sixteen values in exactly the order writeToParcel writes them.
 */
package com.jallavo.stickervalidator;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StickerPack implements Parcelable {

    public String identifier;
    public String name;
    public String publisher;
    public String trayIcon;
    /**
     * Set only by a constructor; the other descriptive fields are public and may be reassigned.
     */
    public final String publisherEmail;
    public final String publisherWebsite;
    public final String privacyPolicyWebsite;
    public final String licenseAgreementWebsite;
    /**
     * Not set by the public constructor, so it stays null until assigned, as does androidPlayLink.
     */
    public String imageDataVersion;

    /**
     * Null until setStickers is called; totalSize is derived from it and has no setter of its own.
     */
    private List<Sticker> stickers;
    private long totalSize;
    public String androidPlayLink;
    private boolean isAnimated;
    public String appStoreLink;
    public boolean isValidated;
    public boolean isAnimatedPack;

    public StickerPack(String identifier, String name, String publisher, String trayIcon, String publisherEmail, String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite, String appStoreLink, boolean isValidated, boolean isAnimatedPack) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayIcon = trayIcon;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.appStoreLink = appStoreLink;
        this.isValidated = isValidated;
        this.isAnimatedPack = isAnimatedPack;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    /**
     * The list must not be null, since the loop reads it. Sizes 100 and 250 give a totalSize of
     * 350; later changes to the list do not update totalSize.
     */
    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;

        totalSize = 0;
        for (Sticker sticker : stickers)
            totalSize += sticker.size;
    }

    /**
     * Booleans go out as one byte each, 1 for true and 0 for false; any order change here must be
     * mirrored in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.identifier);
        dest.writeString(this.name);
        dest.writeString(this.publisher);
        dest.writeString(this.trayIcon);
        dest.writeString(this.publisherEmail);
        dest.writeString(this.publisherWebsite);
        dest.writeString(this.privacyPolicyWebsite);
        dest.writeString(this.licenseAgreementWebsite);
        dest.writeString(this.imageDataVersion);
        dest.writeTypedList(this.stickers);
        dest.writeLong(this.totalSize);
        dest.writeString(this.androidPlayLink);
        dest.writeByte((byte) (this.isAnimated ? 1 : 0));
        dest.writeString(this.appStoreLink);
        dest.writeByte((byte) (this.isValidated ? 1 : 0));
        dest.writeByte((byte) (this.isAnimatedPack ? 1 : 0));
    }

    protected StickerPack(Parcel in) {
        this.identifier = in.readString();
        this.name = in.readString();
        this.publisher = in.readString();
        this.trayIcon = in.readString();
        this.publisherEmail = in.readString();
        this.publisherWebsite = in.readString();
        this.privacyPolicyWebsite = in.readString();
        this.licenseAgreementWebsite = in.readString();
        this.imageDataVersion = in.readString();
        // totalSize is then read from the parcel, not recomputed from this list.
        this.stickers = in.createTypedArrayList(Sticker.CREATOR);
        this.totalSize = in.readLong();
        this.androidPlayLink = in.readString();
        this.isAnimated = in.readByte() != 0;
        this.appStoreLink = in.readString();
        this.isValidated = in.readByte() != 0;
        this.isAnimatedPack = in.readByte() != 0;
    }

    /**
     * Rebuilds packs from a Parcel, such as when a pack is passed as an Intent extra.
     */
    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel source) {
            return new StickerPack(source);
        }

        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }
}
