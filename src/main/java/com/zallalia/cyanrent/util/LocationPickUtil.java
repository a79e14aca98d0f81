/*
 * Flattens the province, city and area tree from AreaCache.getAreaList() into the three nested
 * lists that a three-level picker needs, plus maps from names to areaid. initAddressPicker must
 * run before the getters return anything. A second call appends the whole tree again and
 * duplicates every entry.
 */
package com.zallalia.cyanrent.util;

import com.zallalia.cyanrent.data.cache.AreaCache;
import com.zallalia.cyanrent.data.info.AreaInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationPickUtil {

    /**
     * The lists stay aligned by index: for province i, options2Items.get(i) holds its cities, and
     * options3Items.get(i).get(j) holds the areas of city j.
     */
    private List<String> options1Items = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();
    private List<List<List<String>>> options3Items = new ArrayList<>();

    /**
     * The maps are keyed by the names from the province down: a province's name, province + city,
     * province + city + area, so equal names in other places keep their own areaid.
     */
    private Map<String, String> provinceMap = new HashMap<>();
    /**
     * Names are concatenated with no separator, so province "AB" with city "C" and province "A"
     * with city "BC" share the key "ABC", and the later put wins.
     */
    private Map<String, String> cityMap = new HashMap<>();
    private Map<String, String> areaMap = new HashMap<>();

    public void initAddressPicker() {
        List<AreaInfo> provinceList = AreaCache.getAreaList();

        for (AreaInfo provinceInfo : provinceList) {
            //添加省份
            options1Items.add(provinceInfo.getName());
            provinceMap.put(provinceInfo.getName(), provinceInfo.getAreaid());

            //城市
            List<String> CityList = new ArrayList<>();

            //该省份的所有地区列表（第三级）
            List<List<String>> Province_AreaList = new ArrayList<>();

            // A province with no cities gets one "" city holding one "" area, so its index still
            // has entries at levels two and three. No map entry is made for these blanks.
            if (provinceInfo.getList() == null || provinceInfo.getList().size() == 0) {
                List<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                CityList.add("");
                City_AreaList.add("");
                Province_AreaList.add(City_AreaList);
            } else {
                for (AreaInfo cityInfo : provinceInfo.getList()) {
                    String CityName = cityInfo.getName(); //获取市名
                    cityMap.put(provinceInfo.getName() + cityInfo.getName(), cityInfo.getAreaid());
                    // A city without areas gets one "" area.
                    List<String> City_AreaList = new ArrayList<>();
                    CityList.add(CityName); //添加城市到集合
                    // The "" placeholder area is not put into areaMap, so choosing it finds no
                    // areaid there.
                    if (cityInfo.getList() == null || cityInfo.getList().size() == 0) {
                        City_AreaList.add("");
                    } else {
                        for (AreaInfo areaInfo : cityInfo.getList()) {
                            City_AreaList.add(areaInfo.getName());
                            areaMap.put(provinceInfo.getName() + cityInfo.getName() + areaInfo.getName(),areaInfo.getAreaid());
                        }
                    }
                    Province_AreaList.add(City_AreaList);
                }
            }
            //每个省全部数据
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }

    }

    /**
     * The getters return the internal lists and maps themselves, so changes made by a caller
     * change this object's state.
     */
    public List<String> getOptions1Items() {
        return options1Items;
    }

    public List<List<String>> getOptions2Items() {
        return options2Items;
    }

    public List<List<List<String>>> getOptions3Items() {
        return options3Items;
    }

    public Map<String, String> getProvinceMap() {
        return provinceMap;
    }

    public Map<String, String> getCityMap() {
        return cityMap;
    }

    public Map<String, String> getAreaMap() {
        return areaMap;
    }
}
