// Stand-in for the NIM SDK's AuthServiceObserver.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;
import java.util.List;

public class AuthServiceObserver {
    private final List<Observer<StatusCode>> mObservers = new ArrayList<>();

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) {
            mObservers.add(observer);
        } else {
            mObservers.remove(observer);
        }
    }

    public void notifyStatus(StatusCode code) {
        // Iterates a copy, so an observer may unregister during its callback.
        for (Observer<StatusCode> observer : new ArrayList<>(mObservers)) {
            observer.onEvent(code);
        }
    }
}
