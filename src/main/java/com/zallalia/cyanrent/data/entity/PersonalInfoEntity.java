/*
 * Personal profile value object filled through its nested Builder. build() hands the builder to
 * the private constructor, which copies each of the fifteen values into a getter-only entity. job,
 * jobNum and sex read -1 when the builder never set them, while isUpdate reads 0 and text fields
 * null. Codes and display names are stored separately (job with jobName, sex with sexName), and
 * nothing here keeps each pair consistent.
 */
package com.zallalia.cyanrent.data.entity;

/**
 * Description: 个人信息实体类
 */
public class PersonalInfoEntity {


    private String headerImg;
    private String name;
    private String nickname;
    /**
     * These -1 initializers are always replaced by the builder's values, which also default to -1.
     */
    private int job = -1;
    private String jobName;
    private int jobNum = -1;
    private int sex = -1;
    private String sexName;
    private String email;
    private String provinceId;
    private String cityId;
    private String districtId;
    private String street;
    private String address;
    private int isUpdate;

    public String getAddress() {
        return address;
    }

    public String getCityId() {
        return cityId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getEmail() {
        return email;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public int getJob() {
        return job;
    }

    public String getJobName() {
        return jobName;
    }

    public int getJobNum() {
        return jobNum;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public int getSex() {
        return sex;
    }

    public String getSexName() {
        return sexName;
    }

    public String getStreet() {
        return street;
    }

    /**
     * The value given to Builder.email reaches this field through the builder field eamil;
     * renaming either side must keep this line in step.
     */
    private PersonalInfoEntity(Builder builder) {
        address = builder.address;
        cityId = builder.cityId;
        districtId = builder.districtId;
        email = builder.eamil;
        headerImg = builder.headerImg;
        isUpdate = builder.isUpdate;
        job = builder.job;
        jobName = builder.jobName;
        jobNum = builder.jobNum;
        name = builder.name;
        nickname = builder.nickname;
        provinceId = builder.provinceId;
        sex = builder.sex;
        sexName = builder.sexName;
        street = builder.street;
    }


    /**
     * Chained setters, each storing one value and returning this; calling one twice keeps the last
     * value.
     */
    public static final class Builder {
        private String headerImg;
        private String name;
        private String nickname;
        /**
         * Same -1 defaults as the entity, so getJob, getJobNum and getSex return -1 when their
         * setters were never called.
         */
        private int job = -1;
        private String jobName;
        private int jobNum = -1;
        private int sex = -1;
        private String sexName;
        /**
         * Holds what email(String) stores; the constructor copies it into the entity's email
         * field.
         */
        private String eamil;
        private String provinceId;
        private String cityId;
        private String districtId;
        private String street;
        private String address;
        private int isUpdate;

        public Builder() {
        }

        public Builder headerImg(String val) {
            headerImg = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder nickname(String val) {
            nickname = val;
            return this;
        }

        /**
         * No link to jobName is enforced; set both when the code and its label must match.
         */
        public Builder job(int val) {
            job = val;
            return this;
        }

        public Builder jobName(String val) {
            jobName = val;
            return this;
        }

        public Builder jobNum(int val) {
            jobNum = val;
            return this;
        }

        public Builder sex(int val) {
            sex = val;
            return this;
        }

        public Builder sexName(String val) {
            sexName = val;
            return this;
        }

        public Builder email(String val) {
            eamil = val;
            return this;
        }

        public Builder provinceId(String val) {
            provinceId = val;
            return this;
        }

        public Builder cityId(String val) {
            cityId = val;
            return this;
        }

        public Builder districtId(String val) {
            districtId = val;
            return this;
        }

        public Builder street(String val) {
            street = val;
            return this;
        }

        public Builder address(String val) {
            address = val;
            return this;
        }

        public Builder isUpdate(int val) {
            isUpdate = val;
            return this;
        }

        /**
         * Each call builds an independent entity from the builder's current values.
         */
        public PersonalInfoEntity build() {
            return new PersonalInfoEntity(this);
        }
    }
}
