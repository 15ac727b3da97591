/*
 * Lists the trophies passed in the intent under "list_trophy". onCreate sets the layout, initView
 * titles the screen and makes the back arrow finish it, and initData binds the list to a
 * TrophyListAdapter.
 */
package com.tencent.mstory2gamer.ui.index.fragment.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.adapter.TrophyListAdapter;
import com.tencent.sdk.base.ui.BaseActivity;

import java.util.List;

public class TrophyListActivity extends BaseActivity {
    private ListView listView;
    private ImageView backView;

    private void initData() {
        // Without the extra, no adapter is attached and the list stays blank; otherwise the
        // adapter is attached before its data is set.
        List trophyModelList = (List) getIntent().getSerializableExtra("list_trophy");
        if(trophyModelList!=null){
            TrophyListAdapter trophyListAdapter = new TrophyListAdapter(this);
            listView.setAdapter(trophyListAdapter);
            trophyListAdapter.setTrophyModels(trophyModelList);
        }
    }

    private void initView() {
        ((TextView)findViewById(R.id.tilte_text)).setText("游戏成就");
        listView = (ListView) findViewById(R.id.list_view);
        backView = (ImageView) findViewById(R.id.left_arrow_img);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because its findViewById calls search it.
        setContentView(R.layout.trophy_list_activity);
        initView();
        initData();
    }
}
