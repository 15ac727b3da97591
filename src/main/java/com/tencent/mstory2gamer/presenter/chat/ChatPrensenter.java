/*
 * Runs one chat request per chatInfo call through ChatDetailApi and hands the result to the bound
 * view. The callback acts only once the response event is finished. A successful result goes to
 * chatRefresh, and any other result goes to getError with the result's error item.
 */
package com.tencent.mstory2gamer.presenter.chat;

import com.tencent.mstory2gamer.api.chat.ChatDetailApi;
import com.tencent.mstory2gamer.api.chat.data.ChatResult;
import com.tencent.sdk.net.asy.IReturnCallback;

public class ChatPrensenter implements ChatContract.Presenter {

    private ChatContract.View mView;
    public ChatPrensenter(ChatContract.View mView) {
        this.mView=mView;
        this.mView.setPresenter(ChatPrensenter.this);
    }

    @Override
    public void start() {

    }

    @Override
    public void chatInfo(String action, String content, String to_user_id) {
        ChatDetailApi chatDetailApi=new ChatDetailApi(this, new IReturnCallback<ChatResult>() {
            @Override
            public void onReturn(Object handler, ResponseEvent responseEvent, ChatResult data) {
                if (ResponseEvent.isFinish(responseEvent)){
                    if(data.isOkApi){
                        mView.chatRefresh(data);
                    }else{
                        mView.getError(data.errorItem);
                    }
                }
            }
        });
        // The request fields are set after construction and must be set before exec is called.
        chatDetailApi.action=action;
        chatDetailApi.content=content;
        chatDetailApi.to_user_id=to_user_id;

        chatDetailApi.exec();
    }
}
