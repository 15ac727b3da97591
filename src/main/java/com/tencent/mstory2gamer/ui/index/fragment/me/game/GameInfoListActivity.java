/*
 * Lists one category of a role's items taken from the intent, merging entries that share a name
 * into one row whose count is the sum. onCreate reads the type and the list and finishes at once
 * if the type is missing or negative or the list is absent. Otherwise initData merges into
 * packageItems before initView gives the adapter that same list. The type also sets the title and
 * chooses which guide page the tujian button opens.
 */
package com.tencent.mstory2gamer.ui.index.fragment.me.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.QQApiProtocol;
import com.tencent.mstory2gamer.api.model.GameDataModel;
import com.tencent.mstory2gamer.api.model.PackageItem;
import com.tencent.mstory2gamer.ui.adapter.PackageListAdapter;
import com.tencent.mstory2gamer.ui.webview.WebViewActivity;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.base.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GameInfoListActivity extends BaseActivity {
    private int type;
    /**
     * Merged rows; the adapter is given this same list, so rows added here are the rows it shows.
     */
    private List<PackageItem> packageItems = new ArrayList<PackageItem>();
    private ListView listView;
    private PackageListAdapter packageListAdapter;
    private TextView tujianView;
    /**
     * Guide page address. It stays empty unless the type is 2, 6 or 10, and while empty a tap on
     * the button does nothing.
     */
    private String url = "";

    /**
     * Finds the first row with the same name and adds the parsed count to it in place. It returns
     * false only when no row matches, so the caller appends a new row.
     */
    private boolean contains(String itemName, String itemNum) {
        for (PackageItem packageItem : packageItems) {
            if (StringUtils.equals(itemName, packageItem.getvItemName())) {
                packageItem.setMount(packageItem.getMount() + getItemNum(itemNum));
                return true;
            }
        }
        return false;
    }

    private int getItemNum(String itemNum) {
        // A count that fails to parse, including null, counts as 1. For example, "x" gives 1 and
        // "4" gives 4.
        int num = 1;
        try {
            num = Integer.parseInt(itemNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    /**
     * Two entries named A with counts "3" and "2" become one entry with mount 5. On any
     * exception the whole input is appended after what was already merged.
     */
    private void initData(List<PackageItem> list) {
        try {
            for (int index = 0; index < list.size(); index++) {
                PackageItem packageItem = list.get(index);
                if (!contains(packageItem.getvItemName(), packageItem.getiItemNum())) {
                    packageItem.setMount(getItemNum(packageItem.getiItemNum()));
                    packageItems.add(packageItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            packageItems.addAll(list);
        }
    }

    private void initView() {
        TextView titleText = (TextView) findViewById(R.id.title_text);
        TextView textTitle = (TextView) findViewById(R.id.text_title);
        listView = (ListView) findViewById(R.id.list_view);
        tujianView = (TextView) findViewById(R.id.text_tujian);
        ImageView leftArrowImg = (ImageView) findViewById(R.id.left_arrow_img);
        // Only types 2, 6 and 10 set a title, show the guide button and pick its page. Other types
        // leave the layout's defaults.
        if (type == 2) {
            titleText.setText("坐骑");
            tujianView.setVisibility(View.VISIBLE);
            url = QQApiProtocol.ZUOJI_WEB;
        } else if (type == 6) {
            tujianView.setVisibility(View.VISIBLE);
            titleText.setText("宝石");
            url = QQApiProtocol.BOSHI_WEB;
        } else if (type == 10) {
            titleText.setText("宠物");
            tujianView.setVisibility(View.VISIBLE);
            url = QQApiProtocol.CHONGWU_WEB;
        }
        tujianView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isNotEmpty(GameInfoListActivity.this.url)) {
                    Intent intent = new Intent(GameInfoListActivity.this.getApplicationContext(), WebViewActivity.class);
                    intent.putExtra("key_url", GameInfoListActivity.this.url);
                    GameInfoListActivity.this.startActivity(intent);
                }
            }
        });
        // The second title comes from a game data lookup and does not depend on the type.
        textTitle.setText(GameDataModel.getInstance().findGameDataName("20", "my"));
        leftArrowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameInfoListActivity.this.finish();
            }
        });
        packageListAdapter = new PackageListAdapter(this, packageItems);
        listView.setAdapter(packageListAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_info_list_activity);
        type = getIntent().getIntExtra("type", -1);
        // The list arrives as a Serializable under role_key. The raw cast assumes its entries are
        // PackageItem objects.
        List<PackageItem> list = (List) getIntent().getSerializableExtra("role_key");
        // A missing type extra defaults to -1, so it ends the activity just as a missing list
        // does.
        if (type < 0 || list == null) {
            finish();
            return;
        }
        initData(list);
        initView();
    }
}
