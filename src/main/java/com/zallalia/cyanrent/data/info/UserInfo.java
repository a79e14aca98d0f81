/*
 * Holds the logged-in user's profile in one of two shapes: type picks whether person or company
 * carries the data. PersonBean and CompanyBean share isInfo, headerImg, nickname, name, address,
 * email and isUpdate but are separate classes, so code reading a shared field must branch on type
 * first. Every field has a getter and setter, so any field can be changed in place on the held
 * object.
 */
package com.zallalia.cyanrent.data.info;

/**
 * The logged-in user: type 1 is a person (person is set), type 2 a company (company is set).
 */
public class UserInfo {

    /**
     * 1 means person is the filled bean, 2 means company; e.g. for type 2 getPerson() is not to be
     * relied on.
     */
    private int type;
    private PersonBean person;
    private CompanyBean company;

    public int getType() {
        return type;
    }

    /**
     * Changing type does not clear or fill person or company; callers must keep type and the
     * filled bean in step.
     */
    public void setType(int type) {
        this.type = type;
    }

    public PersonBean getPerson() {
        return person;
    }

    public void setPerson(PersonBean person) {
        this.person = person;
    }

    public CompanyBean getCompany() {
        return company;
    }

    public void setCompany(CompanyBean company) {
        this.company = company;
    }

    /**
     * A person's profile: avatar path, nickname, email, real name, sex and job as text, address,
     * jobNum and two int flags.
     */
    public static class PersonBean {

        /**
         * Stored as an int rather than a boolean, so values other than 0 and 1 pass through
         * unchanged.
         */
        private int isInfo;
        private String headerImg;
        private String nickname;
        private String email;
        private String name;
        /**
         * Text fields for display; no numeric sex code is held here.
         */
        private String sexName;
        private String jobName;
        private String address;
        /**
         * An int kept apart from jobName; nothing in this class ties the two together.
         */
        private int jobNum;
        /**
         * Second int flag, stored and returned unchanged like isInfo.
         */
        private int isUpdate;

        public int getIsInfo() {
            return isInfo;
        }

        public void setIsInfo(int isInfo) {
            this.isInfo = isInfo;
        }

        public String getHeaderImg() {
            return headerImg;
        }

        public void setHeaderImg(String headerImg) {
            this.headerImg = headerImg;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSexName() {
            return sexName;
        }

        public void setSexName(String sexName) {
            this.sexName = sexName;
        }

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getJobNum() {
            return jobNum;
        }

        public void setJobNum(int jobNum) {
            this.jobNum = jobNum;
        }

        public int getIsUpdate() {
            return isUpdate;
        }

        public void setIsUpdate(int isUpdate) {
            this.isUpdate = isUpdate;
        }
    }

    /**
     * A company's profile: avatar path, nickname, name, type name, address, website, bizss,
     * description, linker with job, email, mobile and landline, plus the same two int flags as
     * PersonBean.
     */
    public static class CompanyBean {

        /**
         * Same flag as PersonBean's isInfo but on a separate class, so code must pick the bean by
         * UserInfo.type before reading it.
         */
        private int isInfo;
        private String headerImg;
        private String nickname;
        private String name;
        private String typeName;
        private String address;
        /**
         * Website address as plain text, stored without checks.
         */
        private String webUrl;
        private String bizss;
        private String description;
        private String linker;
        /**
         * A string here, unlike PersonBean, which keeps jobName and an int jobNum.
         */
        private String job;
        private String email;
        /**
         * mobile and tel are two separate phone fields, each a free string with no format check
         * here.
         */
        private String mobile;
        private String tel;
        private int isUpdate;

        public int getIsInfo() {
            return isInfo;
        }

        public void setIsInfo(int isInfo) {
            this.isInfo = isInfo;
        }

        public String getHeaderImg() {
            return headerImg;
        }

        public void setHeaderImg(String headerImg) {
            this.headerImg = headerImg;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        public String getBizss() {
            return bizss;
        }

        public void setBizss(String bizss) {
            this.bizss = bizss;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getLinker() {
            return linker;
        }

        public void setLinker(String linker) {
            this.linker = linker;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public int getIsUpdate() {
            return isUpdate;
        }

        public void setIsUpdate(int isUpdate) {
            this.isUpdate = isUpdate;
        }
    }
}
