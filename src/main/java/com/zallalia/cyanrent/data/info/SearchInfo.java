package com.zallalia.cyanrent.data.info;

/**
 * The first page of each kind of search hit, with the total of all hits of that kind.
 */
public class SearchInfo {

    private PageInfo<RentOutInfo> rent;
    private PageInfo<RentInInfo> rentWanted;
    private PageInfo<EnterpriseInfo> company;

    public PageInfo<RentOutInfo> getRent() {
        return rent;
    }

    public PageInfo<RentInInfo> getRentWanted() {
        return rentWanted;
    }

    public PageInfo<EnterpriseInfo> getCompany() {
        return company;
    }
}
