// Stand-in for the sign-in service's client SDK: a remembered account shown on the login form.
package com.baidu.sapi2.account;

public class DisplayAccount {
}
