/*
 * Renames a group. The screen closes at once if the "identify" extra is missing; otherwise the
 * input is checked for emptiness and length before TIMGroupManager.modifyGroupName is called. A
 * toast reports the outcome, and the screen closes only on success.
 */
package com.tencent.mstory2gamer.ui.im;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.utils.ToastHelper;

public class GroupNameEditActivity extends BaseGameActivity {
    private String groupId;
    @Override
    public int getLayout_id() {
        return R.layout.group_item_edit_activity;
    }

    @Override
    protected void initView() {

        groupId = getIntent().getStringExtra("identify");

        // The return after finish keeps the rest of initView from wiring views for a missing group
        // id.
        if(StringUtils.isEmpty(groupId)){
            finish();
            return;
        }else{
            initTopTitle("群聊名称");
        }
        final EditText inputEdit = (EditText)findViewById(R.id.edit_input);
        inputEdit.setHint("请输入群聊名称(最多10个字)");
        Button submit = (Button)findViewById(R.id.btn_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = inputEdit.getText().toString();
                if (StringUtils.isEmpty(str)){
                    ToastHelper.showDefaultToast("请输入群聊名称!");
                }else if(str.length() > 30){
                    ToastHelper.showDefaultToast("请输入群聊名称(最多10个字)!");
                }else{
                    TIMGroupManager.getInstance().modifyGroupName(groupId, str, new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            ToastHelper.showDefaultToast("提交失败!");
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
