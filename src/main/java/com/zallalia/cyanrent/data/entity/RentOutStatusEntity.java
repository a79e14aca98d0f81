/*
 * Lease record for one rented-out item (id, project, location, end time, status) created with the
 * nested Builder. build() passes the builder to the private constructor, which copies the five
 * fields into a getter-only object.
 */
package com.zallalia.cyanrent.data.entity;

/**
 * Description: 企业出租状态
 */
public class RentOutStatusEntity {


    private String id;
    private String jobLocation;
    /**
     * Kept as text; no date parsing or format check happens here.
     */
    private String leaseEndTime;
    private String projName;
    /**
     * -1 is the default here and in the Builder, so an entity whose status was never set reports
     * -1 rather than 0.
     */
    private int status = -1;

    public String getId() {
        return id;
    }

    public String getJobLocation() {
        return jobLocation;
    }

    public String getLeaseEndTime() {
        return leaseEndTime;
    }

    public String getProjName() {
        return projName;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The builder's status is always copied, so the -1 initializer on the entity field is
     * overwritten by the builder's own -1 default.
     */
    private RentOutStatusEntity(Builder builder) {
        id = builder.id;
        jobLocation = builder.jobLocation;
        leaseEndTime = builder.leaseEndTime;
        projName = builder.projName;
        status = builder.status;
    }


    public static final class Builder {
        private String id;
        private String jobLocation;
        private String leaseEndTime;
        private String projName;
        private int status = -1;

        public Builder() {
        }

        public Builder id(String val) {
            id = val;
            return this;
        }

        public Builder jobLocation(String val) {
            jobLocation = val;
            return this;
        }

        public Builder leaseEndTime(String val) {
            leaseEndTime = val;
            return this;
        }

        public Builder projName(String val) {
            projName = val;
            return this;
        }

        public Builder status(int val) {
            status = val;
            return this;
        }

        public RentOutStatusEntity build() {
            return new RentOutStatusEntity(this);
        }
    }
}
