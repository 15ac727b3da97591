/*
 * Base class for one chat row. It holds the SDK message and the group context a list adapter hands
 * it through setters: members, admins, owner, sender role and description. setupMessage draws the
 * shared parts, which are bubble backgrounds, time divider, avatar, name, admin badge and game
 * description. Subclasses fill the bubble in showMessage, and showStatus sets the send indicators.
 * A fresh token placed on the left description view lets late network callbacks tell whether the
 * holder has since been bound to another message.
 */
package com.tencent.mstory2gamer.api.model.im;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.AuthQQModel;
import com.tencent.mstory2gamer.api.model.BindingData;
import com.tencent.mstory2gamer.api.model.GameDataModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.usercenter.QQGameInfoHelper;
import com.tencent.mstory2gamer.ui.adapter.im.ChatAdapter.ViewHolder;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.KeyAndValue;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.mstory2gamer.utils.im.TimeUtil;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.image.VImageLoader;
import com.tencent.sdk.net.asy.IReturnCallback;

import java.util.List;

public abstract class Message {
	protected final String TAG = "Message";

	/**
	 * Whether the time divider is shown. Set by setHasTime.
	 */
	private boolean hasTime;

	public TIMMessage message;
	
	private List<RoleModel> allMembers;
	private List<String> admins;
	private String desc;
	private RoleModel roleModel;
	
	/**
	 * Called with the displayed sender name when the title of a group message from someone else is
	 * long-pressed.
	 */
	private Closure<String> onTitleLongClickListener;
	
	private String groupOwner;
	
	public abstract String getSummary();
	
	// 保存消息
	public abstract void save();
	
	public abstract void showMessage(ViewHolder holder, Context context);
	
	protected void clearView(ViewHolder holder) {
		getBubbleView(holder).removeAllViews();
		getBubbleView(holder).setOnClickListener(null);
	}
	
	/**
	 * Own messages use the right bubble and others the left, so subclasses must add views through
	 * this.
	 */
	public RelativeLayout getBubbleView(ViewHolder holder) {
		return message.isSelf() ? holder.rightMessage : holder.leftMessage;
	}
	
	public boolean getHasTime() {
		return hasTime;
	}

	public TIMMessage getMessage() {
		return message;
	}

	public RoleModel getRoleModel() {
		return roleModel;
	}

	/**
	 * Returns the nickname of the first member whose id matches. With no member list or no match,
	 * it returns the id itself.
	 */
	public String getRoleModle(String id) {
		if (allMembers != null) {
			for (RoleModel roleModel : allMembers) {
				if (StringUtils.equals(id, roleModel.id)) {
					return roleModel.nickName;
				}
			}
		}
		return id;
	}

	/**
	 * A null sender becomes an empty string.
	 */
	public String getSender() {
		return message.getSender() == null ? "" : message.getSender();
	}

	public boolean isSelf() {
		return message.isSelf();
	}

	public boolean isSendFail() {
		return message.status() == TIMMessageStatus.SendFail;
	}
	
	public void remove() {
		if (message != null) {
			message.remove();
		}
	}

	public void setAdmins(List<String> admins) {
		this.admins = admins;
	}

	public void setAllMembers(List<RoleModel> allMembers) {
		this.allMembers = allMembers;
	}
	
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	public String getDesc() {
		return this.desc;
	}
	public void setGroupOwner(String groupOwner) {
		this.groupOwner = groupOwner;
	}

	/**
	 * A divider shows for the first message and when the gap from the previous one exceeds 300 in
	 * timestamp units. A gap of 301 shows it, and a gap of 300 does not.
	 */
	public void setHasTime(TIMMessage lastMsg) {
		if(lastMsg == null) {
			hasTime = true;
		} else {
			long interval = message.timestamp() - lastMsg.timestamp();
			hasTime = interval > 5 * 60;
		}
	}
	
	public void setOnTitleLongClickListener(Closure<String> onTitleLongClickListener) {
		this.onTitleLongClickListener = onTitleLongClickListener;
	}
	
	public void setRoleModel(RoleModel roleModel) {
		this.roleModel = roleModel;
	}

	/**
	 * The group owner always counts as admin. With no admin list, no one else does.
	 */
	private boolean checkAdmin(String id) {
		return StringUtils.equals(id, groupOwner) ? true : admins != null && admins.contains(id);
	}
	
	/**
	 * Shows the right-side description only for a non-empty desc, otherwise hides it.
	 */
	private void showDesc(ViewHolder holder) {
		if (desc != null && !desc.equals("")) {
			holder.rightDesc.setVisibility(View.VISIBLE);
			holder.rightDesc.setText(desc);
		} else {
			holder.rightDesc.setVisibility(View.GONE);
		}
	}
	
	/**
	 * For a group message from someone else, roleModel must be set, because its id and binding
	 * data are read without a null check.
	 */
	public void setupMessage(final ViewHolder viewHolder) {
		// Backgrounds are reset on each bind because the role branch below may swap the left
		// bubble's background.
		viewHolder.rightMessage.setBackgroundDrawable(viewHolder.rightMessage.getResources().getDrawable(R.drawable.bg_bubble_blue));
		viewHolder.leftMessage.setBackgroundDrawable(viewHolder.leftMessage.getResources().getDrawable(R.drawable.bg_bubble_gray));
		// Each bind puts a new object on the tag. The async callbacks below compare against it and
		// do nothing once the holder shows a different message.
		final Object bindToken = new Object();
		viewHolder.leftGameDesc.setTag(bindToken);
		viewHolder.systemMessage.setVisibility(hasTime ? View.VISIBLE : View.GONE);
		viewHolder.systemMessage.setText(TimeUtil.getChatTimeStr(message.timestamp()));
		if(message.isSelf()) {
			viewHolder.leftPanel.setVisibility(View.GONE);
			viewHolder.rightPanel.setVisibility(View.VISIBLE);

			VImageLoader.displayImage(UserModel.getInstance().icon, viewHolder.rightCircleImageView);

			if(message.getConversation().getType() == TIMConversationType.Group) {
				viewHolder.rightTitle.setVisibility(View.VISIBLE);
				viewHolder.rightGame.setText(UserModel.getInstance().nickName);
				viewHolder.rightOwner.setVisibility(checkAdmin(UserModel.getInstance().id) ? View.VISIBLE : View.GONE);
				BindingData data = UserModel.getInstance().mBindingData;
				// Own description joins level, job, server and role in that order, for example
				// "Lv.30 <job> <server> <role>". Missing parts are skipped.
				if(data != null && StringUtils.isNotEmpty(data.id)) {
					String desc = "";
					if (StringUtils.isNotEmpty(data.role_level)) {
						desc = "Lv." + data.role_level;
					}
					if (StringUtils.isNotEmpty(data.role_job)) {
						desc += " " + GameDataModel.getInstance().findGameDataName(data.role_job, "zhiye");
					}
					if (StringUtils.isNotEmpty(data.area_id)) {
						desc += " " + GameDataModel.getInstance().findGameDataName(data.area_id, "server");
					}
					desc = StringUtils.isNotEmpty(data.role) ? (desc + " " + data.role) : (desc);
					viewHolder.rightGameDesc.setVisibility(View.VISIBLE);
					viewHolder.rightGameDesc.setText(desc);
				} else {
					viewHolder.rightGameDesc.setText("");
					viewHolder.rightGameDesc.setVisibility(View.GONE);
				}
			} else {
				viewHolder.rightTitle.setVisibility(View.GONE);
			}
		} else {
			viewHolder.leftPanel.setVisibility(View.VISIBLE);
			viewHolder.rightPanel.setVisibility(View.GONE);
			if(message.getConversation().getType() == TIMConversationType.Group) {
				viewHolder.leftTitle.setVisibility(View.VISIBLE);
				viewHolder.leftOwner.setVisibility(checkAdmin(roleModel.id) ? View.VISIBLE : View.GONE);
				String gameName = "";
				// The name falls back from group name card to profile nickname to raw sender id.
				// Each step runs only when the previous one left an empty string.
				if (message.getSenderGroupMemberProfile() != null) {
					gameName = message.getSenderGroupMemberProfile().getNameCard();
				}
				if (gameName.equals("") && message.getSenderProfile() != null) {
					gameName = message.getSenderProfile().getNickName();
				}
				if (gameName.equals("")) {
					gameName = message.getSender();
				}
				viewHolder.leftGame.setText(gameName);
				
				final String finalName = gameName;
				viewHolder.leftTitle.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View arg0) {
						if (onTitleLongClickListener != null) {
							onTitleLongClickListener.execute(finalName);
						}
						return true;
					}
				});
				
				// The profile face URL wins over the role model icon. With neither, the avatar
				// keeps whatever the recycled view last showed.
				if (message.getSenderProfile() != null && StringUtils.isNotEmpty(message.getSenderProfile().getFaceUrl())) {
					
					VImageLoader.displayImage(message.getSenderProfile().getFaceUrl(), viewHolder.leftCircleImageView);
				} else if (roleModel != null && StringUtils.isNotEmpty(roleModel.icon)){
					
					VImageLoader.displayImage(roleModel.icon, viewHolder.leftCircleImageView);
				}
				
				// A one-element array lets the ball callback store its suffix where the location
				// callback can read it.
				final String[] ballSuffix = {""};
				BindingData data = roleModel.mBindingData;
				// Here the order is role, server, job, level, unlike the own-message description.
				// The whole block needs a non-empty role.
				if(data != null && StringUtils.isNotEmpty(data.role)){
					String desc = "";
					if (StringUtils.isNotEmpty(data.role)) {
						desc = "" + data.role;
					}
					if (StringUtils.isNotEmpty(data.area_id)) {
						desc += " " + GameDataModel.getInstance().findGameDataName(data.area_id, "server");
					}
					if(StringUtils.isNotEmpty(data.role_job)) {
						desc += " " + GameDataModel.getInstance().findGameDataName(data.role_job, "zhiye");
					}
					if(StringUtils.isNotEmpty(data.role_level)) {
						desc += " Lv." + data.role_level;
					}
					final String finalDesc = desc;
					// The plain description is set just below. A finished lookup with non-empty
					// text replaces it with the description plus the location and any value already
					// appended.
					QQGameInfoHelper.getLocationByQq(roleModel.id,
							new IReturnCallback<CommonResult>() {
								@Override
								public void onReturn(Object request, ResponseEvent status, CommonResult t) {
									if (IReturnCallback.ResponseEvent.isFinish(status) && viewHolder.leftGameDesc.getTag() == bindToken) {
										if(StringUtils.isNotEmpty(t.args1Str)) {
											viewHolder.leftGameDesc.setText(finalDesc + " " + t.args1Str + ballSuffix[0]);
										}
									}
								}
					});
					viewHolder.leftGameDesc.setText(desc);
					viewHolder.leftGameDesc.setVisibility(View.VISIBLE);
				} else {
					viewHolder.leftGameDesc.setText("");
					viewHolder.leftGameDesc.setVisibility(View.GONE);
				}
				
				// Appends "|" plus the ball value to the text currently shown. For example "R S
				// Lv.5" becomes "R S Lv.5|7". If the location arrives later, it rebuilds the text
				// from the stored suffix, so the value is kept.
				QQGameInfoHelper.getBall(roleModel.id, new Closure<KeyAndValue<String, Long>>(){
					@Override
					public void execute(KeyAndValue<String, Long> ball) {
						if (ball != null && ball.getT() != null && viewHolder.leftGameDesc.getTag() == bindToken) {
							String text = viewHolder.leftGameDesc.getText().toString();
							ballSuffix[0] = "|" + ball.getT();
							viewHolder.leftGameDesc.setText(text + ballSuffix[0]);
						}
					}
				});
			} else {
				// Outside groups, the avatar comes from the role model icon, then from its binding
				// data icon.
				if(roleModel != null) {
					if(StringUtils.isNotEmpty(roleModel.icon)){
						VImageLoader.displayImage(roleModel.icon, viewHolder.leftCircleImageView);
					} else if(roleModel.mBindingData != null && StringUtils.isNotEmpty(roleModel.mBindingData.icon)){
						VImageLoader.displayImage(roleModel.mBindingData.icon, viewHolder.leftCircleImageView);
					}
				}
			}
			if (roleModel != null) {
				// Codes 0 to 3 each pick a badge, name color and bubble background. Any other
				// value hides the badge and keeps the gray bubble set at the top.
				int role = AuthQQModel.getInstance().containsQQ(roleModel.id);
				//根据是大侠还是大神的角色采取不同的微聊背景，昵称字体颜色
				if(role == 0){
					viewHolder.leftGameDesc.setTextColor(SDKConfig.getContext().getResources().getColor(R.color.game_meinv_name_color));
					viewHolder.meinvView.setVisibility(View.VISIBLE);
					viewHolder.meinvView.setImageResource(R.mipmap.ic_meinv);
					viewHolder.leftMessage.setBackgroundResource(R.drawable.talk_left_box_mn);
				}else if(role == 1){
					viewHolder.leftGameDesc.setTextColor(SDKConfig.getContext().getResources().getColor(R.color.game_dashen_name_color));
					viewHolder.meinvView.setVisibility(View.VISIBLE);
					viewHolder.meinvView.setImageResource(R.mipmap.ic_dashen);
					viewHolder.leftMessage.setBackgroundResource(R.drawable.talk_left_box_ds);
				}else if(role == 2){
					viewHolder.leftGameDesc.setTextColor(SDKConfig.getContext().getResources().getColor(R.color.game_diy_name_color));
					viewHolder.meinvView.setVisibility(View.VISIBLE);
					viewHolder.meinvView.setImageResource(R.mipmap.ic_diy);
					viewHolder.leftMessage.setBackgroundResource(R.drawable.talk_left_box_diy);
				}else if(role == 3){
					viewHolder.leftGameDesc.setTextColor(SDKConfig.getContext().getResources().getColor(R.color.game_sq_name_color));
					viewHolder.meinvView.setVisibility(View.VISIBLE);
					viewHolder.meinvView.setImageResource(R.drawable.ic_commany_daren);
					viewHolder.leftMessage.setBackgroundResource(R.drawable.talk_left_box_sq);
				}else{
					viewHolder.leftGameDesc.setTextColor(SDKConfig.getContext().getResources().getColor(R.color.game_name_color));
					viewHolder.meinvView.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Other statuses leave both indicators unchanged.
	 */
	public void showStatus(ViewHolder holder) {
		switch(message.status()) {
		case Sending:
			holder.error.setVisibility(View.GONE);
			holder.sending.setVisibility(View.VISIBLE);
			break;
		case SendSucc:
			holder.error.setVisibility(View.GONE);
			holder.sending.setVisibility(View.GONE);
			break;
		case SendFail:
			holder.error.setVisibility(View.VISIBLE);
			holder.sending.setVisibility(View.GONE);
			// A failed send also hides the left panel.
			holder.leftPanel.setVisibility(View.GONE);
			break;
		}
	}
}
