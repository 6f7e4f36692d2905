/*
 * Holds one province's name and its list of cities. Each CitysBean holds a single city name, and
 * all fields are read only through getters.
 */
package com.demo.respiratoryhealthstudy.model;

import java.util.List;

/**
 * One province of the asset province.json with its cities.
 */
public class CityJsonBean {
    private String provinceName;
    private List<CitysBean> citys;

    public String getProvinceName() {
        return provinceName;
    }

    public List<CitysBean> getCitys() {
        return citys;
    }

    public static class CitysBean {
        private String citysName;

        public String getCitysName() {
            return citysName;
        }
    }
}
