/*
 * Renders chat messages in a list. Every row inflates the same layout, and its views are cached in
 * a ViewHolder that each Message fills through its own showMessage. Before drawing a row, getView
 * attaches to the message the sender's RoleModel from the member list, the group owner and the
 * admin list; group tip messages also get the whole member list. Callers plug in behaviour through
 * three closures: a tap on the error icon reports the row position, a long press on the left
 * avatar reports the sender, and a title long-press closure is handed to the message. Replacing
 * the member or admin list redraws all rows.
 */
package com.tencent.mstory2gamer.ui.adapter.im;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.im.GroupTipMessage;
import com.tencent.mstory2gamer.api.model.im.Message;
import com.tencent.mstory2gamer.ui.friend.OtherInfoIndexActivity;
import com.tencent.mstory2gamer.ui.view.CircleImageView;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.StringUtils;

import java.util.List;

public class ChatAdapter extends ArrayAdapter<Message> {

    private final String TAG = "ChatAdapter";

    /**
     * view and viewHolder are shared by all getView calls, and each call reassigns both before
     * use. The click listeners capture the row's own data and position instead of these fields.
     */
    private View view;
    private ViewHolder viewHolder;
    /**
     * The layout inflated for every row. leftDesc, rightDesc, leftAvatar and sendError are used on
     * every bind, so the layout must contain those ids.
     */
    private int resourceId;
    private Closure<Integer> onErrorClickClosure;
    private Closure<RoleModel> onLongClickClosure;
    private Closure<String> onLongTitleClickClosure;
    /**
     * Only the five-argument constructor sets groupOwner and roleModelList; the three-argument one
     * leaves both null.
     */
    private String groupOwner;

    public ChatAdapter(Context context, int resourceId, List<Message> objects) {
        super(context, resourceId, objects);
        this.resourceId = resourceId;
    }

    /**
     * getRoleModle scans this list for every row drawn, so it has to be set, by the five-argument
     * constructor or by setRoleModelList, before the first getView.
     */
    private List<RoleModel> roleModelList;
    /**
     * Stays null until setAdmins is called; getView passes it to each message as it is.
     */
    private List<String> admins;

    public ChatAdapter(Context context, int resourceId, List<Message> objects, List<RoleModel> roleModelList, String groupOwner) {
        super(context, resourceId, objects);
        this.resourceId = resourceId;
        this.roleModelList = roleModelList;
        this.groupOwner = groupOwner;
    }

    /**
     * Finds the group member with the given id, or builds a placeholder one.
     */
    private RoleModel getRoleModle(String qq){

        // A linear scan against each member's id, so binding n rows over m members costs up to n·m
        // comparisons. When ids repeat, the first match wins.
        for(RoleModel roleModel: roleModelList){
            if(StringUtils.equals(qq, roleModel.id)){
                // The member object from the shared list is returned itself, so marking
                // type_friend as 2 also changes the entry in roleModelList.
                roleModel.type_friend = 2;
                return roleModel;
            }
        }
        // If no member matches, for example sender "123" is not in the list, a new model is built
        // with qq and id both "123", isMe false and type_friend 2. It is not added to the list, so
        // a new one is built on every redraw.
        RoleModel roleModel = new RoleModel();
        roleModel.qq = qq;
        roleModel.isMe = false;
        roleModel.id = qq;
        roleModel.type_friend = 2;
        return roleModel;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row brings its holder in the view's tag. A new row inflates the layout, looks
        // up every view once and stores the holder as the tag, so later reuse skips findViewById.
        if(convertView != null){
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(getContext()).inflate(resourceId, null);
            viewHolder = new ViewHolder();
            viewHolder.leftMessage = (RelativeLayout) view.findViewById(R.id.leftMessage);
            viewHolder.rightMessage = (RelativeLayout) view.findViewById(R.id.rightMessage);
            viewHolder.leftPanel = (RelativeLayout) view.findViewById(R.id.leftPanel);
            viewHolder.rightPanel = (RelativeLayout) view.findViewById(R.id.rightPanel);
            viewHolder.sending = (ProgressBar) view.findViewById(R.id.sending);
            viewHolder.error = (ImageView) view.findViewById(R.id.sendError);
            viewHolder.meinvView = (ImageView) view.findViewById(R.id.meinvImage);
            viewHolder.rightDesc = (TextView) view.findViewById(R.id.rightDesc);
            viewHolder.leftDesc = (TextView) view.findViewById(R.id.left_msg_des);
            viewHolder.leftGame = (TextView) view.findViewById(R.id.sender);
            viewHolder.leftGameDesc = (TextView) view.findViewById(R.id.senderDes);
            viewHolder.rightGame = (TextView) view.findViewById(R.id.my_game);
            viewHolder.rightGameDesc = (TextView) view.findViewById(R.id.my_game_des);
            viewHolder.leftTitle = (LinearLayout) view.findViewById(R.id.left_title);
            viewHolder.rightTitle = (LinearLayout) view.findViewById(R.id.right_title);
            viewHolder.systemMessage = (TextView) view.findViewById(R.id.systemMessage);
            viewHolder.leftCircleImageView = (CircleImageView) view.findViewById(R.id.leftAvatar);
            viewHolder.rightCircleImageView = (CircleImageView) view.findViewById(R.id.rightAvatar);
            viewHolder.leftOwner = (ImageView) view.findViewById(R.id.left_image_owner);
            viewHolder.rightOwner = (ImageView) view.findViewById(R.id.right_image_owner);
            view.setTag(viewHolder);
        }
        // Rows past the current count are returned with whatever content the recycled view already
        // had.
        if(position < getCount()){
            final Message data = getItem(position);
            if(data != null){
                // Sender, owner and admin data are attached again on every bind, so changes to
                // them appear after notifyDataSetChanged.
                data.setRoleModel(getRoleModle(data.getSender()));
                data.setGroupOwner(groupOwner);
                data.setAdmins(admins);
                if (data instanceof GroupTipMessage){
                    data.setAllMembers(roleModelList);
                }

                // The holder may come from a row that showed another message, so both descriptions
                // are cleared first. Old text then stays only if showMessage writes it again.
                viewHolder.leftDesc.setText("");
                viewHolder.rightDesc.setText("");
                data.showMessage(viewHolder,getContext());
                // Avatar handlers are wired only when the sender has a non-empty id. Otherwise
                // both are cleared, so a recycled avatar does not keep the handlers of an earlier
                // row.
                if (data.getRoleModel() != null && StringUtils.isNotEmpty(data.getRoleModel().id)) {
                    viewHolder.leftCircleImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens OtherInfoIndexActivity, passing the sender's RoleModel, as
                            // attached at bind time, under "role_key".
                            Intent intent = new Intent(getContext(), OtherInfoIndexActivity.class);
                            intent.putExtra("role_key", data.getRoleModel());
                            getContext().startActivity(intent);
                        }
                    });

                    viewHolder.leftCircleImageView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (onLongClickClosure!=null){
                                onLongClickClosure.execute(data.getRoleModel());
                            }
                            // Returning true consumes the long press even when no closure is set.
                            return true;
                        }
                    });

                    // The title closure is handed over only in this branch. A message without a
                    // sender id keeps whatever title listener it had before.
                    data.setOnTitleLongClickListener(onLongTitleClickClosure);
                } else {
                    viewHolder.leftCircleImageView.setOnClickListener(null);
                    viewHolder.leftCircleImageView.setOnLongClickListener(null);
                }


                // Set on every row whatever the sender. It reports the position captured at bind
                // time.
                viewHolder.error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(onErrorClickClosure != null){
                            onErrorClickClosure.execute(position);
                        }
                    }
                });
            }

        }
        return view;
    }

    /**
     * Redraws so each visible row picks up the new admin list at its next bind.
     */
    public void setAdmins(List<String> admins) {
        this.admins = admins;
        notifyDataSetChanged();
    }

    public void setOnErrorClickClosure(Closure<Integer> onErrorClickClosure) {
        this.onErrorClickClosure = onErrorClickClosure;
    }

    public void setOnLongClickClosure(Closure<RoleModel> onLongClickClosure) {
        this.onLongClickClosure = onLongClickClosure;
    }

    public void setOnLongTitleClickClosure(Closure<String> onLongTitleClickClosure) {
        this.onLongTitleClickClosure = onLongTitleClickClosure;
    }

    /**
     * Redraws because every bind looks up senders in this list.
     */
    public void setRoleModelList(List<RoleModel> roleModelList) {
        this.roleModelList = roleModelList;
        this.notifyDataSetChanged();
    }

    /**
     * Holds the views of both sides of a row: left for other senders, right for own messages, plus
     * the system message text. Fields are public so Message.showMessage can fill them.
     */
    public class ViewHolder {
        public TextView leftDesc;
        public TextView leftGame;
        public TextView leftGameDesc;
        public TextView rightDesc;
        public TextView rightGame;
        public TextView rightGameDesc;
        public RelativeLayout leftMessage;
        public RelativeLayout rightMessage;
        public RelativeLayout leftPanel;
        public RelativeLayout rightPanel;
        public ImageView meinvView;
        public ProgressBar sending;
        public ImageView error;
        public LinearLayout leftTitle;
        public LinearLayout rightTitle;
        public TextView systemMessage;
        public CircleImageView leftCircleImageView;
        public CircleImageView rightCircleImageView;
        public ImageView leftOwner;
        public ImageView rightOwner;
    }
}
