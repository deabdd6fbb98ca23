// Stand-in for the NIM UI kit's DefalutUserInfoProvider: nothing reads
// user info from it on this machine.
package com.netease.nim.uikit.custom;

import android.content.Context;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class DefalutUserInfoProvider implements UserInfoProvider {

    public DefalutUserInfoProvider(Context context) {
    }
}
