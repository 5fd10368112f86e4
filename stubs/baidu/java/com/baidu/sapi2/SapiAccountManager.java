// Stand-in for the Baidu pass SDK's account manager: keeps the pass session the sign-in stand-ins create.
package com.baidu.sapi2;

import java.util.UUID;

public class SapiAccountManager {
    private static final SapiAccountManager INSTANCE = new SapiAccountManager();
    private static int lastUid = 10000;
    private SapiAccount session;

    public static SapiAccountManager getInstance() {
        return INSTANCE;
    }

    public SapiAccount getSession() {
        return session;
    }

    /** Signs a new account in through {@code via} (web mode, WEIXIN...) and keeps it as the session. */
    public synchronized SapiAccount newSession(String via) {
        SapiAccount a = new SapiAccount();
        a.uid = String.valueOf(++lastUid);
        a.username = via + "_" + a.uid;
        a.bduss = UUID.randomUUID().toString();
        return session = a;
    }
}
