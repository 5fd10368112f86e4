// Stand-in for the Baidu pass SDK's signed-in account.
package com.baidu.sapi2;

public class SapiAccount {
    public String bduss;
    public String username;
    public String uid;
}
