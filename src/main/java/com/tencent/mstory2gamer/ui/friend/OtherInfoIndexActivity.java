/*
 * Profile screen for another player, built from the RoleModel passed under the intent key
 * "role_key". initView reads that model and wires two web links and the "+好友" button. onCreate
 * then fills in the model's encrypted id and self flag and hosts a UserFragment in view-only mode.
 * Fragment events come back through onFragmentInteraction and are routed to other screens. Friend
 * requests and likes go through FriendContract.Presenter, whose results arrive in the callbacks at
 * the end of the file.
 */
package com.tencent.mstory2gamer.ui.friend;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.TIMConversationType;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.AlbumModel;
import com.tencent.mstory2gamer.api.model.Facemodel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.presenter.friend.FriendContract;
import com.tencent.mstory2gamer.presenter.friend.FriendPresenter;
import com.tencent.mstory2gamer.ui.BaseGameFragmentActivity;
import com.tencent.mstory2gamer.ui.index.fragment.UserFragment;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.utils.Aes4Utils;
import com.tencent.sdk.utils.StringUtils;
import com.tencent.sdk.utils.ToastHelper;

public class OtherInfoIndexActivity extends BaseGameFragmentActivity implements FriendContract.ViewOtherInfo
{
	/**
	 * Assigned only in setPresenter. Every presenter call here assumes it is already set.
	 */
	private FriendContract.Presenter mPresenter;

	private RoleModel mRoleModel;
	private TextView mTvLikeNumber,mBtnInfo;

	@Override
	public int getLayout_id() {
		return R.layout.activity_other_info_index;
	}

	@Override
	protected void initView() {
		initTopTitle("");
		mTv_right.setText("+好友");
		mTv_right.setVisibility(View.VISIBLE);
		mIv_right.setVisibility(View.GONE);
		// onCreate dereferences mRoleModel right after super.onCreate, so this read must have
		// happened by then; a missing extra fails there.
		mRoleModel = (RoleModel) getIntent().getSerializableExtra("role_key");
		mTvLikeNumber = (TextView) getView(R.id.mTvLikeNumber);
		mBtnInfo = (TextView) getView(R.id.mBtnInfo);
		mBtnInfo.setText("TA的数据");
		findViewById(R.id.layout_game).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes encrypt_qq as sOpenId and adds innerIndex=1, which the area link below
				// leaves out. encrypt_qq is only set in onCreate.
				String url = "https://mxd2.qq.com/act/a20160809moments/index.htm?sOpenId=" + mRoleModel.encrypt_qq + "&innerIndex=1";
				goWebViewActivity(url);
			}
		});
		findViewById(R.id.layout_area).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "https://mxd2.qq.com/act/a20160809moments/index.htm?sOpenId=" + mRoleModel.encrypt_qq;
				goWebViewActivity(url);
			}
		});
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new FriendPresenter(this);
		// When the role has no secret uin, one is derived by encrypting its id. It is then copied
		// into encrypt_qq, which both web links use.
		if(StringUtils.isEmpty(mRoleModel.iFriendSecretUin))
		{
			mRoleModel.iFriendSecretUin=Aes4Utils.encryptQQ(mRoleModel.id);
		}
		mRoleModel.encrypt_qq=mRoleModel.iFriendSecretUin;
		// Clears checkParams and recomputes isMe by comparing the role id with the signed-in
		// user's id before the fragment receives the model.
		mRoleModel.checkParams=null;
		mRoleModel.isMe= StringUtils.equals(mRoleModel.id, UserModel.getInstance().id);
		// The second argument, true, is the flag this screen passes to UserFragment when showing
		// someone else's profile.
		addFragmentContent(UserFragment.newInstance(mRoleModel,true),R.id.mFrameLayout);
	}

	@Override
	public void onFragmentInteraction(Object role,int type)
	{
		super.onFragmentInteraction(role,type);
		// Maps fragment event codes to navigation. The payload type depends on the code: RoleModel
		// for 4, 12, 13 and 18, String for 8, and AlbumModel for 11. Codes 16 closes this screen,
		// and unlisted codes are ignored.
		switch (type)
		{
			case 2:
				goConvertActivity();
				break;
			case 3:
				goSignatureEditorctivity();
				break;
			case 4:
				goMedalActivity((RoleModel) role);
				break;
			case 5:
				goSeetingActivity();
				break;
			case 6:
				goUserCenterActivity();
				break;
			case 7:
				goSearchFriendActivity();
				break;
			case 8:
				goFriendDynamicActivity((String) role);
				break;
			case 9:
				goIMDemoActivity("");
				break;
			case 11:
				goAlbumDetailActivity((AlbumModel) role);
				break;
			case 12:
				goChatActivity((RoleModel) role, TIMConversationType.C2C);
				break;
			case 13:
				goOtherInfoIndexActivity((RoleModel) role);
				break;
			case 16:
				finish();
				break;
			case 18:
				goSignatureRecordactivity((RoleModel) role);
				break;
			case 19:
				goWebViewActivity("http://mxd2.qq.com/cp/a20161111tmh/index.shtml");
				break;
			default:
				break;
		}
	}

	@Override
	protected void onRightTvClick() {
		super.onRightTvClick();
		// Sends a request only when type_friend is not 1, so an existing relation never triggers a
		// new request. The first argument to friendAdd is "1".
		if(1!=mRoleModel.type_friend)
		{
			mPresenter.friendAdd("1", mRoleModel.id);
		}
	}

	@Override
	public void getError(ErrorItem errorItem) {
		handleErrorAction(errorItem);
	}

	@Override
	public void setPresenter(FriendContract.Presenter presenter) {
		mPresenter = presenter;
	}

	@Override
	public void onSuccessLikeSignature(String sId, String content, boolean isLike) {
		if(isLike)
		{
			// After a signature is liked, the profile is requested again. Unlikes do nothing.
			mPresenter.friendInfo(mRoleModel.id);
		}
	}

	@Override
	public void onSuccessLikeFace(Facemodel mFacemodel, boolean isAdd) {
		if(isAdd)
		{
			// The count is updated only when a face like was added.
			mTvLikeNumber.setText(mFacemodel.icon_count);
		}
	}

	@Override
	public void otherInfo(RoleModel roleModel) {

	}

	@Override
	public void otherGameInfo(RoleModel roleModel) {

	}

	@Override
	public void onSuccessAdd() {
		// Hides the "+好友" button once the request succeeds, so it cannot be sent again from this
		// screen.
		mTv_right.setVisibility(View.GONE);
		ToastHelper.showDefaultToast("申请成功");
	}
}
