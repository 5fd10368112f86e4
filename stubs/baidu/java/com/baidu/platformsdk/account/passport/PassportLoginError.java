// Stand-in for the Baidu pass SDK's sign-in error.
package com.baidu.platformsdk.account.passport;

public class PassportLoginError {
    public String errorMessage;

    public PassportLoginError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
