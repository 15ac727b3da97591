/*
 * Fragment that shows the latest completed rooms for one role, passed in as a serialized
 * RoleModel, and opens a member list when a room is tapped. It is the view side of a presenter.
 * onCreate creates the presenter and asks it for the role's rooms, and the answer returns through
 * getUserCompleteRoom, which copies it into the list the adapter was built on. Pull-to-refresh
 * repeats both the header setup in initData and the presenter request. Only getUserCompleteRoom
 * and getError act on their input; the other view callbacks are empty.
 */
package com.tencent.mstory2gamer.ui.index.fragment.me.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.liaoinstan.springview.a.d;
import com.liaoinstan.springview.widget.SpringView;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.CompleteRoomMemberModel;
import com.tencent.mstory2gamer.api.model.CompleteRoomModel;
import com.tencent.mstory2gamer.api.model.EquipModel;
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
import com.tencent.mstory2gamer.ui.adapter.CompleteRoomListAdapter;
import com.tencent.mstory2gamer.ui.webview.WebViewActivity;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.image.VImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CompleteRoomFragment extends BaseGameFragment implements FriendGameContract.GameView{

    private TextView titleView;
    private ListView listView;
    private ImageView showNoDataImage;
    private SpringView mSpringView;

    private CompleteRoomListAdapter completeRoomListAdapter;

    /**
     * Role whose rooms are shown, taken from the arguments; its isMe and iFriendSecretUin drive
     * the request, and its id is passed on to the member screen.
     */
    private RoleModel mRoleModel = null;
    /**
     * The adapter holds this same list instance, so results are copied into it rather than
     * replacing the field.
     */
    private List<CompleteRoomModel> completeRoomModels = new ArrayList<>();
    private FriendGameContract.Presenter mPresenter;

    /**
     * Stores the role under "role_key" so that onCreate can read it back from the fragment's
     * arguments.
     */
    public static CompleteRoomFragment newInstance(RoleModel roleModel) {
        CompleteRoomFragment completeRoomFragment = new CompleteRoomFragment();
        Bundle args = new Bundle();
        args.putSerializable("role_key", roleModel);
        completeRoomFragment.setArguments(args);
        return completeRoomFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.complete_room_fragment, container, false);
        // initView must come before initData, because initData writes into titleView and
        // showNoDataImage, which initView looks up.
        initView("");
        initData();
        return  mRootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPresenter is assigned only in setPresenter, so the request below depends on this
        // construction having called it back.
        new FriendGamePresenter(this);
        // The null check keeps a role that is already held from being read again.
        if (getArguments() != null && mRoleModel == null) {
            mRoleModel = (RoleModel) getArguments().getSerializable("role_key");
        }
        // onCreate runs before onCreateView, so this first fetch is sent before the list and
        // refresh views have been built.
        mPresenter.getUserLatestCompleteRoom(mRoleModel.isMe, mRoleModel.iFriendSecretUin);
    }

    @Override
    protected void initData() {
        // Looks up the header entry for the keys "30" and "my"; if none is found, the title and
        // image are left as the layout set them.
        final GameAreaModel gameDataModel = GameDataModel.getInstance()
                .findGameDataModel("30", "my");
        if (gameDataModel != null) {
            titleView.setText(gameDataModel.getName());
            if (StringUtils.isNotEmpty(gameDataModel.getImageUrl())) {
                // The image doubles as the empty-state view: hidden once rooms are loaded, shown
                // otherwise. On the first call the list is still empty, so the image shows.
                showNoDataImage.setVisibility(completeRoomModels != null && completeRoomModels.size() > 0 ? View.GONE : View.VISIBLE);
                VImageLoader.displayImage(gameDataModel.getImageUrl(), showNoDataImage, R.color.transparent);
                showNoDataImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap opens the entry's link in the web view only when a link is set.
                        if (StringUtils.isNotEmpty(gameDataModel.getLink())) {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("key_url", gameDataModel.getLink());
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    private void setupSpringView() {
        mSpringView.setHeader(new d(getActivity(), R.drawable.progress_small, R.drawable.arrow_down));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(new SpringView.b() {
            @Override
            public void onRefresh() {
                // A refresh reads the header entry again and repeats the room request; the answer
                // arrives in getUserCompleteRoom or getError.
                initData();
                mPresenter.getUserLatestCompleteRoom(mRoleModel.isMe, mRoleModel.iFriendSecretUin);
            }

            @Override
            public void onLoadmore() {

            }
        });
    }

    @Override
    protected void initView(String title) {
        mSpringView = (SpringView) getView(R.id.spring_view);
        titleView = (TextView) getView(R.id.text_title);
        listView = (ListView) getView(R.id.list_view);
        showNoDataImage = (ImageView) getView(R.id.image_show_no_date);
        completeRoomListAdapter = new CompleteRoomListAdapter(mContext, completeRoomModels);
        listView.setAdapter(completeRoomListAdapter);
        setupSpringView();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the backing list directly. The room goes under
                // "role_key" and the role id under "user_key", which the member screen compares
                // against to close itself.
                CompleteRoomModel completeRoomModel = completeRoomModels.get(position);
                if (completeRoomModel != null) {
                    Intent intent = new Intent(mContext, CompleteRoomMemberActivity.class);
                    intent.putExtra("role_key", completeRoomModel);
                    intent.putExtra("user_key", mRoleModel.id);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setPresenter(FriendGameContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getUserCompleteRoom(List<CompleteRoomModel> completeRoomModels) {
        // Both result paths call mSpringView.a() first, so a pull-to-refresh gets the same call
        // whether the request succeeds or fails.
        mSpringView.a();
        // A null or empty result shows the empty-state image; a null result also leaves the
        // earlier rows in place, while an empty one clears them.
        showNoDataImage.setVisibility(completeRoomModels != null && completeRoomModels.size() > 0 ? View.GONE : View.VISIBLE);
        if (completeRoomModels != null) {
            this.completeRoomModels.clear();
            this.completeRoomModels.addAll(completeRoomModels);
            completeRoomListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getCompleteRoomMembers(List<CompleteRoomMemberModel> completeRoomMemberModels) {

    }

    @Override
    public void getSkills(GameSkillModel gameSkillModel) {

    }

    @Override
    public void getFishRecord(List<FishRecordModel> fishRecordModels) {

    }

    @Override
    public void getPackageInfo(PackageInfoModel packageInfoModel) {

    }

    @Override
    public void getEquipInfo(List<EquipModel> equipModels) {

    }

    @Override
    public void getUGCSell(List<UGCSellRecordModel> ugcSellRecordModels) {

    }

    @Override
    public void getError(ErrorItem errorItem) {
        // Errors change no rows; only the spring view call is made.
        mSpringView.a();
    }
}
