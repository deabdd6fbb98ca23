// Stand-in for the NIM SDK's user info provider type; no member is called.
package com.netease.nimlib.sdk.uinfo;

public interface UserInfoProvider {
}
