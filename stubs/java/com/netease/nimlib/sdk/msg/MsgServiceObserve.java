// Stand-in for the NIM SDK's MsgServiceObserve. No message is revoked on
// this machine, so revoke observers are only held.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MsgServiceObserve {
    private final List<Observer<List<IMMessage>>> mReceive = new ArrayList<>();
    private final List<Observer<IMMessage>> mStatus = new ArrayList<>();
    private final List<Observer<RevokeMsgNotification>> mRevoke = new ArrayList<>();

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        keep(mReceive, observer, register);
    }

    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        keep(mStatus, observer, register);
    }

    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        keep(mRevoke, observer, register);
    }

    void notifyReceive(IMMessage message) {
        // Each message reaches observers alone in a one-item list, while the SDK may hand several
        // received messages in one list.
        for (Observer<List<IMMessage>> observer : new ArrayList<>(mReceive)) {
            observer.onEvent(Collections.singletonList(message));
        }
    }

    void notifyStatus(IMMessage message) {
        for (Observer<IMMessage> observer : new ArrayList<>(mStatus)) {
            observer.onEvent(message);
        }
    }

    private static <T> void keep(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (register) {
            list.add(observer);
        } else {
            list.remove(observer);
        }
    }
}
