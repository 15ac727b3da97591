package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.im.CustomMessage;
import com.tencent.mstory2gamer.api.model.im.TextMessage;
import com.tencent.mstory2gamer.database.model.LastTIMMessage;
import com.tencent.mstory2gamer.ui.view.CircleImageView;
import com.tencent.mstory2gamer.ui.view.circularavatar.CircularImageLoader;
import com.tencent.mstory2gamer.ui.view.circularavatar.CircularImageView;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.mstory2gamer.utils.im.TimeUtil;
import com.tencent.sdk.image.VImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChatFriendListAdapter extends BaseGameAdapter<LastTIMMessage> {


	public ChatFriendListAdapter(Context mContext, List<LastTIMMessage> list) {
		super(mContext,list);
	}

	/**
	 * Builds the preview from all elements of the message. When none is plain text, as in a
	 * face-only message, a leading space is inserted before the result.
	 */
	private void setDesText(TIMMessage message,TextView textView){
		List<TIMElem> list = new ArrayList<TIMElem>();
		boolean hasText = false;
		for (int i = 0; i < message.getElementCount(); ++i) {
			TIMElem elem = message.getElement(i);
			list.add(elem);
			if (elem.getType() == TIMElemType.Text) {
				hasText = true;
			}
		}

		SpannableStringBuilder builder = TextMessage.getString(list, 18,mContext);
		if (!hasText) {
			builder.insert(0," ");
		}
		textView.setText(builder);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.item_chat_friend, null);
		}

		CircleImageView mIvIcon = ViewHolder.get(convertView, R.id.mIvIcon);
		final CircularImageView circularImageView = ViewHolder.get(convertView, R.id.group_icon);
		ImageView image_point = ViewHolder.get(convertView, R.id.image_point);
		TextView mTvNickName = ViewHolder.get(convertView, R.id.mTvNickName);
		TextView text_des = ViewHolder.get(convertView, R.id.text_des);
		TextView mTvTime = ViewHolder.get(convertView, R.id.mTvTime);
		
		final LastTIMMessage model = getItem(position);
		// Single chats show the peer's face, or the default icon when the face URL is empty. The
		// nickname is left unchanged if no profile is loaded.
		if (model.getConversationType() == TIMConversationType.C2C){
			circularImageView.setVisibility(View.GONE);
			mIvIcon.setVisibility(View.VISIBLE);
			TIMUserProfile userProfile = model.getUserProfile();
			if(userProfile != null){
				if (StringUtils.isNotEmpty(userProfile.getFaceUrl())){
					VImageLoader.displayImage(userProfile.getFaceUrl(), mIvIcon);
				}else{
					mIvIcon.setImageResource(R.mipmap.game_default_icon);
				}
				mTvNickName.setText(userProfile.getNickName());
			}
		}else if(model.getConversationType() == TIMConversationType.Group){
			TIMGroupDetailInfo groupDetailInfo = model.getGroupDetailInfo();
			if(groupDetailInfo != null){
				mTvNickName.setText(groupDetailInfo.getGroupName());
			}
			// Groups with more than one member get a composite avatar drawn by the loader
			// callback. A single non-null member shows its own icon, which assumes members are
			// RoleModel instances.
			if(model.getGroupMemberInfos() != null && model.getGroupMemberInfos().size() > 1) {
				circularImageView.setVisibility(View.VISIBLE);
				mIvIcon.setVisibility(View.GONE);
				CircularImageLoader circularImageLoader = new CircularImageLoader(mContext,model.getGroupMemberInfos(),new Closure<ArrayList<Bitmap>>(){
					@Override
					public void execute(ArrayList<Bitmap> circularImageInfo) {
						circularImageView.setImageBitmaps(circularImageInfo);
					}
				});
			}else if(model.getGroupMemberInfos() != null && model.getGroupMemberInfos().size() > 0 && model.getGroupMemberInfos().get(0) != null){
				if(StringUtils.isNotEmpty(((RoleModel) model.getGroupMemberInfos().get(0)).icon)){
					VImageLoader.displayImage(((RoleModel) model.getGroupMemberInfos().get(0)).icon,mIvIcon);
				}
			}
		}
		// Only the first element decides the preview, so every message here must have at least one
		// element. Text and face messages show their content, others show a bracketed label, and
		// group tips show nothing.
		switch (model.getMessage().getElement(0).getType()){
			case Text:
			case Face:
				setDesText(model.getMessage(), text_des);
				break;
			case Image:
				text_des.setText("[图片]");
				break;
			case Sound:
				text_des.setText("[语音]");
				break;
			case Video:
				text_des.setText("[小视频]");
				break;
			case GroupTips:
				text_des.setText("");
				break;
			case File:
				text_des.setText("[文件]");
				break;
			case Custom:
				if (CustomMessage.isGifMessage(model.getMessage())){
					text_des.setText("[表情]");
				}else if (CustomMessage.isWebShareMessage(model.getMessage())) {
					text_des.setText("[分享]");
				}else{
					text_des.setText("");
				}
				break;
			default:
				break;
		}
		//这边判断最后一条 消息 是不是已读 已读的话 就不显示这个样子了
		if(!model.getMessage().isRead() && !model.getMessage().isSelf()){
			image_point.setVisibility(View.VISIBLE);
		}else{
			image_point.setVisibility(View.GONE);
		}
		mTvTime.setText(TimeUtil.getChatTimeStr(model.getMessage().timestamp()));
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
