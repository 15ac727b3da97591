/*
 * Activity that lists the members of one completed room and opens a member's profile when the
 * adapter reports a tap. onCreate reads the room and the caller's user id from the intent and
 * closes at once if the room is missing. Otherwise it creates the presenter, builds the list in
 * initView, then fills the header and requests the members in initData. Members arrive through
 * getCompleteRoomMembers and are copied into the list the adapter was built on. Pull-to-refresh
 * sends the same request again.
 */
package com.tencent.mstory2gamer.ui.index.fragment.me.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.liaoinstan.springview.a.d;
import com.liaoinstan.springview.widget.SpringView;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.CompleteRoomMemberModel;
import com.tencent.mstory2gamer.api.model.CompleteRoomModel;
import com.tencent.mstory2gamer.api.model.EquipModel;
import com.tencent.mstory2gamer.api.model.FishRecordModel;
import com.tencent.mstory2gamer.api.model.GameDataModel;
import com.tencent.mstory2gamer.api.model.GameSkillModel;
import com.tencent.mstory2gamer.api.model.PackageInfoModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.UGCSellRecordModel;
import com.tencent.mstory2gamer.presenter.friend.FriendGameContract;
import com.tencent.mstory2gamer.presenter.friend.FriendGamePresenter;
import com.tencent.mstory2gamer.ui.adapter.CompleteRoomMemberListAdapter;
import com.tencent.mstory2gamer.ui.friend.OtherInfoIndexActivity;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.base.ui.BaseActivity;
import com.tencent.sdk.utils.Aes4Utils;

import java.util.ArrayList;
import java.util.List;

public class CompleteRoomMemberActivity extends BaseActivity implements FriendGameContract.GameView {

    private ListView listView;
    private SpringView mSpringView;

    private CompleteRoomMemberListAdapter completeRoomMemberListAdapter;
    private List<CompleteRoomMemberModel> completeRoomMemberModels = new ArrayList<>();
    private CompleteRoomModel completeRoomModel;
    private FriendGameContract.Presenter mPresenter;
    /**
     * Id the caller passed as "user_key"; a member whose derived id equals it closes this screen
     * instead of opening a profile.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_info_list_activity);
        completeRoomModel = (CompleteRoomModel) getIntent().getSerializableExtra("role_key");
        userId = getIntent().getStringExtra("user_key");
        // Without a room there is no GUID to request, so the screen finishes before any view or
        // presenter is set up.
        if (completeRoomModel == null) {
            finish();
        } else {
            // mPresenter is assigned only in setPresenter, and initData relies on that when it
            // sends the request.
            new FriendGamePresenter(this);
            // initView must run first, because an answer to initData's request goes into the
            // adapter and spring view created there.
            initView();
            initData();
        }
    }

    private void initData() {
        TextView titleText = (TextView) findViewById(R.id.title_text);
        ImageView imageView = (ImageView) findViewById(R.id.left_arrow_img);
        TextView titleView = (TextView) findViewById(R.id.text_title);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layout_title);
        // The title bar is made visible here, and its left arrow closes the screen.
        linearLayout.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The header shows the name found for the keys "30" and "my", and the title text shows the
        // room name.
        titleView.setText(GameDataModel.getInstance().findGameDataName("30", "my"));
        titleText.setText(completeRoomModel.getvRoomName());
        mPresenter.getSpecifyCompleteRoom(completeRoomModel.getvRoomGUID());
    }

    private void initView() {
        mSpringView = (SpringView) findViewById(R.id.spring_view);
        listView = (ListView) findViewById(R.id.list_view);

        completeRoomMemberListAdapter = new CompleteRoomMemberListAdapter(this, completeRoomMemberModels);
        listView.setAdapter(completeRoomMemberListAdapter);
        setupSpringView();

        // Taps reach this screen through the adapter's closure rather than through an item click
        // listener on the list.
        completeRoomMemberListAdapter.setCompleteRoomMemberModelClosure(new Closure<CompleteRoomMemberModel>() {
            @Override
            public void execute(CompleteRoomMemberModel completeRoomMemberModel) {
                if (completeRoomMemberModel != null) {
                    // A new RoleModel is built from the member's secret uin; the plain id is
                    // derived from it by Aes4Utils.decryptUIN and is also copied into qq before
                    // the profile screen opens.
                    RoleModel roleModel = new RoleModel();
                    roleModel.iFriendSecretUin = completeRoomMemberModel.getiSecretUin();
                    roleModel.id = Aes4Utils.decryptUIN(roleModel.iFriendSecretUin);

                    // If the id matches the caller's, the member is that same user, so the screen
                    // just closes.
                    if (StringUtils.equals(roleModel.id, userId)) {
                        finish();
                    } else {
                        // type_friend is set to 2, the same value the visitor list sets before
                        // opening this profile screen.
                        roleModel.type_friend = 2;
                        roleModel.qq = roleModel.id;
                        Intent intent = new Intent(CompleteRoomMemberActivity.this, OtherInfoIndexActivity.class);
                        intent.putExtra("role_key", roleModel);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void setupSpringView() {
        mSpringView.setHeader(new d(this, R.drawable.progress_small, R.drawable.arrow_down));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(new SpringView.b() {
            @Override
            public void onRefresh() {
                // A refresh repeats the request for the same room GUID.
                mPresenter.getSpecifyCompleteRoom(completeRoomModel.getvRoomGUID());
            }

            @Override
            public void onLoadmore() {

            }
        });
    }

    @Override
    public void setPresenter(FriendGameContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getUserCompleteRoom(List<CompleteRoomModel> completeRoomModels) {

    }

    @Override
    public void getCompleteRoomMembers(List<CompleteRoomMemberModel> completeRoomMemberModels) {
        // mSpringView.a() runs on both success and error; a null member list leaves the current
        // rows as they are.
        mSpringView.a();
        if (completeRoomMemberModels != null) {
            this.completeRoomMemberModels.clear();
            // The rows are copied into the adapter's own list instance and the adapter is then
            // notified, so it picks up the new rows.
            this.completeRoomMemberModels.addAll(completeRoomMemberModels);
            completeRoomMemberListAdapter.notifyDataSetChanged();
        }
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
        // Errors leave the rows untouched; only the spring view call is made.
        mSpringView.a();
    }
}
