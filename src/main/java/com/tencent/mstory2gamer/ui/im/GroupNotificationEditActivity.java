/*
 * Sets a group's announcement. Guild rooms send plain text only; other room types may add a URL,
 * which is checked against Patterns.WEB_URL and passed through Aes4Utils.encryptURL. The text and
 * the encrypted URL are then sent together as Gson JSON of a ChatNotify. Without a URL the plain
 * text is sent as it is. A missing group id closes the screen, and success closes it after a
 * toast.
 */
package com.tencent.mstory2gamer.ui.im;

import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.ChatNotify;
import com.tencent.mstory2gamer.api.model.RoomType;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.utils.Aes4Utils;
import com.tencent.sdk.utils.ToastHelper;

public class GroupNotificationEditActivity extends BaseGameActivity {
    private String groupId;
    private RoomType roomType;
    private Gson gson = new Gson();

    @Override
    public int getLayout_id() {
        return R.layout.group_item_edit_activity;
    }

    @Override
    protected void initView() {
        groupId = getIntent().getStringExtra("identify");
        // If the "group_type" extra is absent, roomType is null; that is not GUILD_ROOM, so the
        // URL field is shown and used.
        roomType = (RoomType)getIntent().getSerializableExtra("group_type");
        if(StringUtils.isEmpty(groupId)){
            finish();
            return;
        }else{
            initTopTitle("群内公告");
        }
        final EditText inputEdit = (EditText)findViewById(R.id.edit_input);
        final EditText inputUrlEdit = (EditText)findViewById(R.id.edit_input_url);
        // INVISIBLE hides the URL field but keeps its space in the layout, unlike GONE.
        inputUrlEdit.setVisibility(roomType == RoomType.GUILD_ROOM ? View.INVISIBLE : View.VISIBLE);
        inputEdit.setHint("请输入群内公告，最多30个字");
        inputUrlEdit.setHint("请输入链接地址");


        Button submit = (Button)findViewById(R.id.btn_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = inputEdit.getText().toString();
                // A null URL for guild rooms makes both URL checks below skip.
                String url = (roomType == RoomType.GUILD_ROOM ? null : inputUrlEdit.getText().toString());
                if (StringUtils.isEmpty(str)){
                    ToastHelper.showDefaultToast("请输入群内公告!");
                }else if(str.length() > 30){
                    ToastHelper.showDefaultToast("请输入群内公告,最多30个字!");
                }else if(StringUtils.isNotEmpty(url) && !Patterns.WEB_URL.matcher(url).matches()) {
                    ToastHelper.showDefaultToast("请输入合法的URL地址!");
                }else{
                    if (StringUtils.isNotEmpty(url)){
                        String securityUrl = Aes4Utils.encryptURL(url);
                        // Only with a URL is the announcement replaced by the JSON object; without
                        // one, the server receives the bare text.
                        str = gson.toJson(new ChatNotify(str, securityUrl));
                    }

                    TIMGroupManager.getInstance().modifyGroupNotification(groupId, str, new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            // The failure toast adds the numeric error code from the callback.
                            ToastHelper.showDefaultToast("提交失败! "+i);
                        }

                        @Override
                        public void onSuccess() {
                            ToastHelper.showDefaultToast("提交成功!");
                            finish();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initData() {

    }
}
