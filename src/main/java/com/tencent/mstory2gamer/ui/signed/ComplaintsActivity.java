/*
 * Shows a fixed list of six complaint categories, lets the user pick at most one, and sends the
 * chosen category's numeric type for the user id passed in the launching intent. initView binds
 * the list and button that initData then fills and wires, so initData needs initView to have run
 * first. The item click handler keeps the single selection in the shared mStrings list, and the
 * button handler reads it back. Errors from the presenter go to the base class's handler, and a
 * successful send shows a toast.
 */
package com.tencent.mstory2gamer.ui.signed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.ComplaintsModel;
import com.tencent.mstory2gamer.presenter.usercenter.UserCenterContract;
import com.tencent.mstory2gamer.presenter.usercenter.UserCenterPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.adapter.ComplaintsAdapter;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉
 */
public class ComplaintsActivity extends BaseGameActivity implements UserCenterContract.ViewComplaints {

    private ListView mListView;
    Button mButton;
    private ComplaintsAdapter mComplaintsAdapter;
    /**
     * Backing list for the adapter; each model's select flag holds the current choice, and both
     * click handlers read and change it directly.
     */
    private List<ComplaintsModel> mStrings = new ArrayList<>();
    private UserCenterContract.Presenter mPresenter;
    private String user_id;
    private UserCenterPresenter mUserCenterPresenter;

    @Override
    public void getError(ErrorItem errorItem) {
        handleErrorAction(errorItem);
    }

    @Override
    public int getLayout_id() {
        return R.layout.activity_complaints;
    }

    @Override
    protected void initData() {

        // Each category pairs a label with a type number from 1 to 6, and that number is what gets
        // sent when the button is pressed.
        ComplaintsModel s = new ComplaintsModel();
        s.text = "欺诈";
        s.type = 1;
        mStrings.add(s);
        ComplaintsModel s1 = new ComplaintsModel();
        s1.text = "色情";
        s1.type = 2;
        mStrings.add(s1);

        ComplaintsModel s2 = new ComplaintsModel();
        s2.text = "政治谣言";
        s2.type = 3;
        mStrings.add(s2);

        ComplaintsModel s3 = new ComplaintsModel();
        s3.text = "常识性谣言";
        s3.type = 4;
        mStrings.add(s3);

        ComplaintsModel s4 = new ComplaintsModel();
        s4.text = "恶意营销";
        s4.type = 5;
        mStrings.add(s4);

        ComplaintsModel s5 = new ComplaintsModel();
        s5.text = "隐私消息收集";
        s5.type = 6;
        mStrings.add(s5);


        // The adapter is only built once; later calls reuse it, still backed by the same mStrings
        // list.
        if (null == mComplaintsAdapter) {
            mComplaintsAdapter = new ComplaintsAdapter(this, mStrings);
        }
        mListView.setAdapter(mComplaintsAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicking a selected row deselects it, so the user can end up with nothing
                // selected.
                ComplaintsModel s = (ComplaintsModel) parent.getAdapter().getItem(position);
                if (s.select) {
                    s.select = false;
                } else {
                    s.select = true;
                }
                // Rows are matched by label, not by identity; since all six labels differ, only
                // the clicked row can stay selected. For example, with 欺诈 selected, clicking 色情
                // selects 色情 and clears 欺诈.
                for (ComplaintsModel scan : mStrings) {
                    if (!scan.text.equals(s.text)) {
                        scan.select = false;
                    }
                }
                mComplaintsAdapter.notifyDataSetChanged();
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 marks "nothing selected"; because selection is single, the loop finds at most
                // one selected row and takes its type.
                int type = -1;
                for (ComplaintsModel s : mStrings) {
                    if (s.select) {
                        type = s.type;
                    }
                }
                // With no row selected nothing is sent; otherwise the type goes as a string, so
                // type 3 becomes "3".
                if (type != -1) {
                    mPresenter.complaint(user_id, type + "");
                }

            }
        });
    }

    @Override
    protected void initView() {
        initTopTitle("投诉");
        mButton = getView(R.id.mBtnOk);
        mListView = getView(R.id.mLv);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserCenterPresenter = new UserCenterPresenter(this);
        // The target user id comes from the "key_id" intent extra and is null if the launcher did
        // not set it.
        user_id = getIntent().getStringExtra("key_id");
    }

    @Override
    public void onSuccess() {
        //发送投诉成功
        ToastHelper.showDefaultToast("投诉成功");
    }

    /**
     * mPresenter is only assigned here, so the button handler depends on this having been called
     * before the user presses it.
     */
    @Override
    public void setPresenter(UserCenterContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
