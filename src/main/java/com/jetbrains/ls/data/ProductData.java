package com.jetbrains.ls.data;

import com.app.startup.plugins.BaseAction;

import java.util.Date;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class ProductData {
    String code;
    Date fallbackDate;
    Date paidUpTo;
    Boolean extended;
    Map<String, String>properties;

    public ProductData() {
    }

    public ProductData(String code, Date fallbackDate, Date paidUpTo, Boolean extended, Map<String, String> properties) {
        int i =  ProductDataProperties.getGuard();
        this.code = code;
        this.fallbackDate = fallbackDate;
        this.paidUpTo = paidUpTo;
        this.extended = extended;
        this.properties = properties;
        if(BaseAction.getGuardMode() == 0){
            ProductDataProperties.setGuard(i + 1);
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Nullable
    public Date getFallbackDate() {
        return fallbackDate;
    }

    public void setFallbackDate(Date fallbackDate) {
        this.fallbackDate = fallbackDate;
    }

    @Nullable
    public Date getPaidUpTo() {
        return paidUpTo;
    }

    public void setPaidUpTo(Date paidUpTo) {
        this.paidUpTo = paidUpTo;
    }

    @Nullable
    public Boolean getExtended() {
        return extended;
    }

    public void setExtended(Boolean extended) {
        this.extended = extended;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }
}
