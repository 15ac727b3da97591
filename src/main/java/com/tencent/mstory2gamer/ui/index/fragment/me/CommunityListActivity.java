/*
 * Shows a plain list of strings passed in the launching intent under "list_comm", using the trophy
 * list layout with a back arrow that closes the screen. onCreate builds the views before loading
 * data, so initData can attach the adapter to the list it finds.
 */
package com.tencent.mstory2gamer.ui.index.fragment.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.adapter.CommunityListAdapter;
import com.tencent.sdk.base.ui.BaseActivity;

import java.util.ArrayList;

public class CommunityListActivity extends BaseActivity {

    private ListView listView;
    private ImageView backView;

    private void initData() {
        ArrayList<String> list = getIntent().getStringArrayListExtra("list_comm");
        // When the extra is absent, the list view gets no adapter and stays empty.
        if (null != list) {
            CommunityListAdapter adapter = new CommunityListAdapter(this);
            listView.setAdapter(adapter);
            adapter.setTstringList(list);
        }
    }

    private void initView() {
        ((TextView) findViewById(R.id.tilte_text)).setText("游戏社团");
        listView = (ListView) findViewById(R.id.list_view);
        backView = (ImageView) findViewById(R.id.left_arrow_img);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trophy_list_activity);
        // Must run before initData, which uses listView.
        initView();
        initData();
    }
}
