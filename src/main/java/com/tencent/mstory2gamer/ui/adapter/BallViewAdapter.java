/*
 * Supplies a pager with one page per game ball model, each page showing a man image and a woman
 * image from that model's resource ids. All page views are built up front and kept in a list, so
 * the page count is the list size and pages are only attached and detached, never rebuilt on
 * swipe. Replacing the models rebuilds the whole list, then tells the pager the data changed.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.GameBallModel;

import java.util.ArrayList;
import java.util.List;

public class BallViewAdapter extends PagerAdapter {
    private List<GameBallModel> gameBallModels;
    private List<View> mListViews = new ArrayList<View>();
    private Context context;

    public BallViewAdapter(Context context, List<GameBallModel> gameBallModels) {
        super();
        this.gameBallModels = gameBallModels;
        this.context = context;
        createViews();
    }

    /**
     * Clears and refills the view list in model order, so index i always matches model i; a null
     * model list leaves zero pages.
     */
    private void createViews() {
        mListViews.clear();
        if (gameBallModels != null) {
            for (int i = 0; i < gameBallModels.size(); i++) {
                GameBallModel model = gameBallModels.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.ball_man_and_woman_item, null);
                ImageView image_man = (ImageView) view.findViewById(R.id.image_man);
                ImageView image_woman = (ImageView) view.findViewById(R.id.image_woman);
                image_man.setImageResource(model.getManPResId());
                image_woman.setImageResource(model.getWomanPResId());
                mListViews.add(view);
            }
        }
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page key is its view, so an identity check is enough to match them.
        return (arg0 == arg1);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The attached view passed in is removed; any exception while removing is printed and
        // ignored.
        try {

            container.removeView((View) object);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(mListViews.get(position), 0);
        return mListViews.get(position);
    }

    public void arrowLeft() {
    }

    public void arrowRight() {
    }

    public void setGameBallModels(List<GameBallModel> gameBallModels) {
        this.gameBallModels = gameBallModels;
        // The views are rebuilt before notifyDataSetChanged, so getCount already reports the new
        // size when the pager asks.
        createViews();
        notifyDataSetChanged();
    }
}
