// Stand-in for the Baidu pass SDK's third-party sign-in request.
package com.baidu.platformsdk.account.passport;

import com.baidu.sapi2.utils.enums.SocialType;

public class SocialLoginRequest {
    public SocialType socialType;
}
