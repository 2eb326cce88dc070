/*
 * A province with an id, a name and a cityList, where each city holds an id and a name.
 * getPickerViewText returns the province name.
 */
package com.obletia.digestiondoctor.bean;

import java.util.List;

/**
 * 省市数据
 */
public class JsonBean {
    private String id;
    private String name;
    private List<CityListBean> cityList;

    public String getPickerViewText() {
        return name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * No setter. It is null when absent, so check it before iterating.
     */
    public List<CityListBean> getCityList() {
        return cityList;
    }

    /**
     * Cities have no nested list and no getPickerViewText method.
     */
    public static class CityListBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
