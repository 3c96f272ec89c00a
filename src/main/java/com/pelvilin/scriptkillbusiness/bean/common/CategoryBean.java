/*
 * Pairs a category number with its name as two text fields. MerchantInfoBack stores the same pair
 * under the same names, and GetMerchantCategoryBack carries a list of these.
 */
package com.pelvilin.scriptkillbusiness.bean.common;

/**
 * A merchant category.
 */
public class CategoryBean {
    private String categoryNo;
    private String categoryName;

    public String getCategoryNo() {
        return categoryNo;
    }

    public void setCategoryNo(String categoryNo) {
        this.categoryNo = categoryNo;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
