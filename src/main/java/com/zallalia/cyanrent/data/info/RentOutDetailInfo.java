/*
 * Holds one of the user's rent-out items in full: product id, title, price and unit, photo paths,
 * serial number, delivery time, address, release and visit data, status, lease fields and a list
 * of maintenance records. The lease end and each maintenance entry are epoch milliseconds as
 * longs, while the other times are strings. All fields are read through getters only.
 */
package com.zallalia.cyanrent.data.info;

import java.util.List;

/**
 * One of the user's rent-out items in full, with its lease (status 1) and maintenance records.
 */
public class RentOutDetailInfo {

    private String proId;
    private String title;
    private String price;
    private String unit;
    private List<String> photos;
    private String serialNumber;
    private String deliveryTime;
    private String address;
    private String releaseTime;
    private String visitNum;
    /**
     * 0 未出租, 1 出租中.
     */
    private int status;
    private String statusName;
    /**
     * Epoch milliseconds.
     */
    private long leaseEndTime;
    /**
     * Location and project of the lease; with leaseEndTime they describe the lease that goes with
     * status 1.
     */
    private String jobLocation;
    private String projName;
    private List<MaintenanceBean> maintenance;

    public String getProId() {
        return proId;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getAddress() {
        return address;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getVisitNum() {
        return visitNum;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public long getLeaseEndTime() {
        return leaseEndTime;
    }

    public String getJobLocation() {
        return jobLocation;
    }

    public String getProjName() {
        return projName;
    }

    public List<MaintenanceBean> getMaintenance() {
        return maintenance;
    }

    /**
     * One maintenance record: when it happened, as epoch milliseconds, and what was done.
     */
    public static class MaintenanceBean {
        /**
         * Epoch milliseconds.
         */
        private long time;
        private String detail;

        public long getTime() {
            return time;
        }

        public String getDetail() {
            return detail;
        }
    }
}
