// Stand-in for the sign-in service's client SDK: the product's sign-in configuration.
package com.baidu.sapi2;

import com.baidu.sapi2.social.config.BindType;
import com.baidu.sapi2.social.config.Domain;

public class SapiConfig {
    final String tpl;
    final String appId;
    final String key;
    final Domain domain;
    final BindType bindType;

    public SapiConfig(String tpl, String appId, String key, Domain domain, BindType bindType,
            boolean flag1, boolean flag2) {
        this.tpl = tpl;
        this.appId = appId;
        this.key = key;
        this.domain = domain;
        this.bindType = bindType;
    }
}
