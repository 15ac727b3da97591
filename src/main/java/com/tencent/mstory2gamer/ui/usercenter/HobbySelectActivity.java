/*
 * Lets the user pick hobbies from a grid and returns the picked ones to the caller. onCreate asks
 * the presenter for the full hobby list. onSuccessHobby pre-marks the items whose names match the
 * hobbies stored on the UserModel singleton. Tapping an item toggles its select flag. The OK
 * button returns every item still flagged, under "hobby_key", with RESULT_OK.
 */
package com.tencent.mstory2gamer.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.HobbyModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.presenter.friend.FriendContract;
import com.tencent.mstory2gamer.presenter.friend.FriendPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.adapter.HobbyAdapter;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.sdk.utils.log.VLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HobbySelectActivity extends BaseGameActivity implements FriendContract.ViewHobbySelect {
    private Button mBtnOk;
    private GridView mGridView;
    private HobbyAdapter mAdapter;
    /**
     * The adapter is built on this same instance in initData, so onSuccessHobby must refill it in
     * place with clear and addAll. If the field were reassigned, the grid would not see the new
     * items.
     */
    private List<HobbyModel> data = new ArrayList<>();
    private FriendContract.Presenter mFriendPresenter;

    @Override
    public void setPresenter(FriendContract.Presenter presenter) {
        mFriendPresenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new FriendPresenter(this);
        mFriendPresenter.getHobby();
    }

    @Override
    public int getLayout_id() {
        return R.layout.activity_hobby;
    }

    @Override
    protected void initData() {
        mAdapter = new HobbyAdapter(this, data);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                HobbyModel item = (HobbyModel) adapterView.getAdapter().getItem(position);
                // The flag lives on the model, so it survives scrolling, and it is what the OK
                // button later reads.
                if (item.select) {
                    item.select = false;
                } else {
                    item.select = true;
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initView() {
        initTopTitle("选择爱好");
        mGridView = (GridView) getView(R.id.mGv);
        mBtnOk = (Button) getView(R.id.mBtnOk);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects selected items in grid order. With nothing selected, an empty list is
                // still returned with RESULT_OK.
                List<HobbyModel> list = new ArrayList<HobbyModel>();
                for (HobbyModel item : data) {
                    if (item.select) {
                        list.add(item);
                    }
                }
                Intent intent = new Intent();
                // The cast selects the Serializable overload of putExtra; ArrayList is
                // Serializable, so the caller can read the list back under "hobby_key".
                intent.putExtra("hobby_key", (Serializable) list);
                setResult(RESULT_OK, intent);
                finish();

            }
        });
    }

    @Override
    public void onSuccessHobby(List<HobbyModel> data) {
        if (BeanUtils.isNotEmpty(data)) {
            this.data.clear();
            this.data.addAll(data);

            // Marks stored hobbies by name. With stored names [A] and server items [A, B], A gets
            // select=true and B keeps the value it arrived with. These are the same objects just
            // added to this.data, so the marks show after notifyDataSetChanged.
            List<HobbyModel> mHobbyModels = UserModel.getInstance().mHobbyModels;

            for (int j = 0; j < mHobbyModels.size(); j++) {
                HobbyModel hobbyModel = mHobbyModels.get(j);
                VLog.e(TAG,"选中NAME="+hobbyModel.name);
                for (int i = 0; i < data.size(); i++) {
                    HobbyModel hobby_j = data.get(i);
                    VLog.e(TAG,"选中hobby_j NAME="+hobby_j.name);
                    if(hobbyModel.name.equals(hobby_j.name)){
                        hobby_j.select = true;
                    }

                }

            }



            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getError(ErrorItem errorItem) {
        handleErrorAction(errorItem);
    }
}
