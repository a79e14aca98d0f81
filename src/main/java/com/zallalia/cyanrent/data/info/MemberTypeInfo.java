/*
 * Groups the member-type choices: company types and person jobs, each a name to show and an int
 * value to send. The two nested beans have the same fields but stay separate types, one per list.
 */
package com.zallalia.cyanrent.data.info;

import java.util.List;

/**
 * The member types: types for companies, jobs for persons; value is what a request sends.
 */
public class MemberTypeInfo {

    private List<TypesBean> types;
    private List<JobsBean> jobs;

    public List<TypesBean> getTypes() {
        return types;
    }

    public List<JobsBean> getJobs() {
        return jobs;
    }

    public static class TypesBean {
        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Same shape as TypesBean.
     */
    public static class JobsBean {
        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }
}
