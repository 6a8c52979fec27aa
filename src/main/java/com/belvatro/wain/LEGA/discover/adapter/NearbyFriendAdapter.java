/*
 * Binds a list of BaseFriend records to rows showing nickname, partition and world, character
 * name, an optional distance, a follow-state icon and an avatar. Each row click creates a
 * FriendItemClickListener that opens a popup, whose callbacks start follow or unfollow requests.
 * The result callbacks then change the friend's FriendStatusCode in place and call
 * notifyDataSetChanged, so getView redraws the icon. Avatar taps go to FriendProfileClickListener,
 * and AvatarLoadListener sizes each loaded avatar from avatarSize. The list passed in is kept by
 * reference, so the caller's later changes show on the next refresh.
 */
package com.belvatro.wain.LEGA.discover.adapter;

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

public class NearbyFriendAdapter extends BaseAdapter
{

    /**
     * Package-private, so the helper callbacks in this package can show toasts and start
     * activities with it.
     */
    Context context;

    private LayoutInflater inflater;

    /**
     * Same list object the caller passed. A null element still counts in getCount but its row is
     * hidden.
     */
    private List<BaseFriend> friends;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Pixel size of the default_avatar_big dimension, read once in the constructor.
     * AvatarLoadListener uses it as the shorter side of each loaded avatar.
     */
    int avatarSize;

    private DisplayImageOptions displayOptions = DisplayOptionsFactory
            .create();

    /**
     * False by default, which hides the distance text on every row.
     */
    private boolean showDistance;

    public NearbyFriendAdapter(Context context, List<BaseFriend> userList)
    {
        this.context = context;
        this.friends = userList;
        inflater = LayoutInflater.from(context);
        avatarSize = context.getResources().getDimensionPixelSize(
                R.dimen.default_avatar_big);
    }

    /**
     * Takes effect on the next getView pass, because this method does not call
     * notifyDataSetChanged.
     */
    public void setShowDistance(boolean showDistance)
    {
        this.showDistance = showDistance;
    }

    @Override
    public int getCount()
    {
        return friends.size();
    }

    @Override
    public Object getItem(int position)
    {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        NearbyFriendViewHolder holder = null;

        // A new row is inflated and its holder stored in the view's tag. A recycled row has its
        // views looked up again.
        if (null == convertView)
        {
            convertView = inflater.inflate(R.layout.nearby_friend_list_item,
                    null);
            holder = new NearbyFriendViewHolder(convertView);
            convertView.setTag(holder);
        } else
        {
            holder = new NearbyFriendViewHolder(convertView);
        }

        // A null entry keeps its slot but renders as a GONE view.
        BaseFriend friend = friends.get(position);

        if (null != friend)
        {
            // Reset here because a recycled view may have been hidden earlier for a null entry.
            convertView.setVisibility(View.VISIBLE);
            // A new listener is made on each bind to capture this row's position. Its onClick
            // reads the list again at that index, so it sees status changes made after binding.
            convertView.setOnClickListener(new FriendItemClickListener(position));

            holder.nicknameText.setText(friend.UserName);

            // The area text needs a partition name with non-blank text. The world name is joined
            // after a dash only when it is non-empty, so partition A with world B reads "A-B". The
            // world name is not trimmed before its check.
            if (null != friend.PartitionName
                    && !"".equals(friend.PartitionName.trim()))
            {
                holder.partAreaText.setVisibility(View.VISIBLE);
                StringBuffer sb = new StringBuffer();
                sb.append(friend.PartitionName);
                if (null != friend.WorldName
                        && !"".equals(friend.WorldName))
                {
                    sb.append("-").append(friend.WorldName);
                }
                holder.partAreaText.setText(sb.toString());
            } else
            {
                holder.partAreaText.setVisibility(View.GONE);
            }

            if (null != friend.CharacterName
                    && !"".equals(friend.CharacterName.trim()))
            {
                holder.roleText.setVisibility(View.VISIBLE);
                holder.roleText.setText(friend.CharacterName);
            } else
            {
                holder.roleText.setVisibility(View.GONE);
            }

            // When distance is shown, a null Distance falls back to a fixed placeholder text
            // rather than hiding the view.
            if (showDistance)
            {
                holder.distanceText.setVisibility(View.VISIBLE);
                if (null != friend.Distance)
                {
                    holder.distanceText.setText(friend.Distance);
                } else
                {
                    holder.distanceText.setText("很远很远");
                }
            } else
            {
                holder.distanceText.setVisibility(View.GONE);
            }

            // Status 0 and 1 each have their own icon, and every other value uses the state-2
            // icon.
            if (0 == friend.FriendStatusCode)
            {
                holder.attentionStateIcon.setImageDrawable(context
                        .getResources().getDrawable(
                                R.drawable.attention_action_state_0_icon));
            } else if (1 == friend.FriendStatusCode)
            {
                holder.attentionStateIcon.setImageDrawable(context
                        .getResources().getDrawable(
                                R.drawable.attention_action_state_1_icon));
            } else
            {
                holder.attentionStateIcon.setImageDrawable(context
                        .getResources().getDrawable(
                                R.drawable.attention_action_state_2_icon));
            }

            holder.avatar.setOnClickListener(new FriendProfileClickListener(this, friend));

            // The avatar's tag holds the HeadImage last requested for this view, so a recycled
            // view with the same image is not reloaded. A missing or different tag triggers a new
            // load of the index-1 variant.
            String id = (String) holder.avatar.getTag();
            if (id == null || !id.equals(friend.HeadImage))
            {
                holder.avatar.setTag(friend.HeadImage);
                imageLoader.displayImage(
                        FileNameUtils.addIndexSuffix(friend.HeadImage, 1),
                        holder.avatar, displayOptions, new AvatarLoadListener(this));
            }
        } else
        {
            convertView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class NearbyFriendViewHolder
    {
        public ImageView avatar;

        public TextView nicknameText;

        public TextView roleText;

        public TextView partAreaText;

        public ImageView attentionStateIcon;

        public TextView distanceText;

        public NearbyFriendViewHolder(View v)
        {
            avatar = (ImageView) v.findViewById(R.id.avatar);
            attentionStateIcon = (ImageView) v
                    .findViewById(R.id.attention_state_iv);
            distanceText = (TextView) v.findViewById(R.id.distance_tv);
            nicknameText = (TextView) v.findViewById(R.id.nickname_tv);
            partAreaText = (TextView) v.findViewById(R.id.part_area_tv);
            roleText = (TextView) v.findViewById(R.id.role_tv);
        }
    }

    /**
     * Opens the action popup for the row it was created for. The popup callbacks reach the adapter
     * through its adapter field.
     */
    public class FriendItemClickListener implements View.OnClickListener
    {

        // the owning adapter, used by the popup callbacks
        final NearbyFriendAdapter adapter = NearbyFriendAdapter.this;

        private int position;

        public FriendItemClickListener(int position)
        {
            this.position = position;
        }

        @Override
        public void onClick(View v)
        {
            // The list may have shrunk since this row was bound, so the size check guards the get.
            // If the check fails, no popup appears.
            if (null != friends && friends.size() > position)
            {
                final BaseFriend friend = friends.get(position);
                // A friend with status 0 gets a one-item popup handled by AttentionCallback. Any
                // other status gets a two-item popup whose order matches ActionChoiceCallback:
                // index 0 is messaging and index 1 is unfollow.
                if (0 == friend.FriendStatusCode)
                {
                    List<String> actions = new ArrayList<String>();
                    actions.add("关注TA");
                    PopupHelper.show(context, actions, true, false,
                            new AttentionCallback(this, friend));
                } else
                {
                    List<String> actions = new ArrayList<String>();
                    actions.add("私信TA");
                    actions.add("取消关注");
                    PopupHelper.show(context, actions, true, false,
                            new ActionChoiceCallback(this, friend));
                }
            }
        }
    }

}
