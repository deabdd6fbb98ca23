// Stand-in for the NIM UI kit's MessageListPanelEx: the chat's message
// list, from the session's messages MsgService keeps plus those sent or received while it is open.
package com.netease.nim.uikit.session.module.list;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageListPanelEx {
    private final String mAccount;
    private final BaseMultiItemFetchLoadAdapter mAdapter;

    private final Observer<List<IMMessage>> mReceiveObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                onSessionMessage(message);
            }
        }
    };

    private final Observer<IMMessage> mStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            onSessionMessage(message);
        }
    };

    public MessageListPanelEx(RecyclerView recyclerView, String account, IMMessage anchor) {
        mAccount = account;
        mAdapter = new BaseMultiItemFetchLoadAdapter(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(mAdapter);
        // Reads every kept message of the session in one call, where the UI kit's panel loads
        // history page by page.
        List<IMMessage> history = NIMClient.getService(MsgService.class).queryMessageList(account, SessionTypeEnum.P2P);
        mAdapter.updateShowTimeItem(history, true, false);
        for (IMMessage message : history) {
            mAdapter.appendData(message);
        }
        int anchorPosition = anchor == null ? -1 : mAdapter.indexOf(anchor);
        mAdapter.scrollToPosition(anchorPosition >= 0 ? anchorPosition : mAdapter.getBottomDataPosition());
        registerObservers(true);
    }

    public void onMsgSend(IMMessage message) {
        List<IMMessage> messages = new ArrayList<>(1);
        messages.add(message);
        mAdapter.updateShowTimeItem(messages, false, true);
        mAdapter.appendData(message);
        mAdapter.scrollToPosition(mAdapter.getBottomDataPosition());
    }

    public void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(mReceiveObserver, register);
        service.observeMsgStatus(mStatusObserver, register);
    }

    private void onSessionMessage(IMMessage message) {
        // Only P2P messages of this account reach the list in this stub; the UI kit's panel also
        // follows team sessions.
        if (message.getSessionType() == SessionTypeEnum.P2P && mAccount.equals(message.getSessionId())) {
            onMsgSend(message);
        }
    }
}
