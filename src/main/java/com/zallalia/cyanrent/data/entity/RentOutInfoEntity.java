/*
 * Holds a rent-out item's address, times, photo paths, price, ids, title and visit count, and
 * carries it between screens as a Parcelable. The protected Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, and CREATOR hands the platform's unparceling to
 * that constructor. Getters and setters expose each field unchanged.
 */
package com.zallalia.cyanrent.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The rent-out item that a maintenance record is added to, handed from the detail screen.
 */
public class RentOutInfoEntity implements Parcelable {

    private String address;
    private String deliveryTime;
    /**
     * Written as a string list, so a null list comes back as null after unparceling.
     */
    private List<String> photos;
    private String price;
    private String proId;
    private String releaseTime;
    private String serialNumber;
    private String title;
    private String visitNum;

    /**
     * Empty item, to be filled through the setters.
     */
    public RentOutInfoEntity() {
    }

    /**
     * Must read in exactly the order writeToParcel writes, field for field; adding or moving a
     * field on one side only shifts every later value into the wrong field.
     */
    protected RentOutInfoEntity(Parcel in) {
        address = in.readString();
        deliveryTime = in.readString();
        photos = in.createStringArrayList();
        price = in.readString();
        proId = in.readString();
        releaseTime = in.readString();
        serialNumber = in.readString();
        title = in.readString();
        visitNum = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(deliveryTime);
        dest.writeStringList(photos);
        dest.writeString(price);
        dest.writeString(proId);
        dest.writeString(releaseTime);
        dest.writeString(serialNumber);
        dest.writeString(title);
        dest.writeString(visitNum);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Required by the Parcelable contract; newArray lets the platform build typed arrays of this
     * class.
     */
    public static final Creator<RentOutInfoEntity> CREATOR = new Creator<RentOutInfoEntity>() {
        @Override
        public RentOutInfoEntity createFromParcel(Parcel in) {
            return new RentOutInfoEntity(in);
        }

        @Override
        public RentOutInfoEntity[] newArray(int size) {
            return new RentOutInfoEntity[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVisitNum() {
        return visitNum;
    }

    public void setVisitNum(String visitNum) {
        this.visitNum = visitNum;
    }
}
