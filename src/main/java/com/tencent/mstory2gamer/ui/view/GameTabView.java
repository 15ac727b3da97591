/*
 * Shows four tab images, marks the chosen one with its "on" image and reports the choice to a
 * TabSelectListener, but only once the game is marked open; before that, a tap on any tab but the
 * first shows a toast instead. Taps reach selectTab through onClick, which maps each tab id to
 * index 0–3. setOpenGame must come before setTabSelectListener, because the latter selects its
 * first tab at once and that selection has no effect while openGame is false.
 */
package com.tencent.mstory2gamer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.mstory2gamer.R;
import com.tencent.sdk.utils.ToastHelper;

public class GameTabView extends LinearLayout implements View.OnClickListener {

    private ImageView tab1;
    private ImageView tab2;
    private ImageView tab3;
    private ImageView tab4;

    /**
     * Starts false, so selectTab changes no images until setOpenGame(true) is called.
     */
    private boolean openGame = false;


    public interface TabSelectListener {
        public void selected(int index);
    }

    private TabSelectListener tabSelectListener;

    public GameTabView(Context context) {
        super(context);
        initeView(context);
    }

    public GameTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initeView(context);
    }

    public GameTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initeView(context);
    }

    private void initeView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.game_tab_view, this);
        tab1 = (ImageView) findViewById(R.id.tab1);
        tab2 = (ImageView) findViewById(R.id.tab2);
        tab3 = (ImageView) findViewById(R.id.tab3);
        tab4 = (ImageView) findViewById(R.id.tab4);

        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
    }

    /**
     * The tap path, which always asks for the listener to be notified.
     */
    private void selectTab(int index) {
        selectTab(index, true);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tab1:
                selectTab(0);
                break;
            case R.id.tab2:
                selectTab(1);
                break;
            case R.id.tab3:
                selectTab(2);
                break;
            case R.id.tab4:
                selectTab(3);
                break;
            default:
                break;
        }
    }

    /**
     * When open, each tab shows its "on" image only if index equals its position, so an index
     * outside 0–3 turns all four off. The listener is told only when v is true and a listener is
     * set. When closed, index 0 does nothing, any other index shows a toast, and no image changes.
     */
    public void selectTab(int index, boolean v) {

        if (openGame) {

            tab1.setImageResource(index == 0 ? R.mipmap.game_tab_zhuangbei_on : R.mipmap.game_tab_zhuangbei_un);
            tab2.setImageResource(index == 1 ? R.mipmap.game_tab_zican_on : R.mipmap.game_tab_zican_un);
            tab3.setImageResource(index == 2 ? R.mipmap.game_tab_fuben_on : R.mipmap.game_tab_fuben_un);
            tab4.setImageResource(index == 3 ? R.mipmap.game_tab_life_on : R.mipmap.game_tab_life_un);
            if (tabSelectListener != null && v) {
                tabSelectListener.selected(index);
            }
        }

        if (!openGame) {
            if (index == 0) {
            } else {
                ToastHelper.showDefaultToast("该用户尚未开放资产/副本/生活");
            }
        }
    }

    /**
     * When closed, the last three tabs are dimmed to alpha 100 out of 255.
     */
    public void setOpenGame(boolean openGame) {
        this.openGame = openGame;
        if (!this.openGame) {
            tab2.setImageAlpha(100);
            tab3.setImageAlpha(100);
            tab4.setImageAlpha(100);
        }
    }

    /**
     * Stores the listener and then selects index, which also notifies the new listener when the
     * game is open.
     */
    public void setTabSelectListener(int index, TabSelectListener tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
        selectTab(index);
    }
}
