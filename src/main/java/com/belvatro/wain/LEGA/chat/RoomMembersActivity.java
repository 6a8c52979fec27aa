/*
 * Shows a chat room's members in a grid and lets the user rename the room, leave it, invite
 * friends or, as the room's creator, remove members. The room arrives in the "room" intent extra,
 * and its JSON content is parsed for the name. Members are read from local storage through
 * ChatDataTask, whose results come back to onResult. Server calls to QuitRoom and UpdateRoomInfo
 * are posted with Response.Listener classes. On success those listeners call back into
 * dissolveRoom, removeMembers or updateRoomName to update local storage. Outcomes reach the
 * opening screen through setResult with an operate_type code.
 */
package com.belvatro.wain.LEGA.chat;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.belvatro.wain.LEGA.BaseActivity3;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.chat.dao.ChatDataTask;
import com.belvatro.wain.LEGA.chat.model.ChatRoom;
import com.belvatro.wain.LEGA.chat.model.ChatRoomEntry;
import com.belvatro.wain.LEGA.chat.model.ChatRoomMember;
import com.belvatro.wain.LEGA.chat.model.ChatRoomMemberEntry;
import com.belvatro.wain.LEGA.chat.model.ResultObject;
import com.belvatro.wain.LEGA.utils.FileNameUtils;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.utils.LoginUtils;
import com.quararex.dna.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群聊编辑
 *
 */
public class RoomMembersActivity extends BaseActivity3 implements View.OnClickListener,
        ChatDataTask.ResultCallback {

    /**
     * Log tag shared with the response listeners in this package.
     */
    static final String TAG = RoomMembersActivity.class.getSimpleName();

    /**
     * Request code for JoinFriendActivity; MemberItemClickListener passes the literal 10, so the
     * two must stay equal.
     */
    private static final int REQUEST_CODE = 10;
    private GridView membersGrid;

    private View chatInfoLayout;

    private View chatNameLayout;
    /**
     * Package-private so that RoomNameResponseListener can show the new name as soon as the server
     * accepts it.
     */
    TextView roomNameText;

    /**
     * room.CreaterUserId is read only when roomType is 1 or editMode is on, and both of those need
     * a room extra to have been given.
     */
    private ChatRoom room;
    String roomId;
    /**
     * Stays 0 when there is no room extra; initViews hides the chat info block for 0 and shows it
     * for 1.
     */
    int roomType;

    /**
     * Stays null if the room's JSON fails to parse; roomName is then null too, and updateRoomName
     * saves nothing locally.
     */
    private ChatRoomEntry roomEntry;

    String roomName;

    boolean loadPending = true;

    /**
     * Loaded members plus one trailing null entry that the grid draws as the add cell; the
     * adapter, the item click listener and the title count all rely on this sentinel.
     */
    ArrayList<ChatRoomMember> members = new ArrayList<ChatRoomMember>();

    /**
     * Also read by EditRoomClickListener, which refreshes it when editMode flips.
     */
    MemberGridAdapter memberAdapter;

    // 编辑模式：显示成员删除按钮
    boolean editMode;

    /**
     * Logged-in user id from prefs; a value of 0 stops loadMembers from querying.
     */
    private int currentUserId;

    /**
     * Also used by MemberItemClickListener to parse member JSON.
     */
    Gson gson;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    private DisplayImageOptions displayOptions = DisplayOptionsFactory.createAvatarOptions();

    /**
     * Target edge length in pixels for avatars; getView's image callback scales each loaded bitmap
     * against it.
     */
    int avatarSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.chat_room_members_detail_layout);

        gson = new Gson();

        currentUserId = prefs.getInt(LoginUtils.KEY_LOGIN_USERID);

        room = (ChatRoom) getIntent().getSerializableExtra("room");

        if (room != null) {
            roomId = room.RoomId;
            roomType = room.RoomTypeCode;

            try {
                roomEntry = gson.fromJson(room.JsonContent,
                        ChatRoomEntry.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (roomEntry != null) {
                roomName = roomEntry.RoomName;
            }
        }

        avatarSize = activity.getResources().getDimensionPixelSize(
                R.dimen.default_avatar_big);

        // Views must exist before loadMembers, because its result calls memberAdapter and
        // titleView.
        initViews();

        // Loading is asynchronous, so the grid stays empty until onResult receives
        // MEMBERS_BY_ROOM.
        loadMembers();
    }

    private void initViews() {

        if (titleView != null) {
            titleView.setText(getString(R.string.chat_info_label));
        }
        if (rightTitle != null) {
            // Only the creator of a group room gets the edit button; e.g. a creator id of 42
            // matching a logged-in id of 42 shows it.
            if (roomType == 1
                    && room.CreaterUserId == currentUserId) {

                rightTitle.setVisibility(View.VISIBLE);
                rightTitle.setText(activity.getString(R.string.edit_label));
                rightTitle.setOnClickListener(new EditRoomClickListener(this));

            } else {
                // 单人聊天或者群聊房主以外的成员不允许编辑
                rightTitle.setVisibility(View.GONE);

            }
        }

        chatInfoLayout = findViewById(R.id.chat_info_rl);

        // Any other roomType leaves the layout's default visibility.
        if (roomType == 0) {
            chatInfoLayout.setVisibility(View.GONE);
        } else if (roomType == 1) {
            chatInfoLayout.setVisibility(View.VISIBLE);
        }

        chatNameLayout = findViewById(R.id.chat_name_rl);
        chatNameLayout.setOnClickListener(this);

        roomNameText = (TextView) findViewById(R.id.chat_name_tv);

        // A missing or unparsed name shows the generic group-chat label instead.
        if (StringUtils.isEmpty(roomName)) {
            roomNameText.setText(getString(R.string.unknow_mulit_chat_name));
        } else {
            roomNameText.setText(roomName);
        }

        findViewById(R.id.exit_mulit_chat_tv).setOnClickListener(this);

        membersGrid = (GridView) findViewById(R.id.grid_view);
        memberAdapter = new MemberGridAdapter();

        membersGrid.setAdapter(memberAdapter);
        membersGrid.setOnItemClickListener(new MemberItemClickListener(this));
    }

    /**
     * Binds members to grid cells. The null entry becomes the add cell; each other entry shows an
     * avatar and nickname, plus a delete icon in edit mode when the viewer created the room.
     */
    public class MemberGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public Object getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id equals the position, and MemberItemClickListener uses it as the index into
            // members.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            MemberViewHolder holder;

            if (view == null) {
                view = LayoutInflater.from(RoomMembersActivity.this).inflate(
                        R.layout.chat_room_member_grid_item, null);
                holder = new MemberViewHolder(view);
                view.setTag(holder);
            } else {
                // Recycled views also get a freshly built holder that looks the child views up
                // again.
                holder = new MemberViewHolder(view);
            }

            ChatRoomMember roomMember = members.get(position);

            if (roomMember != null) {
                holder.addMembersView.setVisibility(View.GONE);

                holder.nicknameView.setVisibility(View.GONE);
                holder.avatarView.setVisibility(View.VISIBLE);

                String content = roomMember.JsonContent;

                ChatRoomMemberEntry memberEntry = null;
                if (content != null) {
                    try {
                        memberEntry = gson.fromJson(content,
                                ChatRoomMemberEntry.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (memberEntry != null) {
                        // 显示用户昵称
                        holder.nicknameView.setVisibility(View.VISIBLE);
                        holder.nicknameView.setText(memberEntry.UserName);

                        // The avatar view's tag remembers the last requested HeadImg, so a
                        // recycled cell already showing the same user skips reloading the image.
                        String prevAvatar = (String) holder.avatarView.getTag();
                        if (prevAvatar == null
                                || !prevAvatar.equals(memberEntry.HeadImg)) {
                            // 获取用户头像的缩略图
                            holder.avatarView.setTag(memberEntry.HeadImg);
                            imageLoader.displayImage(FileNameUtils
                                            .addIndexSuffix(memberEntry.HeadImg, 1),
                                    holder.avatarView, displayOptions,
                                    new SimpleImageLoadingListener() {

                                        @Override
                                        public void onLoadingComplete(
                                                String imageUri, View view,
                                                Bitmap loadedImage) {

                                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view
                                                    .getLayoutParams();
                                            if (loadedImage != null
                                                    && params != null) {

                                                // Keeps the aspect ratio with one side fixed at
                                                // avatarSize. E.g. with avatarSize 100, a 200x100
                                                // image gives height 50, which is below 100, so
                                                // height becomes 100 and width 200*100/100 = 200. A
                                                // 100x200 image gives height 200 and width 100.
                                                int height = avatarSize
                                                        * loadedImage
                                                        .getHeight()
                                                        / loadedImage.getWidth();

                                                if (height < avatarSize) {
                                                    // 图片方向为横向，调节宽度

                                                    params.height = avatarSize;
                                                    params.width = loadedImage
                                                            .getWidth()
                                                            * avatarSize
                                                            / loadedImage
                                                            .getHeight();
                                                } else {
                                                    // 图片方向为纵向，调节高度
                                                    params.width = avatarSize;
                                                    params.height = height;
                                                }

                                            }
                                        }

                                    });

                        }

                    }

                }

                // Each delete listener carries that cell's UserId, so the click acts on the right
                // member.
                if (editMode && room.CreaterUserId == currentUserId) {
                    // 启用编辑模式
                    holder.deleteView.setVisibility(View.VISIBLE);
                    holder.deleteView
                            .setOnClickListener(new RemoveMemberClickListener(
                                    roomMember.UserId));
                } else {
                    holder.deleteView.setVisibility(View.GONE);
                }

            } else {
                // The null sentinel becomes the add-members cell and never shows a delete icon.
                holder.nicknameView.setVisibility(View.GONE);
                holder.avatarView.setVisibility(View.GONE);
                holder.addMembersView.setVisibility(View.VISIBLE);
                holder.deleteView.setVisibility(View.GONE);
            }

            return view;
        }

        /**
         * Holds a cell's child views, looked up by id from the inflated grid item.
         */
        public class MemberViewHolder {

            public ImageView checkView;
            public ImageView avatarView;
            public TextView nicknameView;
            public ImageView addMembersView;
            public ImageView deleteView;

            public MemberViewHolder(View convertView) {
                avatarView = (ImageView) convertView.findViewById(R.id.avatar);
                nicknameView = (TextView) convertView
                        .findViewById(R.id.nickname_tv);
                addMembersView = (ImageView) convertView
                        .findViewById(R.id.add_members_iv);
                deleteView = (ImageView) convertView
                        .findViewById(R.id.del_member_action_iv);

            }
        }
    }

    // 群成员删除事件处理
    class RemoveMemberClickListener implements View.OnClickListener {
        /**
         * Holds the UserId passed from getView, which onClick compares with currentUserId.
         */
        private int position;

        public RemoveMemberClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Removing yourself goes through the exit confirmation, which quits with user id 0;
            // any other member is removed at once without confirmation.
            if (position == currentUserId) {
                // 要删除的用户是自己，则自动调用退出群聊
                showExitDialog();
            } else {
                // 调用接口删除群成员
                quitRoom(roomId, position);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the JoinFriendActivity result with RESULT_OK is handled; other operate_type values,
        // including the default 0 when the extra is missing, are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE
                && data != null) {
            int operateType = data.getIntExtra("operate_type", 0);
            if (operateType == 12) {
                // 重新加载房间成员
                loadMembers();
            } else if (operateType == 13) {
                // 通知上一页面并退出
                Intent intent = new Intent();
                intent.putExtra("operate_type", 13);

                setResult(RESULT_OK, intent);

                finish();
            }
        }
    }

    /**
     * 房间成员加载
     */
    private void loadMembers() {
        // Skips loading when there is no room id or no logged-in user id, so the grid keeps
        // whatever it showed before.
        if (!StringUtils.isEmpty(roomId) && currentUserId != 0) {

            new ChatDataTask(activity, ChatDataTask.MEMBERS_BY_ROOM,
                    RoomMembersActivity.this).execute(roomId);

        }

    }

    /**
     * 群聊名称修改对话框
     */
    private void showRenameDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.mulit_chat_name_label);

        // The field is pre-filled with the current name and fully selected, so typing replaces it.
        final EditText editText = new EditText(activity);
        editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        editText.setText(roomName);
        editText.selectAll();
        editText.setFocusable(true);
        builder.setView(editText);

        builder.setPositiveButton(R.string.ok, new RenameConfirmClickListener(this, editText));
        builder.setNegativeButton(R.string.cancel, new RenameCancelClickListener(this, editText));
        AlertDialog dialog = builder.create();
        // Clearing these flags lets the dialog's EditText take input focus, and
        // SOFT_INPUT_STATE_VISIBLE then opens the keyboard as soon as the dialog shows.
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    /**
     * 退出会话确认提示框
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setMessage(R.string.delete_mulit_chat_notice);

        builder.setPositiveButton(R.string.ok, new ExitRoomClickListener(this));
        // A null listener means cancel just dismisses the dialog.
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * Called only after the server accepted the rename. It writes the name into roomEntry,
     * serializes roomEntry back into room.JsonContent and saves the room locally, after which
     * RoomNameUpdateListener reports the change.
     */
    void updateRoomName(String currentRoomId, String newRoomName) {
        // 更新房间名称
        if (roomEntry != null) {
            roomEntry.RoomName = newRoomName;
            room.JsonContent = gson.toJson(roomEntry);

            new ChatDataTask(activity, ChatDataTask.SAVE_ROOM,
                    new RoomNameUpdateListener(this, newRoomName)).execute(room);
        }

    }

    /**
     * 退出房间后的处理
     */
    void dissolveRoom(String id) {
        // Deletes the room from local storage by id; RoomDissolveListener then sets the result and
        // finishes the screen.
        new ChatDataTask(activity, ChatDataTask.DELETE_ROOM,
                new RoomDissolveListener(this)).execute(id);
    }

    /**
     * 删除群成员
     */
    void removeMembers(String roomId, List<Integer> removedIds) {
        // The DELETE_MEMBERS result comes back to onResult, which reloads members so that the grid
        // and the count reflect the removal.
        if (!StringUtils.isEmpty(roomId)) {
            new ChatDataTask(activity, ChatDataTask.DELETE_MEMBERS,
                    RoomMembersActivity.this).execute(roomId, removedIds);
        }
    }

    /**
     * 更新房间信息
     */
    final void updateRoomInfo(String roomId, String roomName) {

        // Posts roomId and roomName as a JSON body. The reply goes to RoomNameResponseListener,
        // which carries both values so it can finish the local update.
        String url = UrlBuilder.identityUrl(
                activity,
                RequestHelper.buildGameUrl("/api/Chat/UpdateRoomInfo"));

        JSONObject json = new JSONObject();
        try {
            json.put("roomId", roomId);
            json.put("roomName", roomName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestHelper.postBodyRequest(activity, url, json.toString(),
                ReturnModel.class,
                new RoomNameResponseListener(this, roomName, roomId),
                null, loadingDialog);
    }

    /**
     * @param outUserId 为0时表示当前用户自己退出房间
     */
    void quitRoom(String roomId, int outUserId) {
        // An outUserId of 0 asks the server to remove the current user; any other value removes
        // that member. QuitRoomResponseListener gets both ids so it can choose between dissolving
        // the room and removing the member locally.
        String url = UrlBuilder.identityUrl(activity, RequestHelper
                .buildGameUrl("/api/Chat/QuitRoom"));

        JSONObject json = new JSONObject();
        try {
            json.put("roomId", roomId);
            json.put("outUserId", outUserId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestHelper.postBodyRequest(activity, url, json.toString(),
                ReturnModel.class,
                new QuitRoomResponseListener(this, outUserId, roomId), null, this.loadingDialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_name_rl:
                showRenameDialog();
                break;

            case R.id.exit_mulit_chat_tv:
                showExitDialog();
                break;
        }
    }

    @Override
    public void onResult(ResultObject resultObject) {
        // Handles local storage results. MEMBERS_BY_ROOM replaces the list and re-adds the
        // sentinel; DELETE_MEMBERS triggers a fresh load.
        switch (resultObject.getAction()) {
            case ChatDataTask.MEMBERS_BY_ROOM: {
                List<ChatRoomMember> list = (List<ChatRoomMember>) resultObject.getData();

                // A null or empty result leaves the previous members and title untouched, so the
                // add cell does not appear until at least one member is stored.
                if (list != null && list.size() > 0) {
                    members.clear();
                    members.addAll(list);
                    members.add(null);

                    memberAdapter.notifyDataSetChanged();

                    // The count excludes the sentinel; e.g. 3 members plus the null give a size of
                    // 4, shown as (3).
                    titleView.setText(getString(R.string.chat_info_label)
                            + "(" + (members.size() - 1) + ")");
                }

                break;
            }
            case ChatDataTask.DELETE_MEMBERS:
                loadMembers();
                break;

            default:
                break;
        }

    }

}
