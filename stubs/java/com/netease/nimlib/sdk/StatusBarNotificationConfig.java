// Stand-in for the NIM SDK's notification bar settings (the real SDK cannot be had here). The entrance is
// transient: apps set it at each start and keep the rest as JSON.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public transient Class<?> notificationEntrance;
    public boolean notificationFolded = true;
    public int notificationSmallIconId;
    public String notificationSound;
    public int ledARGB = -1;
    public int ledOnMs = -1;
    public int ledOffMs = -1;
}
