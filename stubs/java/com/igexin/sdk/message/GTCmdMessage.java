/*
 * Stand-in for the Getui push SDK's GTCmdMessage (com.igexin.sdk.message), not the real SDK: the
 * result of an SDK command. The app sends no commands, so none is ever made.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
