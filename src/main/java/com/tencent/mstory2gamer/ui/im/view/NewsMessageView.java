/*
 * Builds a standalone card view holding an image, a title and a text body. The constructor
 * inflates the layout and fills it straight away, so getView returns a finished view once
 * construction is done.
 */
package com.tencent.mstory2gamer.ui.im.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.image.VImageLoader;

public class NewsMessageView {
    private Context context;

    public View getView() {
        return mView;
    }

    private View mView;

    public NewsMessageView(Context context, String imgUrl, String title, String mContent) {
        this.context = context;
        setupView(imgUrl, title, mContent);
    }

    private void setupView(String imgUrl, String title, String mContent) {
        mView = View.inflate(context, R.layout.news_message_view, null);
        ImageView mShowImg = (ImageView) mView.findViewById(R.id.image_show);
        TextView mTitle = (TextView) mView.findViewById(R.id.text_title);
        TextView mText = (TextView) mView.findViewById(R.id.text_content);
        // An empty or missing URL skips the image load and leaves the image view untouched. The
        // title and text are still set either way.
        if (StringUtils.isNotEmpty(imgUrl)) {
            VImageLoader.displayImage(imgUrl, mShowImg);
        }
        mTitle.setText(title);
        mText.setText(mContent);
    }
}
