package com.pelvilin.scriptkillbusiness.bean.BackBean;

/**
 * The user privacy agreement (HTML in propertyValue).
 */
public class GetAgreementBack {
    private String propertyValue;

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }
}
