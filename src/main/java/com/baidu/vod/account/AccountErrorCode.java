package com.baidu.vod.account;

/**
 * Account error numbers; implementing classes such as AccountUtils use them unqualified.
 */
public interface AccountErrorCode {
    public static final int RESULT_BDUSS_INVALID = -6;
    public static final int RESULT_NOT_TEST_USER = -25;
    int USERNAME_PASSWORD_VERIFY_FAILED = -1;
    int UER_NOT_ACTIVATED = -3;
}
