/*
 * Binds CommentModel items to rows of item_article_comment for a ListView, showing avatar,
 * nickname, time, content and like count. A row is inflated only when no recycled convertView is
 * passed, and ViewHolder.get finds each child view by id on that row.
 */
package com.tencent.mstory2gamer.ui.article;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.CommentModel;
import com.tencent.mstory2gamer.ui.adapter.BaseGameAdapter;
import com.tencent.mstory2gamer.ui.adapter.ViewHolder;
import com.tencent.mstory2gamer.ui.view.CircleImageView;
import com.tencent.sdk.image.VImageLoader;

import java.util.List;

/**
 * 文章评论的adapter
 */

public class ArticleCommentsLvAdapter extends BaseGameAdapter<CommentModel> {

    public ArticleCommentsLvAdapter(Context context, List<CommentModel> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_article_comment, null);
        }
        CircleImageView userphoto = ViewHolder.get(convertView, R.id.mIvUserPhoto);
        TextView nickname = ViewHolder.get(convertView, R.id.mTvNickName);
        TextView time = ViewHolder.get(convertView, R.id.mTvTime);
        TextView comment = ViewHolder.get(convertView, R.id.mTvContent);
        TextView praise = ViewHolder.get(convertView, R.id.mTvLike);
        CommentModel commentModel = getItem(position);
        // Loads the avatar from the URL the model gives through VImageLoader.
        VImageLoader.displayImage(commentModel.getIcon_user(), userphoto);
        nickname.setText(commentModel.getNickeName());
        time.setText(commentModel.getTime());
        comment.setText(commentModel.getContent());
        // The count is concatenated with "" so setText gets text. An int passed directly would be
        // read as a string resource id.
        praise.setText("" + commentModel.getLike_number());
        return convertView;
    }
}
