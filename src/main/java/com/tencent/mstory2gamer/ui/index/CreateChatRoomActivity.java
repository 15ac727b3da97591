/*
 * Screen for creating a chat-room group from a name and an optional picture URL. The OK button
 * checks the name, then asks the IM group manager to create the group. When the SDK returns the
 * new group id, that id, the current user id and the name go to the presenter's addGroup.
 * addGroupSuccess then broadcasts a refresh action and closes the screen. SDK errors are shown as
 * toasts, and presenter errors go to the base activity's handler.
 */
package com.tencent.mstory2gamer.ui.index;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.TIMGroupManager;
import com.tencent.TIMValueCallBack;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.presenter.chat.ChatRoomContract;
import com.tencent.mstory2gamer.presenter.chat.ChatRoomPrensenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.utils.ToastHelper;

public class CreateChatRoomActivity extends BaseGameActivity implements ChatRoomContract.AddCallBack {
    private EditText editText;//群聊名称
    private TextView btnOk;//确认
    private ChatRoomContract.Presenter presenter;
    private Context context;
    private EditText photoEdit;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The new presenter is not kept here, because the field is assigned only in setPresenter.
        // setPresenter must have run before a group creation succeeds, since onSuccess
        // dereferences presenter.
        new ChatRoomPrensenter(this);
        context = this;
        initTopTitle("新增聊天室");
        editText = getView(R.id.edit_name);
        btnOk = getView(R.id.mBtnOk);
        photoEdit = getView(R.id.edit_photo_url);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String groupName = editText.getText().toString();
                String photoUrl = photoEdit.getText().toString();
                // Only the name is required, and an empty name stops here with a toast. An empty
                // photo URL is passed on and then left out of the request in addTIMGroup.
                if (StringUtils.isEmpty(groupName)) {
                    ToastHelper.showDefaultToast("请输入聊天室名称!");
                } else {
                    addTIMGroup(groupName, photoUrl);
                }
            }
        });
    }

    private void addTIMGroup(final String groupName, String imgUrl) {
        TIMGroupManager.CreateGroupParam param = TIMGroupManager.getInstance().new CreateGroupParam();
        // Every room created here gets the same group type string and a member cap of 5000.
        param.setGroupType("ChatRoom");
        param.setGroupName(groupName);
        if (StringUtils.isNotEmpty(imgUrl)) {
            param.setFaceUrl(imgUrl);
        }
        param.setMaxMemberNum(5000);
        TIMGroupManager.getInstance().createGroup(param, new TIMValueCallBack<String>() {
            @Override
            public void onError(int i, String s) {
                ToastHelper.showDefaultToast("创建聊天室失败:" + s);
            }

            @Override
            public void onSuccess(String s) {
                UserModel userModel = UserModel.getInstance();
                presenter.addGroup(s, userModel.id, groupName);
            }
        });

    }

    @Override
    public int getLayout_id() {
        return R.layout.create_chat_room_activity;
    }

    @Override
    public void setPresenter(ChatRoomContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void addGroupSuccess() {
        // Broadcasts the broad_cast_chat_room action so receivers registered for it can reload,
        // then closes this screen.
        Intent intent = new Intent("broad_cast_chat_room");
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void getError(ErrorItem errorItem) {
        handleErrorAction(errorItem);
    }
}
