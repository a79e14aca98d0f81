/*
 * Carries registration-completion values (code, industry, inviter, mobile, type) assembled through
 * the nested Builder, whose build() copies all five into a getter-only entity via the private
 * constructor.
 */
package com.zallalia.cyanrent.data.entity;

/**
 * Description: 完成注册信息实体类
 */
public class CompleteInfoEntity {


    private String code;
    private int industry;
    private String inviter;
    private String mobile;
    private int type;

    public String getCode() {
        return code;
    }

    public int getIndustry() {
        return industry;
    }

    public String getInviter() {
        return inviter;
    }

    public String getMobile() {
        return mobile;
    }

    public int getType() {
        return type;
    }

    /**
     * Only reachable from Builder.build(); industry and type arrive as 0 and the strings as null
     * when never set on the builder.
     */
    private CompleteInfoEntity(Builder builder) {
        code = builder.code;
        industry = builder.industry;
        inviter = builder.inviter;
        mobile = builder.mobile;
        type = builder.type;
    }


    /**
     * Setters return this for chaining and overwrite on repeated calls; build() can be called
     * again to get a separate entity.
     */
    public static final class Builder {
        private String code;
        private int industry;
        private String inviter;
        private String mobile;
        private int type;

        public Builder() {
        }

        public Builder code(String val) {
            code = val;
            return this;
        }

        public Builder industry(int val) {
            industry = val;
            return this;
        }

        public Builder inviter(String val) {
            inviter = val;
            return this;
        }

        public Builder mobile(String val) {
            mobile = val;
            return this;
        }

        public Builder type(int val) {
            type = val;
            return this;
        }

        public CompleteInfoEntity build() {
            return new CompleteInfoEntity(this);
        }
    }
}
