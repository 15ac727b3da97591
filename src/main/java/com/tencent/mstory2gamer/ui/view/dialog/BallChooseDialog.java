/*
 * Centred confirm dialog that shows a team name, a time and a circular flag, and reports the
 * user's choice through the inherited callback. init() runs inside the base constructor, so the
 * views exist before any constructor body or setInfo call. Both buttons close the dialog and then
 * call back, but only when a callback is set; with none they do nothing.
 */
package com.tencent.mstory2gamer.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.GameBallModel;
import com.tencent.mstory2gamer.presenter.game.GameFootballManager;

public class BallChooseDialog extends CommonDialog {
    private TextView          mTvCancle;    // 取消
    private TextView          mTvOk;        // 确定

    private TextView mTvTeam;//国家
    private TextView mTvTime;//时间
    private ImageView countryView;//国家icon

    /**
     * 初始化dialog
     *
     * @param context
     */
    public BallChooseDialog(Context context) {
        super(context);
    }

    public BallChooseDialog(Context context, int style) {
        super(context, style);
    }

    /**
     * The callback is stored after init() has attached the listeners. This still works because the
     * listeners read the field when a click happens.
     */
    public BallChooseDialog(Context context,
                                IDialogCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        dismissDialog(CommonDialog.DIALOG_CENTER, mView);
    }

    @Override
    public void init() {
        // Set before showDialog first creates the window, because the background is applied only
        // at creation.
        this.bg_color = R.color.transparent;
        mView = View.inflate(mContext, R.layout.ball_choose_dialog, null);
        mTvCancle = getView(R.id.mTvCancle);
        mTvOk = getView(R.id.mTvOk);

        mTvTeam = getView(R.id.text_team);
        mTvTime = getView(R.id.text_time);
        countryView = getView(R.id.image_country);


        // With canBack true, the centre branch of showDialog makes this dialog cancelable by the
        // back key and by an outside touch, and does not swallow those keys.
        setCanBack(true);
        setCancelable(true);
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    dismiss();
                    callback.onConfirm(0,0);
                }

            }
        });
        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    dismiss();
                    callback.onCancel(0);
                }
            }
        });

    }

    /**
     * Fills the labels and picks the flag. A null model falls back to a lookup by the team text,
     * and if that also gives null the flag keeps its previous image. Returns this so the call can
     * be chained into show().
     */
    public BallChooseDialog setInfo(String team, String time , GameBallModel model)
    {
        mTvTeam.setText(team);
        mTvTime.setText(time);
        if(model == null)
        {
            model = GameFootballManager.getInstance().getBallModelByName(team);
        }
        if(model != null)
        {
            countryView.setImageResource(model.getFlagCircleResId());
        }
        return this;
    }

    @Override
    public void show() {
        showDialog(CommonDialog.DIALOG_CENTER, mView);
    }
}
