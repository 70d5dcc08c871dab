/*
 * Mutable bean of six strings, each null until set. GetCategoryTask sends only the product name,
 * while SubmitFeedbackTask passes the whole object to submitFeedback.
 */
package com.baidu.feedback.sdk.android.model;

/**
 * 产品和用户信息，随请求发送给反馈服务器
 */
public class ProducUserParam {
    /**
     * GetCategoryTask reads this without a check, so a name left null reaches getCategory
     * unchanged.
     */
    private String productName;
    private String productBuildVersion;
    private String productUpdateDate;
    private String productVersion;
    private String uid;
    private String userName;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductBuildVersion() {
        return productBuildVersion;
    }

    public void setProductBuildVersion(String productBuildVersion) {
        this.productBuildVersion = productBuildVersion;
    }

    public String getProductUpdateDate() {
        return productUpdateDate;
    }

    public void setProductUpdateDate(String productUpdateDate) {
        this.productUpdateDate = productUpdateDate;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
