/*
 * A province name with its district names as a list of strings.
 */
package com.zallenia.reee.model;

import java.util.List;

/**
 * 省份及其下属区县
 */
public class CityData {

    public String name;
    public List<String> district;

    public String getName() {
        return name;
    }

    public List<String> getDistrict() {
        return district;
    }
}
