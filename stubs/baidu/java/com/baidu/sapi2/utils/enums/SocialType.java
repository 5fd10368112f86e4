// Stand-in for the Baidu pass SDK's third-party account types.
package com.baidu.sapi2.utils.enums;

public enum SocialType {
    WEIXIN, QQ_SSO
}
