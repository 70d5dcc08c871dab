/*
 * Plain mutable bean carrying the feedback screen's options. Every field starts false or null and
 * changes only through its unchecked setter, so an unset getter returns false or null. Its
 * ProducUserParam is the type ReqParam reads the product and user form fields from.
 */
package com.baidu.feedback.sdk.android.model;

/**
 * 反馈界面的参数：是否取位置、客服名称、产品用户信息、界面设置
 */
public class UserParam {
    private boolean isGetLocation;
    private String producCustomerManagerName;
    private ProducUserParam producUserParam;
    private UserSet userSet;

    public boolean isGetLocation() {
        return isGetLocation;
    }

    public void setIsGetLocation(boolean isGetLocation) {
        this.isGetLocation = isGetLocation;
    }

    public String getProducCustomerManagerName() {
        return producCustomerManagerName;
    }

    public void setProducCustomerManagerName(String producCustomerManagerName) {
        this.producCustomerManagerName = producCustomerManagerName;
    }

    public ProducUserParam getProducUserParam() {
        return producUserParam;
    }

    public void setProducUserParam(ProducUserParam producUserParam) {
        this.producUserParam = producUserParam;
    }

    public UserSet getUserSet() {
        return userSet;
    }

    public void setUserSet(UserSet userSet) {
        this.userSet = userSet;
    }
}
