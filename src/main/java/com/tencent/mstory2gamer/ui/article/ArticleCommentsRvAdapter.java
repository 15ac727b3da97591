/*
 * A RecyclerView adapter over BaseRvAdapter's mData with two kinds of rows: comments and
 * section-title icons. getItemViewType gives 0 for comments and the model's icon type for icon
 * entries. onCreateViewHolder inflates the matching layout, and ViewHolder looks up only that
 * layout's views. Avatar taps and like taps go to the FavoriteClickListener, and like taps are
 * forwarded only for comments not yet liked.
 */
package com.tencent.mstory2gamer.ui.article;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.CommentModel;
import com.tencent.mstory2gamer.common.BaseRvAdapter;
import com.tencent.mstory2gamer.ui.view.CircleImageView;
import com.tencent.sdk.image.VImageLoader;

import java.util.List;

public class ArticleCommentsRvAdapter extends BaseRvAdapter<CommentModel, ArticleCommentsRvAdapter.ViewHolder> {
    private FavoriteClickListener fcl;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView mIvUserPhoto;
        private TextView mTvNickName;
        private TextView mTvTime;
        private TextView mTvContent;
        private TextView mTvLike;
        private ImageView ivTitle;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // Only the views of this row's type are looked up; the others stay null, so binding
            // must use the fields of the matching type.
            if (viewType == 0) {
                mIvUserPhoto = (CircleImageView) itemView.findViewById(R.id.mIvUserPhoto);
                mTvNickName = (TextView) itemView.findViewById(R.id.mTvNickName);
                mTvTime = (TextView) itemView.findViewById(R.id.mTvTime);
                mTvContent = (TextView) itemView.findViewById(R.id.mTvContent);
                mTvLike = (TextView) itemView.findViewById(R.id.mTvLike);
            } else {
                ivTitle = (ImageView) itemView.findViewById(R.id.iv_title);
            }
        }
    }

    public interface FavoriteClickListener {
        void OnFavoriteClick(String articleId, String commentIds, int position);

        void onModelClick(String userId);
    }

    private static final String TAG = "ArticleCommentsRvAdapte";

    public ArticleCommentsRvAdapter(Context context, List<? extends CommentModel> commentModels) {
        super(context, commentModels);
    }

    @Override
    public int getItemViewType(int position) {
        CommentModel commentModel = mData.get(position);
        // An icon entry with iconType 1 gets view type 1 and the icon layout, while a plain
        // comment gets 0. Icon entries therefore need a non-zero icon type.
        return commentModel.isIcon() ? commentModel.getIconType() : 0;
    }

    @Override
    public void onBindView(ViewHolder holder, int pos) {
        final CommentModel commentModel = mData.get(pos);
        // The position at bind time, passed to OnFavoriteClick so the activity can find the
        // comment again.
        final int tempPos = pos;
        if (commentModel.isIcon()) {
            ImageView view = holder.ivTitle;
            // Icon type 1 shows the hot-comment image; any other icon type shows the
            // newest-comment image.
            if (commentModel.getIconType() == 1) {
                view.setImageResource(R.drawable.hot_comment);
            } else {
                view.setImageResource(R.drawable.newest_comment);
            }
        } else {
            VImageLoader.displayImage(commentModel.getIcon_user(),
                    holder.mIvUserPhoto);
            holder.mTvNickName.setText(commentModel.getNickeName());
            holder.mTvTime.setText(commentModel.getTime());
            holder.mTvContent.setText(commentModel.getContent());
            holder.mTvLike.setText(commentModel.getLike_number() + "");
            holder.mIvUserPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fcl != null) {
                        fcl.onModelClick(commentModel.getUserId());
                    }
                }
            });
            holder.mTvLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Taps on an already liked comment do nothing, so each comment is sent for
                    // praise only until praiseCommentSuccess marks it.
                    if (!commentModel.isFavorite()) {
                        if (fcl != null) {
                            fcl.OnFavoriteClick(commentModel.getArticleId(), commentModel.getCommentId(), tempPos);
                        }
                    }
                }
            });
            // The heart is chosen on every bind because holders are recycled between liked and
            // unliked comments.
            int res=commentModel.isFavorite()? R.drawable.heart_red:R.drawable.heart_gray;
            holder.mTvLike.setCompoundDrawablesWithIntrinsicBounds(res,0, 0, 0);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the row's layout params without attaching
        // the row.
        View view = viewType == 0 ?
                mLayoutInflater.inflate(R.layout.item_article_comment, parent, false)
                : mLayoutInflater.inflate(R.layout.item_article_comment_icon, parent, false);
        ViewHolder viewHolder = new ViewHolder(view, viewType);
        return viewHolder;
    }


    public void setFavoriteClickListener(FavoriteClickListener favoriteClickListener) {
        this.fcl = favoriteClickListener;
    }

}
