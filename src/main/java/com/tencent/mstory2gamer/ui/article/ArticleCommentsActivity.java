/*
 * Shows an article's comments in a pull-to-refresh list and posts new comments or replies, acting
 * as the view side of ArticleCommentContract. onCreate builds an ArticleCommentPresenter, which
 * hands itself back through setPresenter. onResume starts it and reloads: refreshData empties the
 * adapter's list, then asks the presenter to load comments. Results come back through the contract
 * callbacks, which add to or change the adapter's list in place; getCommentsData returns that list
 * to the presenter. Sending and liking first check the stored "clientuin" value and open the login
 * screen when it is empty. When replyModel is set, sending posts a reply to that comment instead
 * of a new comment.
 */
package com.tencent.mstory2gamer.ui.article;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.liaoinstan.springview.a.c_2;
import com.liaoinstan.springview.a.d;
import com.liaoinstan.springview.widget.SpringView;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.CommentModel;
import com.tencent.mstory2gamer.presenter.article.ArticleCommentContract;
import com.tencent.mstory2gamer.presenter.article.ArticleCommentPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.login.LoginNewActivity;
import com.tencent.mstory2gamer.ui.view.LineDecoration;
import com.tencent.mstory2gamer.utils.KeyboardChangeListener;
import com.tencent.mstory2gamer.utils.SoftInputUtil;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.utils.StringUtils;
import com.tencent.sdk.utils.log.VLog;

import java.util.ArrayList;
import java.util.List;

public class ArticleCommentsActivity extends BaseGameActivity implements ArticleCommentContract.View, KeyboardChangeListener.KeyBoardListener {
    private RecyclerView mRecyclerView;
    private EditText mEtComment;
    private TextView mButton;
    private ArticleCommentContract.Presenter mPresenter;
    private ArticleCommentsRvAdapter mArticleCommentsRvAdapter;
    private String articleId;
    private CommentModel replyModel;
    private KeyboardChangeListener mKeyboardChangeListener;
    private SpringView mSpringView;

    /**
     * Returns true only when the trimmed text is non-empty, so whitespace alone counts as empty
     * and shows a toast instead.
     */
    private boolean check() {
        if (StringUtils.isEmpty(mEtComment.getText().toString().trim())) {
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    private static final String TAG = ArticleCommentsActivity.class.getSimpleName();

    private void initRecycleView() {
        // The adapter is created only once and starts with an empty list; comments arrive later
        // through the callbacks.
        if (mArticleCommentsRvAdapter == null)
            mArticleCommentsRvAdapter = new ArticleCommentsRvAdapter(this, new ArrayList<CommentModel>());
        mRecyclerView.setAdapter(mArticleCommentsRvAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new LineDecoration(LinearLayoutManager.VERTICAL, getResources().getDrawable(R.drawable.one_dp_gray_line_shape)));
        // A like tap with no stored uin opens the login screen with key_login_act 1. Otherwise
        // praiseComment gets the row position, which praiseCommentSuccess later uses to index the
        // list.
        mArticleCommentsRvAdapter.setFavoriteClickListener(new ArticleCommentsRvAdapter.FavoriteClickListener() {
            @Override
            public void OnFavoriteClick(String articleId, String commentId, int position) {
                if (StringUtils.isEmpty(SDKConfig.getString("clientuin"))) {
                    Intent intent = new Intent(getApplicationContext(), LoginNewActivity.class);
                    intent.putExtra("key_login_act", 1);
                    startActivity(intent);
                } else {
                    mPresenter.praiseComment(articleId, commentId, position);
                }
            }

            @Override
            public void onModelClick(String userId) {
            }
        });
    }

    @Override
    public int getLayout_id() {
        return R.layout.act_article_comments;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        initTopTitle("评论");
        // Every presenter call passes this id; it is null if the intent lacks "key_article_id".
        articleId = getIntent().getStringExtra("key_article_id");
        mSpringView = getView(R.id.spring_view);
        mRecyclerView = getView(R.id.recylerview);
        mEtComment = getView(R.id.mEtComment);
        mButton = getView(R.id.mBtnOk);
        // Must run after mRecyclerView is found, because it sets the adapter and layout manager on
        // it.
        initRecycleView();
        mSpringView.setHeader(new d(this, R.drawable.progress_small, R.drawable.arrow_down));
        mSpringView.setFooter(new c_2(this));
        mSpringView.setType(SpringView.Type.FOLLOW);

        // Pull-down reloads from scratch through refreshData. Pull-up asks the presenter for more,
        // and those items arrive through showMore.
        mSpringView.setListener(new SpringView.b() {

            @Override
            public void onLoadmore() {
                VLog.d(TAG,"加载了更多数据");
                mPresenter.loadMore(articleId);
            }

            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order is login check, then the empty-text check, then the choice between a
                // new comment and a reply to replyModel's comment id.
                if (StringUtils.isEmpty(SDKConfig.getString("clientuin"))) {
                    Intent intent = new Intent(getApplicationContext(), LoginNewActivity.class);
                    intent.putExtra("key_login_act", 1);
                    startActivity(intent);
                    Toast.makeText(getApplicationContext(), "您还没登录，请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    if (check()) {
                        if (replyModel == null) {
                            mPresenter.comment(articleId, mEtComment.getText().toString().trim());
                        } else {
                            mPresenter.replyComment(articleId, replyModel.getCommentId(),
                                    mEtComment.getText().toString().trim());
                        }
                    }
                }
            }
        });
    }

    /**
     * The list stays empty until the presenter's results arrive.
     */
    private void refreshData() {
        mArticleCommentsRvAdapter.getData().clear();
        mPresenter.loadComments(articleId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mKeyboardChangeListener = new KeyboardChangeListener(this);
        mKeyboardChangeListener.setKeyBoardListener(this);
        // The presenter registers itself with this view via setPresenter
        new ArticleCommentPresenter(this);
    }

    @Override
    public void onKeyboardChange(boolean showKeyboard, int keyboardHeight) {
        // When the keyboard opens with a reply target, the hint shows that user's nickname.
        // Closing the keyboard drops the target, so the next send posts a plain comment.
        if (showKeyboard) {
            if (replyModel != null)
                mEtComment.setHint("回复:" + replyModel.getNickeName());
        } else {
            replyModel = null;
            mEtComment.setHint("写评论");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The presenter is normally set during onCreate. Comments are reloaded each time the
        // activity returns to the front.
        if (mPresenter != null) {
            mPresenter.start();
            refreshData();
        }
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Relies on the presenter having been set in onCreate.
        mPresenter.saveFavoriteData();
    }

    @Override
    public void commentSuccess() {
        // Clears the input box, shows a toast and hides the soft keyboard through both the input
        // manager and SoftInputUtil.
        mEtComment.setText("");
        Toast.makeText(this, "评论成功!", Toast.LENGTH_SHORT).show();
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        SoftInputUtil.hideSoftInput(getApplicationContext(), mEtComment.getWindowToken());
    }

    @Override
    public void commentToCommentSuccess() {

    }


    @Override
    public void praiseCommentSuccess(int position) {
        // position comes from the like tap. The count goes up locally, 5 to 6 for example, and
        // rebinding the row turns the heart red; the adapter then ignores further like taps on it.
        CommentModel commentModel = mArticleCommentsRvAdapter.getData().get(position);
        commentModel.setFavorite(true);
        commentModel.setLike_number(commentModel.getLike_number() + 1);
        mArticleCommentsRvAdapter.notifyItemChanged(position);
        Toast.makeText(this, "点赞成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMore(List<CommentModel> moreCommentModels) {
        // More results are appended after the existing entries.
        mArticleCommentsRvAdapter.addData(moreCommentModels);
        mArticleCommentsRvAdapter.notifyDataSetChanged();
        mSpringView.a();
    }

    @Override
    public void showHotComments(List<CommentModel> mData) {
        // Inserted at index 0, ahead of any existing entries; after refreshData has cleared the
        // list they form the whole list.
        mArticleCommentsRvAdapter.getData().addAll(0, mData);
        mArticleCommentsRvAdapter.notifyDataSetChanged();
        mSpringView.a();
    }

    @Override
    public void getError(ErrorItem errorItem) {
        mSpringView.a();
        // A non-numeric or null code makes parseInt throw, so code stays 0 and the server's
        // message is shown. Codes 8, 12, 13, 14 and 20 replace it with fixed texts: log in again,
        // too frequent, commenting banned, duplicate comment, comment deleted.
        int code=0;
        String message=errorItem.getErrorMessage();
        try {
            code = Integer.parseInt(errorItem.getErrorCode());
        } catch (NumberFormatException e) {
        }

        switch (code) {
            case 8:
                message="好久没登陆了，请重新登录";
                break;
            case 12:
                message="不能太频繁呀~";
                break;
            case 13:
                message="禁止评论";
                break;
            case 14:
                message="不能重复评论";
                break;
            case 20:
                message="该评论已经被删除";
                break;
            default:
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called from the ArticleCommentPresenter constructor during onCreate.
     */
    @Override
    public void setPresenter(ArticleCommentContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public List<CommentModel> getCommentsData() {
        return mArticleCommentsRvAdapter.getData();
    }
}
