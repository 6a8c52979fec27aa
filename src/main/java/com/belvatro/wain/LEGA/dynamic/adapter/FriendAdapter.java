/*
 * Binds a list of friend records to rows of the friend list layout: name, partition-world text,
 * character name, optional distance, a relation icon and the avatar. setSelection switches between
 * two modes. In select mode each row shows a check icon, chosen by whether its position is in the
 * selected list, and no click listeners are attached. Otherwise, row clicks open an action popup
 * and avatar clicks open the user's personal page. setShowDistance and setSelection only change
 * fields, so the rows change when they are next bound. Avatars load through the shared image
 * loader, which is skipped when the view's tag already holds the same image path.
 */
package com.belvatro.wain.LEGA.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.model.BaseFriend;
import com.belvatro.wain.LEGA.utils.FileNameUtils;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;
import com.quararex.dna.utils.PopupHelper;

import java.util.ArrayList;
import java.util.List;

public class FriendAdapter extends BaseAdapter {

    /**
     * Held by reference; getCount, getItem and the row click handler all read this same list at
     * the time they run.
     */
    private List<BaseFriend> friends;
    private boolean selectMode;
    /**
     * One shared loader instance and one set of avatar display options serve every row.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions = DisplayOptionsFactory.avatarOptions();
    Context context;
    private LayoutInflater inflater;
    private boolean showDistance;
    /**
     * Holds list positions, not friend ids; setSelection replaces it with the caller's own list
     * instance.
     */
    private List<Integer> selectedPositions = new ArrayList<Integer>();
    /**
     * Pixel size of the big default avatar dimension, read once in the constructor.
     */
    int avatarSize;

    public FriendAdapter(Context context, List<BaseFriend> friends) {
        this.context = context;
        this.friends = friends;
        inflater = LayoutInflater.from(this.context);
        avatarSize = context.getResources().getDimensionPixelSize(R.dimen.default_avatar_big);
    }

    public void setShowDistance(boolean showDistance) {
        this.showDistance = showDistance;
    }

    /**
     * Both values are read in getView, so they take effect on the next bind of each row.
     */
    public void setSelection(List<Integer> positions, boolean selectMode) {
        this.selectedPositions = positions;
        this.selectMode = selectMode;
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows its slot, not its friend, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is passed in, and stores a holder as the new row's
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.friend_list_item, null);
            FriendHolder holder = new FriendHolder(convertView);
            convertView.setTag(holder);
        }
        FriendHolder holder = new FriendHolder(convertView);
        BaseFriend friend = friends.get(position);
        // A null entry is allowed and simply hides its row.
        if (friend != null) {
            convertView.setVisibility(View.VISIBLE);
            // In select mode no row click listener is attached here.
            if (!selectMode) {
                convertView.setOnClickListener(new FriendClickListener(position));
            }
            holder.nickname.setText(friend.UserName);
            // Hidden when the partition name is null or blank after trimming. Otherwise it shows
            // the name, plus "-" and the world name when that is non-empty: partition A with world
            // B gives "A-B", with an empty world just "A".
            if (friend.PartitionName == null || "".equals(friend.PartitionName.trim())) {
                holder.partArea.setVisibility(View.GONE);
            } else {
                holder.partArea.setVisibility(View.VISIBLE);
                StringBuffer sb = new StringBuffer();
                sb.append(friend.PartitionName);
                if (friend.WorldName != null && !"".equals(friend.WorldName)) {
                    sb.append("-").append(friend.WorldName);
                }
                holder.partArea.setText(sb.toString());
            }
            // The character name follows the same rule: hidden when it is null or blank after
            // trimming.
            if (friend.CharacterName == null || "".equals(friend.CharacterName.trim())) {
                holder.role.setVisibility(View.GONE);
            } else {
                holder.role.setVisibility(View.VISIBLE);
                holder.role.setText(friend.CharacterName);
            }
            // Select mode swaps the relation icon for a check icon whose image depends on whether
            // this position is in selectedPositions.
            if (selectMode) {
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.attentionState.setVisibility(View.GONE);
                if (selectedPositions.contains(position)) {
                    holder.checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.choose_item_selected));
                } else {
                    holder.checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.choose_item_normal));
                }
            } else {
                holder.checkIcon.setVisibility(View.GONE);
                holder.attentionState.setVisibility(View.VISIBLE);
            }
            // With distance shown, a null Distance falls back to a fixed text.
            if (showDistance) {
                holder.distance.setVisibility(View.VISIBLE);
                if (friend.Distance != null) {
                    holder.distance.setText(friend.Distance);
                } else {
                    holder.distance.setText("很远很远");
                }
            } else {
                holder.distance.setVisibility(View.GONE);
            }

            /*
             * 好友状态提示
             */
            if (friend.FriendStatusCode == 0) {//非好友
                holder.attentionState.setImageDrawable(context.getResources().getDrawable(R.drawable.attention_action_state_0_icon));
            } else if (friend.FriendStatusCode == 1) {
                holder.attentionState.setImageDrawable(context.getResources().getDrawable(R.drawable.attention_action_state_1_icon));
            } else {
                // Any status code other than 0 or 1, negative values included, shows this third
                // icon.
                holder.attentionState.setImageDrawable(context.getResources().getDrawable(R.drawable.attention_action_state_2_icon));
            }

            // The listener captures the friend object itself, not its position.
            if (!selectMode) {
                // 头像点击事件
                holder.avatar.setOnClickListener(new FriendAvatarClickListener(this, friend));
            }
            // The avatar's tag holds the last image path requested for it, so a recycled row for
            // the same friend skips a reload. A null HeadImage leaves the tag null, so such a row
            // loads again on every bind. The loader gets the path after addIndexSuffix with 1.
            String tag = (String) holder.avatar.getTag();
            if (tag == null || !tag.equals(friend.HeadImage)) {
                holder.avatar.setTag(friend.HeadImage);
                imageLoader.displayImage(FileNameUtils.addIndexSuffix(friend.HeadImage, 1), holder.avatar, displayOptions, new CoverImageLoadingListener(this));
            }
        } else {
            convertView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Row click handler that keeps the position from bind time and picks a popup of actions by the
     * friend's status code.
     */
    public class FriendClickListener implements View.OnClickListener {
        final FriendAdapter adapter = FriendAdapter.this;

        private int position;

        public FriendClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Reads the adapter's current list at click time; if the list has shrunk below the
            // stored position, the click does nothing.
            if (friends != null && friends.size() > position) {
                BaseFriend friend = friends.get(position);
                // Code 0 offers the single attention action. Any other code offers chat and
                // cancel-attention, each popup with its own listener.
                if (friend.FriendStatusCode == 0) {//不是朋友
                    List<String> actionList = new ArrayList<String>();
                    actionList.add(context.getResources().getString(R.string.status_attention_label));
                    PopupHelper.show(context, actionList, true, false, new AddFriendDialogListener(this, friend));
                } else {
                    List<String> actionList = new ArrayList<String>();
                    actionList.add(context.getResources().getString(R.string.do_chat_label));
                    actionList.add(context.getResources().getString(R.string.status_cancel_attention_label));
                    PopupHelper.show(context, actionList, true, false, new FriendActionDialogListener(this, friend));
                }
            }
        }
    }

    /**
     * Looks up each child view of a friend row by id when constructed.
     */
    public class FriendHolder {

        public ImageView avatar;
        public TextView nickname;
        public TextView partArea;
        public TextView role;
        public ImageView checkIcon;
        public ImageView attentionState;
        public TextView distance;

        public FriendHolder(View v) {
            avatar = (ImageView) v.findViewById(R.id.avatar);
            nickname = (TextView) v.findViewById(R.id.nickname_tv);
            partArea = (TextView) v.findViewById(R.id.part_area_tv);
            role = (TextView) v.findViewById(R.id.role_tv);
            checkIcon = (ImageView) v.findViewById(R.id.check_iv);
            attentionState = (ImageView) v.findViewById(R.id.attention_state_iv);
            distance = (TextView) v.findViewById(R.id.distance_tv);
        }
    }

}
