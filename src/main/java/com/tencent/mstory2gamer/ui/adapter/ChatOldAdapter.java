/*
 * Renders a chat list with two row layouts chosen by each model's type: 0 for left-side messages
 * with a clickable avatar, 1 for right-side messages. Message text is scanned for emoticon tags,
 * each a slash followed by two to four CJK characters, and every match is covered in place by an
 * image span of the matching emoticon drawable.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.ChatModel;
import com.tencent.mstory2gamer.common.EmotcationConstants;
import com.tencent.mstory2gamer.ui.view.CircleImageView;
import com.tencent.sdk.image.VImageLoader;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatOldAdapter extends BaseGameAdapter<ChatModel> {

	private static final String TAG = "ChatAdapter";
	public ChatOldAdapter(Context mContext, List<ChatModel> list) {
		super(mContext, list);
	}

	/**
	 * Returns the content with image spans laid over each tag while the underlying characters stay
	 * unchanged; each span covers exactly the match from start to end, and being exclusive at both
	 * ends it does not take in text inserted beside it.
	 */
	private SpannableStringBuilder handler(TextView gifTextView, String content) {
		SpannableStringBuilder sb = new SpannableStringBuilder(content);
		/** 正则匹配字符串中的消息标签 */
		String regex = "(/[\u4e00-\u9fa5]{2,4})";
		Pattern pattern = Pattern.compile(regex);
		Matcher m = pattern.matcher(content);
		int resId = 0;
		int index = 0;
		while (m.find()) {
			String emStr = m.group();
			// unknown symbols fall back to the first emoticon
			index = 0;
			// Linear search of the symbol table; the resource table is then read with the same
			// index, so both arrays must stay in the same order.
			for(int j = 0 ;j < EmotcationConstants.SYS_EMOTICON_SYMBOL.length; j++){
				if(EmotcationConstants.SYS_EMOTICON_SYMBOL[j].equals(emStr)){
					index = j;
					break;
				}
			}
			resId = EmotcationConstants.STATIC_SYS_EMOTCATION_RESOURCE[index];
			ImageSpan span = new ImageSpan(mContext,
					BitmapFactory.decodeResource(mContext.getResources(), resId));
			sb.setSpan(span, m.start(), m.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return sb;
	}


	@Override
	public int getItemViewType(int position) {
		// Types must be 0 or 1, because the list requires each type to be below getViewTypeCount,
		// which is 2.
		return mData.get(position).type;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView( final int position, View convertView, ViewGroup parent) {
		final ChatModel model = getItem(position);
							
		int viewType = getItemViewType(position);
		
		switch (viewType) {
		case 0:

			// The list recycles views per type, so a convertView here came from the left layout.
			if(convertView == null){
				convertView = View.inflate(mContext, R.layout.item_left_chat, null);
			}
			CircleImageView mIvLeftIcon = ViewHolder.get(convertView, R.id.mIvLeftIcon);
			TextView mTvLeftContent = ViewHolder.get(convertView, R.id.mTvLeftContent);
			VImageLoader.displayImage(model.icon, mIvLeftIcon);

			mTvLeftContent.setText(model.content);
			mTvLeftContent.setText(handler(mTvLeftContent, model.content));
			mIvLeftIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					goCallBack.onGo(position, model);
				}
			});
			break;
			
		case 1:
			
			if(convertView == null){
				convertView = View.inflate(mContext, R.layout.item_right_chat, null);
			}
			CircleImageView mIvRightIcon = ViewHolder.get(convertView, R.id.mIvRightIcon);
			TextView mTvRightContent = ViewHolder.get(convertView, R.id.mTvRightContent);
			
			VImageLoader.displayImage(model.icon, mIvRightIcon);
			
			mTvRightContent.setText(handler(mTvRightContent, model.content));
			break;
		default:
			break;
		}
		
		return convertView;
	}

}
