/*
 * A place down to its region, which Gson reads and which, being Serializable, can pass between
 * screens in an Intent; every field is text, the region id included.
 */
package com.galrono.jinhhhcccrrr.model.entity;

import java.io.Serializable;

/**
 * 省市区及小区 (chosen in ProvincesCityActivity)
 */
public class Village implements Serializable {
    private String province;
    private String city;
    private String county;
    private String region_name;
    private String region_id;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getRegion_name() {
        return region_name;
    }

    public String getRegion_id() {
        return region_id;
    }
}
