/*
 * Company profile value object created only through its nested Builder. Callers chain setter calls
 * on a Builder, then build() passes it to the private constructor, which copies every builder
 * field into a new entity. The entity exposes getters only, so its values cannot change after
 * build. Text fields never set on the builder stay null and isUpdate stays 0.
 */
package com.zallalia.cyanrent.data.entity;

/**
 * Description: 企业信息类
 */

public class CompanyInfoEntity {


    /**
     * Each field mirrors one Builder field and is assigned once, in the private constructor.
     */
    private String headerImg;
    private String name;
    private String nickname;
    private String tel;
    private String job;
    private String mobile;
    private String email;
    private String linker;
    private String typeName;
    private String bizss;
    private String provinceId;
    private String cityId;
    private String districtId;
    private String street;
    private String address;
    private String webUrl;
    private String description;
    /**
     * Plain int, so it reads 0 whenever the builder never set it.
     */
    private int isUpdate;
    private String licenceImg;

    /**
     * Getters return the stored values as they are, possibly null; no defaults are filled in.
     */
    public String getAddress() {
        return address;
    }

    public String getBizss() {
        return bizss;
    }

    public String getCityId() {
        return cityId;
    }

    public String getDescription() {
        return description;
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

    public String getJob() {
        return job;
    }

    public String getLicenceImg() {
        return licenceImg;
    }

    public String getLinker() {
        return linker;
    }

    public String getMobile() {
        return mobile;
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

    public String getStreet() {
        return street;
    }

    public String getTel() {
        return tel;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getWebUrl() {
        return webUrl;
    }

    /**
     * Private, so build() is the only way to create an instance. It copies all nineteen builder
     * fields, so adding a field means adding a Builder field, a setter and a line here; a field
     * left out of this list would silently stay null or 0.
     */
    private CompanyInfoEntity(Builder builder) {
        address = builder.address;
        bizss = builder.bizss;
        cityId = builder.cityId;
        description = builder.description;
        districtId = builder.districtId;
        email = builder.email;
        headerImg = builder.headerImg;
        isUpdate = builder.isUpdate;
        job = builder.job;
        licenceImg = builder.licenceImg;
        linker = builder.linker;
        mobile = builder.mobile;
        name = builder.name;
        nickname = builder.nickname;
        provinceId = builder.provinceId;
        street = builder.street;
        tel = builder.tel;
        typeName = builder.typeName;
        webUrl = builder.webUrl;
    }

    /**
     * Mutable collector: each setter stores one value and returns this same builder, so calls
     * chain in any order, and a later call to the same setter overwrites the earlier value.
     */
    public static final class Builder {
        private String headerImg;
        private String name;
        private String nickname;
        private String tel;
        private String job;
        private String mobile;
        private String email;
        private String linker;
        private String typeName;
        private String bizss;
        private String provinceId;
        private String cityId;
        private String districtId;
        private String street;
        private String address;
        private String webUrl;
        private String description;
        /**
         * Stays 0 until isUpdate(int) is called.
         */
        private int isUpdate;
        private String licenceImg;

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

        public Builder tel(String val) {
            tel = val;
            return this;
        }

        public Builder job(String val) {
            job = val;
            return this;
        }

        public Builder mobile(String val) {
            mobile = val;
            return this;
        }

        public Builder email(String val) {
            email = val;
            return this;
        }

        public Builder linker(String val) {
            linker = val;
            return this;
        }

        public Builder typeName(String val) {
            typeName = val;
            return this;
        }

        public Builder bizss(String val) {
            bizss = val;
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

        public Builder webUrl(String val) {
            webUrl = val;
            return this;
        }

        public Builder description(String val) {
            description = val;
            return this;
        }

        /**
         * Any int is accepted; no range is checked.
         */
        public Builder isUpdate(int val) {
            isUpdate = val;
            return this;
        }

        public Builder licenceImg(String val) {
            licenceImg = val;
            return this;
        }

        /**
         * Each call creates a new entity from the builder's current values, so one builder can
         * produce several entities, and later setter calls leave entities already built unchanged.
         */
        public CompanyInfoEntity build() {
            return new CompanyInfoEntity(this);
        }
    }
}
