/*
 * Shows a game role's fishing records and UGC sale records in one list, plus a skill pager, for
 * either the user's own role or a friend's. onCreate registers a FriendGamePresenter and requests
 * skill info and the latest fishing records. getFishRecord rebuilds the shared list from fishing
 * entries and then requests UGC sales; getUGCSell appends those, sorts the whole list by time and
 * notifies the adapter. The list object fishAndUgcModels is shared with FishAndUgcListAdapter, so
 * it is changed in place rather than replaced. Pull-to-refresh repeats the same request chain, and
 * taps open a buyer profile or a web page.
 */
package com.tencent.mstory2gamer.ui.index.fragment.me.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.liaoinstan.springview.a.d;
import com.liaoinstan.springview.widget.SpringView;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.CompleteRoomMemberModel;
import com.tencent.mstory2gamer.api.model.CompleteRoomModel;
import com.tencent.mstory2gamer.api.model.EquipModel;
import com.tencent.mstory2gamer.api.model.FishAndUgcModel;
import com.tencent.mstory2gamer.api.model.FishRecordModel;
import com.tencent.mstory2gamer.api.model.GameAreaModel;
import com.tencent.mstory2gamer.api.model.GameDataModel;
import com.tencent.mstory2gamer.api.model.GameSkillModel;
import com.tencent.mstory2gamer.api.model.PackageInfoModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.UGCSellRecordModel;
import com.tencent.mstory2gamer.presenter.friend.FriendGameContract;
import com.tencent.mstory2gamer.presenter.friend.FriendGamePresenter;
import com.tencent.mstory2gamer.ui.BaseGameFragment;
import com.tencent.mstory2gamer.ui.adapter.FishAndUgcListAdapter;
import com.tencent.mstory2gamer.ui.friend.OtherInfoIndexActivity;
import com.tencent.mstory2gamer.ui.view.GameRecordPagerView;
import com.tencent.mstory2gamer.ui.webview.NoShareWebViewActivity;
import com.tencent.mstory2gamer.ui.webview.WebViewActivity;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.MtaUtil;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.image.VImageLoader;
import com.tencent.sdk.utils.Aes4Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FishRecordFragment extends BaseGameFragment implements FriendGameContract.GameView {

    private GameRecordPagerView gameRecordPagerView;
    private SpringView mSpringView;
    private FriendGameContract.Presenter mPresenter;
    /**
     * Role whose records are shown, read from the "role_key" argument in onCreate; every presenter
     * request here needs it non-null for its isMe flag and iFriendSecretUin.
     */
    private RoleModel mRoleModel = null;
    private ImageView showNoDataImage;
    /**
     * Last skill data delivered to getSkills; while it is null, setupSkills hides the skill pager.
     */
    private GameSkillModel skillModel;
    private TextView titleView;
    private ListView listView;
    private FishAndUgcListAdapter fishAndUgcListAdapter;

    /**
     * Backing list for the adapter, created once here; the callbacks clear, append to and sort
     * this same instance so the adapter built in initView keeps seeing it.
     */
    private List<FishAndUgcModel> fishAndUgcModels=new ArrayList<>();

    /**
     * Stores the role under "role_key", the key onCreate reads back, so a fragment created without
     * this factory has no role to load.
     */
    public static FishRecordFragment newInstance(RoleModel roleModel) {
        FishRecordFragment fragment = new FishRecordFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("role_key", roleModel);
        fragment.setArguments(arguments);
        return fragment;
    }


    /**
     * The role's binding data is passed along with the skills, so mRoleModel must already be set
     * whenever skill data is present.
     */
    private void setupSkills() {
        gameRecordPagerView.setVisibility(skillModel==null?View.GONE:View.VISIBLE);
        if (skillModel != null) {
            gameRecordPagerView.setupViewPager(skillModel,mRoleModel.mBindingData);
        }
    }

    /**
     * Only pull-down refresh does any work; the load-more callback is left empty.
     */
    private void setupSpringView() {
        mSpringView.setHeader(new d(getActivity(), R.drawable.progress_small, R.drawable.arrow_down));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(new SpringView.b() {
            @Override
            public void onRefresh() {
                // Refresh first re-applies the header image and skill pager from cached data, then
                // re-requests skills and fishing records; UGC sales follow automatically because
                // getFishRecord requests them.
                initData();

                mPresenter.getSkillInfo(mRoleModel.isMe, mRoleModel.iFriendSecretUin);
                mPresenter.getLatestFishRecord(mRoleModel.isMe, mRoleModel.iFriendSecretUin);

            }

            @Override
            public void onLoadmore() {

            }
        });
    }

    @Override
    public void getCompleteRoomMembers(List<CompleteRoomMemberModel> items) {

    }

    @Override
    public void getEquipInfo(List<EquipModel> data) {

    }

    @Override
    public void getError(ErrorItem msg) {
        mSpringView.a();
    }

    /**
     * Fishing records replace the list contents, but a null list leaves the current entries in
     * place; UGC sales are requested either way and are appended to whatever the list then holds.
     */
    @Override
    public void getFishRecord(List<FishRecordModel> aItems) {
        if(aItems != null){
            fishAndUgcModels.clear();
            for(int i = 0 ; i < aItems.size() ; i ++){
                // Records without an event time are dropped; of three records where one has an
                // empty time, two type-0 entries are added.
                if(StringUtils.isNotEmpty(aItems.get(i).getDtEventTime())){
                    // type 0: fishing record
                    FishAndUgcModel model = new FishAndUgcModel(0,aItems.get(i));
                    fishAndUgcModels.add(model);
                }
            }
            fishAndUgcListAdapter.notifyDataSetChanged();
        }

        // The placeholder shows only while the list is empty; at this point it reflects fishing
        // records alone, and getUGCSell recomputes it after the sales are merged in.
        showNoDataImage.setVisibility(fishAndUgcModels != null && fishAndUgcModels.size() > 0 ? View.GONE : View.VISIBLE);
        // UGC sell records are loaded after the fishing records and appended to the same list
        mPresenter.getLatestUGCSellRecord(mRoleModel.isMe,mRoleModel.iFriendSecretUin);

    }

    @Override
    public void getPackageInfo(PackageInfoModel data) {

    }

    @Override
    public void getSkills(GameSkillModel data) {
        mSpringView.a();
        skillModel = data;

        setupSkills();
    }

    /**
     * Appends type-1 entries without clearing, relying on getFishRecord having reset the list just
     * before it requested sales, then sorts the merged list. Fishing times 100 and 300 plus a sale
     * at 200 end up ordered 300, 200, 100.
     */
    @Override
    public void getUGCSell(List<UGCSellRecordModel> aItems) {
        if(aItems!=null){
            for(int i = 0 ; i < aItems.size() ; i++){
                if(StringUtils.isNotEmpty(aItems.get(i).getDtEventTime())) {
                    // type 1: UGC sell record
                    FishAndUgcModel model = new FishAndUgcModel(1,aItems.get(i));
                    fishAndUgcModels.add(model);
                }
            }
        }

        showNoDataImage.setVisibility(fishAndUgcModels != null && fishAndUgcModels.size() > 0 ? View.GONE : View.VISIBLE);
        if(fishAndUgcModels.size()>0) {
            // newest first
            Collections.sort(fishAndUgcModels, new Comparator<FishAndUgcModel>() {
                @Override
                public int compare(FishAndUgcModel model1, FishAndUgcModel model2) {
                    // Larger times sort first; with times 200 and 100, the 200 entry stays ahead.
                    return Long.compare(model2.getTime(), model1.getTime());
                }
            });
        }
        // The adapter is notified again here once the UGC sell records have been merged and
        // sorted.
        fishAndUgcListAdapter.notifyDataSetChanged();
    }

    @Override
    public void getUserCompleteRoom(List<CompleteRoomModel> days) {

    }


    @Override
    protected void initData() {
        // Looks up the game entry for the keys "40" and "my" in the GameDataModel singleton; when
        // none is found, the title, placeholder and skill pager are all left untouched.
        final GameAreaModel gameDataModel = GameDataModel.getInstance().findGameDataModel("40","my");
        if(gameDataModel!=null){
            titleView.setText(gameDataModel.getName());
            if(StringUtils.isNotEmpty(gameDataModel.getImageUrl())) {

                // Visibility is set before the image loads, so a non-empty list keeps the
                // placeholder hidden even after the image arrives.
                showNoDataImage.setVisibility(fishAndUgcModels != null && fishAndUgcModels.size() > 0 ? View.GONE : View.VISIBLE);
                VImageLoader.displayImage(gameDataModel.getImageUrl(), showNoDataImage,R.color.transparent);
                // Tapping the placeholder opens the entry's link in a WebViewActivity, and only
                // when a link is present.
                showNoDataImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(StringUtils.isNotEmpty(gameDataModel.getLink())){
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("key_url",gameDataModel.getLink());
                            startActivity(intent);
                        }
                    }
                });
            }
            // Because this call sits inside the null check, the skill pager is refreshed here only
            // when the game entry exists.
            setupSkills();
        }


    }

    /**
     * The title argument is unused; views are looked up from mRootView, so onCreateView must
     * inflate it first.
     */
    @Override
    protected void initView(String title) {
        gameRecordPagerView = (GameRecordPagerView) getView(R.id.game_viewpager);
        mSpringView = (SpringView) getView(R.id.spring_view);
        showNoDataImage = (ImageView) getView(R.id.image_show_no_date);
        titleView = (TextView) getView(R.id.text_title);
        listView = (ListView) getView(R.id.list_view);
        // The adapter holds the fragment's own list, so notifyDataSetChanged in the callbacks is
        // enough to redraw after a change.
        fishAndUgcListAdapter = new FishAndUgcListAdapter(mContext,fishAndUgcModels);
        listView.setAdapter(fishAndUgcListAdapter);
        fishAndUgcListAdapter.setFishAndUgcModelClosure(new Closure<FishAndUgcModel>() {
            @Override
            public void execute(FishAndUgcModel model) {
                if(model!=null){
                    // Only type 1 (UGC sale) rows react to taps; fishing rows match no case and do
                    // nothing.
                    switch (model.getType()){
                        case 1:
                            // open the buyer's profile
                            UGCSellRecordModel ugcSellRecordModel = model.getUgcSellRecordModel();
                            // Builds a friend role from the buyer's encrypted uin, with id and qq
                            // both set to what Aes4Utils.decryptUIN returns; any exception while
                            // decrypting or starting the activity is printed and the tap is
                            // ignored.
                            try {
                                RoleModel roleModel=new RoleModel();
                                roleModel.type_friend=2;
                                roleModel.iFriendSecretUin=ugcSellRecordModel.getiSecretBuyerUin();
                                roleModel.id= Aes4Utils.decryptUIN(roleModel.iFriendSecretUin);
                                roleModel.qq=roleModel.id;
                                Intent intent = new Intent(getActivity(), OtherInfoIndexActivity.class);
                                intent.putExtra("role_key", roleModel);
                                startActivity(intent);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            }
        });
        gameRecordPagerView.setSetOnItemListener(new Closure<Integer>() {
            @Override
            public void execute(Integer data) {
                // Pager positions 0 and 1 each log a click through MtaUtil and then open a fixed
                // event page in NoShareWebViewActivity; any other position does nothing.
                if(data==0){
                    Intent intent = new Intent(getActivity(), NoShareWebViewActivity.class);
                    intent.putExtra("key_url","http://game.example/app/event/diaoyu.shtml");
                    intent.putExtra("key_webview_title","钓鱼");
                    MtaUtil.clickRecord(getActivity(), "my_diaoyu");
                    startActivity(intent);
                }else if(data==1){
                    Intent intent = new Intent(getActivity(), NoShareWebViewActivity.class);
                    intent.putExtra("key_url","http://game.example/app/event/yanzou.shtml");
                    intent.putExtra("key_webview_title","演奏");
                    MtaUtil.clickRecord(getActivity(), "my_yanzou");
                    startActivity(intent);
                }
            }
        });
        setupSpringView();

    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the host.
        return false;
    }


    /**
     * The presenter must be built before the two requests below, since mPresenter is only assigned
     * while it is being constructed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the presenter registers itself through setPresenter
        new FriendGamePresenter(this);

        // Arguments are read only when no role is set yet, so an existing mRoleModel is kept.
        if (getArguments() != null && mRoleModel == null) {
            mRoleModel = (RoleModel) getArguments().getSerializable("role_key");
        }

        // These requests go out before onCreateView has bound the views that getSkills and
        // getFishRecord update.
        mPresenter.getSkillInfo(mRoleModel.isMe, mRoleModel.iFriendSecretUin);

        mPresenter.getLatestFishRecord(mRoleModel.isMe, mRoleModel.iFriendSecretUin);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fish_record_fragment, container, false);

        // initView must run before initData, which writes to titleView and showNoDataImage.
        initView("");
        initData();

        return mRootView;
    }

    @Override
    public void setPresenter(FriendGameContract.Presenter presenter) {
        // Called while FriendGamePresenter is being constructed in onCreate, which is the only
        // place mPresenter is set.
        mPresenter = presenter;
    }

}
