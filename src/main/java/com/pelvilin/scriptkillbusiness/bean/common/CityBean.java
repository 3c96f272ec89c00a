/*
 * Tree node in which each node holds its children in childList, so nesting goes as deep as the
 * data does. getPickerViewText returns the name, which is the text an IPickerViewData picker shows
 * for the item.
 */
package com.pelvilin.scriptkillbusiness.bean.common;

import java.util.List;
import java.util.ArrayList;
import com.contrarywind.interfaces.IPickerViewData;

/**
 * A province, city or district with its children.
 */
public class CityBean implements IPickerViewData {
    private String id;
    private String name;
    /**
     * Starts empty, so a leaf node gives an empty list rather than null; setChildList can still
     * put null here.
     */
    private List<CityBean> childList = new ArrayList<>();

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

    public List<CityBean> getChildList() {
        return childList;
    }

    public void setChildList(List<CityBean> childList) {
        this.childList = childList;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
