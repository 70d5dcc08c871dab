// Stand-in for the sign-in service's client SDK: how third-party accounts are bound.
package com.baidu.sapi2.social.config;

public enum BindType {
    IMPLICIT
}
