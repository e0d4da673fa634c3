package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.List;

/** Stand-in for AndroidPicker (com.github.gzuliyujiang:wheelpicker, not served by the registry): a province with its cities. */
public class ProvinceEntity {
    private final String name;
    private final List<CityEntity> cityList;

    public ProvinceEntity(String name, List<CityEntity> cityList) {
        this.name = name;
        this.cityList = cityList;
    }

    public String getName() { return name; }

    public List<CityEntity> getCityList() { return cityList; }
}
