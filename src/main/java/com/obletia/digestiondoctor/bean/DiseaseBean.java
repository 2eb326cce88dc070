/*
 * A two-level disease list. Each disease has an id, a name and a subList of sub-diseases. At both
 * levels, getPickerViewText returns the name.
 */
package com.obletia.digestiondoctor.bean;

import java.util.List;

public class DiseaseBean {
    private String id;
    private String name;
    /**
     * Has a getter but no setter. It is null when absent, so check it before iterating.
     */
    private List<SubListBean> subList;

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

    public List<SubListBean> getSubList() {
        return subList;
    }

    /**
     * Has the same id and name shape as the outer class but no nested list, so the nesting stops
     * at two levels.
     */
    public static class SubListBean {
        private String id;
        private String name;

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
    }
}
