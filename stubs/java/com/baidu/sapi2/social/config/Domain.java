// Stand-in for the sign-in service's client SDK: which sign-in service environment to use.
package com.baidu.sapi2.social.config;

public enum Domain {
    DOMAIN_ONLINE
}
