// Stand-in for the NIM SDK's AuthService: there is no IM server, so a
// login with an account succeeds on this machine at once.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.NIMClient;

public class AuthService {
    public void login(LoginInfo info) {
        NIMClient.setLogin(info);
    }
}
