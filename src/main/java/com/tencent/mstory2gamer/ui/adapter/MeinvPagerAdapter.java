/*
 * RecyclerView adapter whose items each show an image and a two-line text built by two chained
 * asynchronous requests. onBindView loads the image from the model's id and calls setupGameData
 * with the model's name. setupGameData encrypts that name into a RoleModel, asks QQGameInfoHelper
 * for game info, writes "role / area", then calls setupLocalMsg, which asks for a location by the
 * same name and rewrites the text with it. Both callbacks compare a token stored in the TextView's
 * tag so that results for a rebound view are dropped.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.friend.data.OtherInfoResult;
import com.tencent.mstory2gamer.api.model.BindingData;
import com.tencent.mstory2gamer.api.model.GameAreaModel;
import com.tencent.mstory2gamer.api.model.GameDataModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.usercenter.QQGameInfoHelper;
import com.tencent.mstory2gamer.common.BaseRvAdapter;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.image.VImageLoader;
import com.tencent.sdk.net.asy.IReturnCallback;
import com.tencent.sdk.utils.Aes4Utils;

import java.util.List;

public class MeinvPagerAdapter extends BaseRvAdapter<GameAreaModel, MeinvPagerAdapter.ViewHolder> {

    /**
     * Shared across all bindings and replaced on each setupGameData call. It holds only the
     * request data for the latest call.
     */
    private RoleModel mRoleModel;

    public MeinvPagerAdapter(Context context, List<? extends GameAreaModel> data) {
        super(context, data);
    }

    private void setupGameData(final TextView showTextView, final String name) {

        // A fresh object per bind is the identity token. Rebinding the same TextView stores a new
        // token, so a callback from the earlier request sees a mismatch and returns early.
        final Object token = new Object();
        showTextView.setTag(R.id.text_des, token);
        mRoleModel = new RoleModel();
        mRoleModel.iFriendSecretUin = Aes4Utils.encryptQQ(name);
        mRoleModel.isMe = false;
        QQGameInfoHelper.gameFriendInfo(mRoleModel, new IReturnCallback<OtherInfoResult>() {
            @Override
            public void onReturn(Object object, ResponseEvent event, OtherInfoResult otherInfo) {
                if (showTextView.getTag(R.id.text_des) != token) {
                    return;
                }
                String area = "";
                String role = "";
                // On success with bound data, the area comes from data.area. If that is empty but
                // area_id is present, the area name is looked up with key "server". Every other
                // outcome clears the text and leaves role and area as "".
                if (ResponseEvent.isFinish(event)) {
                    if (otherInfo.isOkApi && otherInfo.mRoleModel != null) {
                        BindingData data = otherInfo.mRoleModel.mBindingData;
                        if (data != null) {
                            area = data.area;
                            if (StringUtils.isEmpty(area) && StringUtils.isNotEmpty(data.area_id)) {
                                area = GameDataModel.getInstance().findGameDataName(data.area_id, "server");
                            }
                            role = data.role;
                            showTextView.setText(role + "\n " + area);
                        } else {
                            showTextView.setText("");
                        }
                    } else {
                        showTextView.setText("");
                    }
                } else {
                    showTextView.setText("");
                }
                // Runs after every outcome that passed the token check, so the location request is
                // made even when the game info failed. Role and area are then "".
                setupLocalMsg(showTextView, name, role, area);
            }
        });
    }

    private void setupLocalMsg(final TextView showTextView, final String uin, final String role, final String area) {
        // Reads the token set by setupGameData. Since this runs from inside that callback after
        // its check, it is still the current token when the location request starts.
        final Object token = showTextView.getTag(R.id.text_des);
        QQGameInfoHelper.getLocationByQq(uin, new IReturnCallback<CommonResult>() {
            @Override
            public void onReturn(Object object, ResponseEvent event, CommonResult result) {
                if (showTextView.getTag(R.id.text_des) != token) {
                    return;
                }
                // A non-empty location string from the result replaces the area on the second
                // line. A failed or empty result keeps the area from the game data. Example: role
                // "R", area "S", location "L" shows "R \nL".
                if (ResponseEvent.isFinish(event)) {
                    if (StringUtils.isNotEmpty(result.args1Str)) {
                        showTextView.setText(role + " \n" + result.args1Str);
                    } else {
                        showTextView.setText(role + " \n" + area);
                    }
                } else {
                    showTextView.setText(role + " \n" + area);
                }
            }
        });
    }

    @Override
    public void onBindView(ViewHolder holder, int pos) {

        // A null model at this position leaves the holder's views untouched, so they keep whatever
        // a previous binding set.
        GameAreaModel model = getData().get(pos);
        if (model != null) {
            // The model's id is passed to the image loader as the image source, and its name
            // becomes the account key for both lookups.
            VImageLoader.displayImage(model.getId(), holder.showImage);
            setupGameData(holder.showText, model.getName());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are inflated with the parent but not attached (false), as RecyclerView attaches
        // them itself.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.mv_view_pager_item, parent, false));
    }

    /**
     * Caches the image and text views once per inflated item so binding does not search the view
     * tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView showImage;
        private TextView showText;
        public ViewHolder(View itemView) {
            super(itemView);
            showImage = (ImageView) itemView.findViewById(R.id.image_show);
            showText = (TextView) itemView.findViewById(R.id.text_des);
        }
    }
}
