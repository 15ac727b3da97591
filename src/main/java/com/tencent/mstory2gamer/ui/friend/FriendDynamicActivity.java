/*
 * Shows a user's community posts, fetched through the FriendContract presenter for the qq passed
 * as user_key, and lets the user view, save or forward a post's image. Loading starts in onCreate,
 * and pull-to-refresh repeats the same request. onSuccessDynamicInfo replaces dynamicDatas, which
 * both the adapter and the context menu index. Forwarding is a round trip: the menu records
 * currentIndex and starts ChooseFriendsActivity in relay mode, then onActivityResult downloads
 * that post's cover and relays it to the picked roles.
 */
package com.tencent.mstory2gamer.ui.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.liaoinstan.springview.a.d;
import com.liaoinstan.springview.widget.SpringView;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.DynamicData;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.usercenter.data.DynamicResult;
import com.tencent.mstory2gamer.presenter.friend.FriendContract;
import com.tencent.mstory2gamer.presenter.friend.FriendPresenter;
import com.tencent.mstory2gamer.presenter.im.presenter.TimPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.adapter.DynamicListAdapter;
import com.tencent.mstory2gamer.ui.im.ImageViewActivity;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.ImageUtils;
import com.tencent.mstory2gamer.utils.im.FileUtil;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.base.model.ErrorItem;

import java.util.ArrayList;
import java.util.List;

public class FriendDynamicActivity extends BaseGameActivity implements
        FriendContract.ViewDynamic {
    /**
     * Request code that ties the forward picker's result back to onActivityResult.
     */
    private static final int RELAY_MESSAGE = 500;
    private DynamicListAdapter listAdapter;
    private List<DynamicData> dynamicDatas = new ArrayList<DynamicData>();

    private ListView listView;
    private SpringView mSpringView;
    private String qq;

    /**
     * Position of the post being forwarded. It is set when the forward item is chosen and reset to
     * -1 once handled, so -1 means no forward is pending.
     */
    private int currentIndex = -1;

    protected FriendContract.Presenter mPresenter;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        initTopTitle("社区动态");
        listView = (ListView) findViewById(R.id.list_view);
        mSpringView = (SpringView) findViewById(R.id.spring_view);
        mSpringView.setHeader(new d(this, R.drawable.progress_small, R.drawable.arrow_down));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(new SpringView.b() {
            @Override
            public void onRefresh() {
                // Refresh reloads the same user's posts; load-more does nothing, so there is no
                // paging.
                mPresenter.getAppDynamic(qq);
            }

            @Override
            public void onLoadmore() {

            }
        });
        listAdapter = new DynamicListAdapter(this);
        listView.setAdapter(listAdapter);
        listAdapter.setClosure(new Closure<String>() {
            @Override
            public void execute(String e) {
                Intent intent = new Intent(FriendDynamicActivity.this, ImageViewActivity.class);
                // A downloaded copy is looked for under the IMG directory as the URL's file name
                // plus .jpg. If it exists, the viewer gets its path; otherwise it gets the file
                // name and the URL.
                String filename = FileUtil.getURlFileName(e);
                String filePath = SDKConfig.SystemConstants.IMG + "/"
                        + filename + ".jpg";
                if (FileUtil.isFileExist(filePath)) {
                    intent.putExtra("filepath", filePath);
                } else {
                    intent.putExtra("filename", filename);
                    intent.putExtra("key_url", e);
                }
                startActivity(intent);
            }
        });
        // Long-pressing a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(listView);

    }

    private void saveImage(String imgUrl) {
        ImageUtils.saveImageFromHttp(SDKConfig.mContext, imgUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == RELAY_MESSAGE && resultCode == RESULT_OK) {
            final List<RoleModel> chooseItems = (List<RoleModel>)
                    intent.getSerializableExtra("identify");
            // Nothing is sent when there are no picks or no forward is pending. The cover image is
            // downloaded first, and the relay runs in the save callback with the string that
            // callback passes back.
            if (chooseItems != null && currentIndex >= 0) {
                DynamicData data = dynamicDatas.get(currentIndex);
                ImageUtils.saveImageFromHttp(SDKConfig.mContext, data.getsCoverUrl(), new Closure<String>() {
                    @Override
                    public void execute(String e) {
                        TimPresenter.relayImageMessage(chooseItems, e);
                    }
                });
                // Cleared right after the download starts, so a later result cannot reuse the same
                // post.
                currentIndex = -1;
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The menu position indexes dynamicDatas, the same list the adapter was given.
        DynamicData data = dynamicDatas.get(info.position);
        // Item ids 1 and 2 are the ones added in onCreateContextMenu.
        switch (item.getItemId()) {
            case 1:// 保存
                if (data != null) {
                    saveImage(data.getsCoverUrl());
                }
                break;
            case 2:// 转发给好友
                currentIndex = info.position;
                Intent intent = new Intent(this, ChooseFriendsActivity.class);
                // relay_chat makes the picker return the chosen roles under identify instead of
                // editing a group.
                intent.putExtra("relay_chat", true);
                startActivityForResult(intent, RELAY_MESSAGE);
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qq = getIntent().getStringExtra("user_key");
        // mPresenter is assigned only in setPresenter, so the next line relies on that callback
        // having run during this construction.
        new FriendPresenter(this);
        mPresenter.getAppDynamic(qq);
    }

    @Override
    public int getLayout_id() {
        return R.layout.activity_friend_dynamic;
    }

    @Override
    public void setPresenter(FriendContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, 1, 0, getString(R.string.chat_save));
        menu.add(0, 2, 0, getString(R.string.chat_send_friend));
    }

    @Override
    public void onSuccessDynamicInfo(DynamicResult result) {
        // Called first on both the success and the error path.
        mSpringView.a();
        // A null result or a null list keeps the posts already shown.
        if (result != null && result.getDynamicDatas() != null) {
            dynamicDatas.clear();
            dynamicDatas.addAll(result.getDynamicDatas());
            listAdapter.setDynamicDatas(dynamicDatas);
        }
    }

    @Override
    public void getError(ErrorItem errorItem) {
        mSpringView.a();
    }
}
