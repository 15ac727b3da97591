/*
 * Offers a fixed choice of two sexes in a list. It returns the tapped SexModel to the caller under
 * "sex_key" with RESULT_OK and closes.
 */
package com.tencent.mstory2gamer.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.SexModel;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.adapter.SexAdapter;

import java.util.ArrayList;
import java.util.List;

public class SexSelectActivity extends BaseGameActivity {
    private ListView mListView;
    private List<SexModel> mSexModels = new ArrayList<>();

    private SexAdapter mSexAdapter;

    @Override
    public int getLayout_id() {
        return R.layout.activity_sex_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        initTopTitle("选择性别");
        mListView = (ListView) getView(R.id.mLv);
    }

    @Override
    protected void initData() {
        SexModel sexModel = new SexModel();
        sexModel.sex = "男";
        // Numeric codes kept next to the labels: 1 for 男 and 2 for 女.
        sexModel.sex_ = 1;
        mSexModels.add(sexModel);

        SexModel sexModel2 = new SexModel();
        sexModel2.sex = "女";
        sexModel2.sex_ = 2;
        mSexModels.add(sexModel2);


        mSexAdapter = new SexAdapter(this, mSexModels);
        mListView.setAdapter(mSexAdapter);


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SexModel sexModel = (SexModel) adapterView.getAdapter().getItem(i);
                Intent intent = new Intent();
                // This putExtra compiles only if SexModel is Serializable or Parcelable; the
                // caller receives the item the adapter returns for that position.
                intent.putExtra("sex_key", sexModel);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

}
