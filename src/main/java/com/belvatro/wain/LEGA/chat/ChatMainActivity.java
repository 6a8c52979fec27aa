/*
 * Chat screen for a single room, which is either passed in through the intent or looked up for a
 * target user. Room and member data are first requested from the local store through ChatDataTask.
 * When no members are found locally, they are fetched from the server. Every local-store result
 * returns through onResult, which switches on the task's action code. Once members are known, the
 * screen enters the room on the server, clears its unread count and loads the first page of
 * messages. The message list, the member map, the page index and the offset are shared between
 * those callbacks, the adapter and the send paths. Text is posted straight to the send API, and
 * picked images are uploaded as Base64 first.
 */
package com.belvatro.wain.LEGA.chat;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatro.wain.LEGA.BaseActivity3;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.chat.adapter.ChatMessageAdapter;
import com.belvatro.wain.LEGA.chat.dao.ChatDataTask;
import com.belvatro.wain.LEGA.chat.model.ChatMessage;
import com.belvatro.wain.LEGA.chat.model.ChatMessageEntry;
import com.belvatro.wain.LEGA.chat.model.ChatRoom;
import com.belvatro.wain.LEGA.chat.model.ChatRoomEntry;
import com.belvatro.wain.LEGA.chat.model.ChatRoomMember;
import com.belvatro.wain.LEGA.chat.model.ResultObject;
import com.belvatro.wain.LEGA.chat.model.RoomInfoModel;
import com.belvatro.wain.LEGA.chat.model.RoomMemberInfoModel;
import com.belvatro.wain.LEGA.dynamic.model.FileOptionModel;
import com.belvatro.wain.LEGA.utils.ScrollState;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.model.User;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.utils.ImagePickHelper;
import com.quararex.dna.utils.ImageUtils;
import com.belvatro.wain.LEGA.utils.KeyboardUtils;
import com.quararex.dna.utils.StringUtils;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class ChatMainActivity extends BaseActivity3 implements View.OnClickListener,
        ChatDataTask.ResultCallback {

    static final String TAG = ChatMainActivity.class.getSimpleName();

    public static final int PAGE_SIZE = 20;

    /**
     * The picker result may arrive under request code 1, 2 or 3, and onActivityResult treats all
     * three as an image.
     */
    private static final int REQUEST_CODE_PHOTO = 1;

    ChatRoom room;
    ChatRoomEntry roomEntry;
    Gson gson;

    /**
     * Filled from the local store or the server, then indexed into memberMap by buildMemberMap.
     */
    List<ChatRoomMember> roomMembers = new ArrayList<ChatRoomMember>();
    /**
     * This is the same map object the adapter receives in onCreate, so entries added later show up
     * in the list after the next notifyDataSetChanged.
     */
    Map<Integer, ChatRoomMember> memberMap = new HashMap<Integer, ChatRoomMember>();

    private User.UserInfo userInfo;
    /**
     * 0 means no target user, so initChat can only open a room that was passed in.
     */
    private int targetUserId = 0;
    /**
     * Starts at 1 and increases after every page result, even an empty one.
     */
    private int pageIndex = 1;
    /**
     * Sent with each page request and raised by the count that SAVE_MESSAGES reports; onCreate,
     * onNewIntent and onDestroy reset it to 0.
     */
    int offset = 0;

    TextView sendTextButton;
    private Button photoSendButton;
    EditText messageInput;

    /**
     * Cleared when a message page is requested and set again by any onResult call, whatever its
     * action.
     */
    boolean isIdle = true;

    boolean noMoreData = false;

    /**
     * Cleared when an image upload starts; while false, the photo button does nothing.
     */
    boolean canSendPhoto = true;

    ArrayList<ChatMessage> messages;

    ChatMessageAdapter chatAdapter;

    PullToRefreshListView chatList;

    /**
     * Guards the additions to messages in onResult.
     */
    Object lock = new Object();

    private int sequence = 0;

    private ScrollState scrollState = ScrollState.SCROLL_IDEL;

    Handler handler = new NoRecordHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_main_layout);
        gson = new Gson();
        // The target user comes from the "user_id" extra here, while onNewIntent reads "userId".
        targetUserId = getIntent().getIntExtra("user_id", 0);
        userInfo = User.getUserInfo(activity);
        room = (ChatRoom) getIntent().getSerializableExtra("room");
        messages = new ArrayList<ChatMessage>();
        offset = 0;

        initViews();

        // Without a logged-in user there is no adapter, no refresh listener and no receiver, and
        // the activity closes itself; onDestroy checks the same condition before unregistering.
        if (userInfo != null) {
            chatAdapter = new ChatMessageAdapter(this, userInfo.UserId,
                    messages, memberMap);
            if (room != null) {
                // Group mode follows the room type here and again after every message page.
                chatAdapter.setGroupMode(room.RoomTypeCode);
            }
            chatList.setAdapter(chatAdapter);
            // Pull-to-refresh works only from the top of the list.
            chatList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            chatList.setOnRefreshListener(new ChatRefreshListener(this));
            initChat();

            // The same action is broadcast by the SAVE_ROOM branch of onResult, so this screen
            // also hears its own unread-count resets.
            IntentFilter myIntentFilter = new IntentFilter();
            myIntentFilter.addAction("com.dna.dnaapp.HAS_GLOBAL_MSG");
            activity.registerReceiver(receiver, myIntentFilter);
        } else {
            ToastUtils.showShort(activity, activity.getResources().getText(R.string.no_net_work2));
            finish();
        }
    }

    /**
     * A field initializer, so the receiver exists before onCreate registers it.
     */
    BroadcastReceiver receiver = new NewMessageReceiver(this);

    private void initViews() {
        chatList = (PullToRefreshListView) findViewById(R.id.chat_list);

        sendTextButton = (TextView) findViewById(R.id.text_send_btn);
        // The button starts disabled, and the length watcher attached below is the only shown hook
        // on input changes.
        sendTextButton.setEnabled(false);
        sendTextButton.setOnClickListener(this);

        photoSendButton = (Button) findViewById(R.id.photo_send_btn);
        photoSendButton.setOnClickListener(this);

        messageInput = (EditText) findViewById(R.id.chat_msg_et);
        messageInput.addTextChangedListener(new InputLengthWatcher(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ToastUtils.log(pageName, "invoke onNewIntent method");
        // Only the room, the user, the message list and the offset are replaced here; this method
        // neither calls initChat nor passes the new list to the adapter.
        targetUserId = intent.getIntExtra("userId", 0);
        userInfo = User.getUserInfo(activity);
        room = (ChatRoom) intent.getSerializableExtra("room");
        messages = new ArrayList<ChatMessage>();
        offset = 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_send_btn:
                String sentText = messageInput.getText().toString();
                KeyboardUtils.hideKeyboard(this, messageInput);
                // Disabled before sending so that a second tap cannot post the same text again
                // while the request runs.
                sendTextButton.setEnabled(false);
                // A null image label makes sendTextMessage build a type 0 text message.
                sendTextMessage(null, sentText);
                break;

            case R.id.photo_send_btn:
                if (canSendPhoto) {
                    KeyboardUtils.hideKeyboardInActivity(activity);
                    ImagePickHelper.showChooser(activity, true, false);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers and child screens are ignored.
        if (resultCode != RESULT_OK)// result不为OK，返回
            return;
        switch (requestCode) {
            // Codes 1, 2 and 3 fall through to one branch, and the helper decodes the bitmap
            // according to the code.
            case REQUEST_CODE_PHOTO:// 发送照片
            case 2:
            case 3:
                Bitmap bitmap = ImagePickHelper.getBitmapResult(activity, false, requestCode, data);

                if (bitmap != null) {
                    uploadChatImage(bitmap);
                } else {
                    ToastUtils.showShort(activity, getResources().getString(R.string.pic_upload_failed));
                }

                break;
            case 20:
                if (data != null) {
                    int type = data.getIntExtra("operate_type", 0);

                    // Type 11 carries a new room name. Types 10 and 13 close the chat. Any other
                    // type, including the default 0, does nothing.
                    if (type == 11) {
                        String updateName = data.getStringExtra("updated_room_name");
                        ChatRoomEntry entry = null;

                        try {
                            // If the room JSON cannot be parsed, only the visible title changes
                            // and the stored room keeps its old name.
                            entry = gson.fromJson(room.JsonContent, ChatRoomEntry.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (entry != null) {
                            entry.RoomName = updateName;
                            // The room JSON is rewritten so that the new name stays with the room
                            // object after this screen.
                            room.JsonContent = gson.toJson(entry);
                        }
                        titleView.setText(updateName);
                    } else if (type == 10
                            || type == 13) {
                        finish();
                    }
                }

                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ToastUtils.log(pageName, "invoke onResume method");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Tells the server that the user has left the room before the receiver is removed.
        if (room != null) {
            leaveRoom(room.RoomId);
        }

        offset = 0;
        // The receiver was registered only when user info existed, so the same check keeps
        // unregister from running on a receiver that was never registered.
        if (userInfo != null) {
            activity.unregisterReceiver(receiver);
        }

        super.onDestroy();
    }

    // 显示右上角图标
    public void showMembersButton() {
        // rightIcon, rightTitle and titleView are views from the base class.
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageDrawable(activity.getResources().getDrawable(
                R.drawable.members_op_selector));
        rightIcon.setOnClickListener(new RoomMembersClickListener(this));
        rightTitle.setText(R.string.chat_members_label);
    }

    // 聊天室初始化
    private void initChat() {
        // There are three cases: with a known room its members are looked up both locally and on
        // the server. With a target user, the room is looked up for the pair of users. With
        // neither, a toast is shown and nothing is loaded.
        if (room != null) {
            try {
                roomEntry = gson.fromJson(room.JsonContent, ChatRoomEntry.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (roomEntry != null)
                titleView.setText(roomEntry.RoomName);

            requestMembers(room.RoomId);

            // Both lookups run at the same time and report through separate callbacks, so either
            // one can go on to load messages.
            requestRoomMemberList(room.RoomId, true);
        } else if (targetUserId == 0) {
            ToastUtils.showShort(activity, activity.getResources()
                    .getString(R.string.get_room_fail));
        } else {
            requestRoomForUser(userInfo.UserId, targetUserId);
        }
    }

    private void requestRoomForUser(int userId, int targetUserId) {
        // The result arrives as ROOM_WITH_MEMBERS in onResult.
        new ChatDataTask(activity, ChatDataTask.ROOM_WITH_MEMBERS, this)
                .execute(userId, targetUserId);
    }

    private void requestMembers(String roomId) {
        new ChatDataTask(activity, ChatDataTask.MEMBERS_BY_ROOM, this)
                .execute(roomId);
    }

    void requestRoomInfo(ChatRoom room) {
        ChatDataTask task = new ChatDataTask(activity,
                ChatDataTask.SAVE_ROOM_WITH_MEMBERS, this);
        // The room is wrapped in a list and passed as the single task argument.
        List<Object> params = new ArrayList<Object>();
        params.add(room);
        task.execute(params);
    }

    void requestMessages(int taskType) {
        if (room == null) {
            ToastUtils.showShort(activity, activity.getResources().getString(R.string.get_room_fail));
        } else {
            // The task receives the room id, the page index and the offset in that order.
            isIdle = false;
            new ChatDataTask(activity, taskType, this).execute(room.RoomId,
                    pageIndex, offset);
        }
    }

    void submitRoomUpdate(List<ChatRoomMember> members) {
        new ChatDataTask(activity, ChatDataTask.SAVE_MEMBERS, this)
                .execute(members);
    }

    /**
     * The preview is taken from the first message in the list. Its date always moves onto
     * this.room, but the JSON is read from the room argument and then written to this.room. A text
     * message sets the preview to its text. A picture-only message sets it to the picture label.
     * When both are empty, the old preview stays.
     */
    void updateRoomLastMessage(ChatRoom room,
                                       List<ChatMessage> messages) {
        if (messages != null && messages.size() > 0) {
            ChatMessage msg = messages.get(0);
            this.room.LastChatDate = msg.CreateDate;
            ChatRoomEntry roomEntry = null;
            try {
                roomEntry = gson.fromJson(room.JsonContent,
                        ChatRoomEntry.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ChatMessageEntry entry = null;
            try {
                entry = gson.fromJson(msg.JsonContent,
                        ChatMessageEntry.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (entry != null && roomEntry != null) {
                if (!StringUtils.isEmpty(entry.Message)) {
                    roomEntry.LastChatMessage = entry.Message;
                } else if (!StringUtils.isEmpty(entry.PIC)) {
                    roomEntry.LastChatMessage = activity.getResources()
                            .getString(R.string.pic_type_label);
                }
            }

            this.room.JsonContent = gson.toJson(roomEntry);

            // The last sender is always set to the current user, whoever wrote the first message.
            this.room.LastChatUserId = userInfo.UserId;
            new ChatDataTask(activity,
                    ChatDataTask.SAVE_MESSAGES, this)
                    .execute(room, messages);
        }
    }

    void clearUnreadCount(ChatRoom room) {
        if (room != null) {
            // The count is zeroed in memory first, and the stored copy then follows through
            // SAVE_ROOM, whose result sends the global message broadcast.
            room.Count = 0;
            new ChatDataTask(activity, ChatDataTask.SAVE_ROOM,
                    this).execute(room);
        }
    }

    // 请求房间信息和群成员
    private void requestRoomAndMembers(int targetUserId) {
        ToastUtils.log("MyTest", "获取Room及Members");
        // Looks the room up by target user on the server when the local store has no room for the
        // pair.
        String url = UrlBuilder.identityUrl(activity, "/api/Chat/GetRoom")
                + "?userId=" + targetUserId;

        RequestHelper.getRequest(activity, url, null,
                new RoomInfoResponseListener(this),
                null, RoomInfoModel.class, loadingDialog);
    }

    private void requestRoomMemberList(String roomId, boolean needForward) {
        ToastUtils.log("MyTest", "获取Room成员");
        String url = UrlBuilder.identityUrl(activity,
                "/api/Chat/GetRoomMember") + "?roomId=" + roomId;

        // needForward is passed through to the listener. Both shown callers that come after a
        // failed local lookup pass false, while initChat passes true.
        RequestHelper.getRequest(activity, url, null,
                new RoomMembersResponseListener(this, needForward),
                null, RoomMemberInfoModel.class, loadingDialog);
    }

    // 进入房间
    private void enterRoom(String roomId) {
        ToastUtils.log(pageName, "requestIntoRoom:进入房间");

        if (StringUtils.isEmpty(roomId)) {
            ToastUtils.showShort(activity, activity.getResources()
                    .getString(R.string.get_room_fail));
            return;
        }

        String url = UrlBuilder.identityUrl(activity, "/api/Chat/GoIntoRoom")
                + "?roomId=" + roomId;

        // No loading dialog is passed, so entering the room shows no progress to the user.
        RequestHelper.getRequest(activity, url, null,
                new EnterRoomResponseListener(this),
                null, ReturnModel.class, null);
    }

    // 退出群房间
    private void leaveRoom(String roomId) {
        ToastUtils.log(pageName, "requestGoOutRoom:离开房间");
        if (StringUtils.isEmpty(roomId)) {
            ToastUtils.showShort(activity, activity.getResources()
                    .getString(R.string.get_room_fail));
            return;
        }

        String url = UrlBuilder.identityUrl(activity, "/api/Chat/GoOutRoom")
                + "?roomId=" + roomId;

        // Like enterRoom, this runs without a loading dialog, because it is called from onDestroy.
        RequestHelper.getRequest(activity, url, null,
                new ExitRoomResponseListener(this), null,
                ReturnModel.class, null);
    }

    private void initRoom(String roomId) {
        ToastUtils.log("MyTest", "initRoom:处理房间信息(监听和数量清零)");

        // Only the roomId argument is checked; the steps below act on the room field.
        if (StringUtils.isEmpty(roomId)) {
            ToastUtils.showShort(activity, activity.getResources()
                    .getString(R.string.get_room_fail));
            return;
        }

        // The order is: show the members button, zero the unread count and save it, then tell the
        // server the user has entered.
        showMembersButton();

        clearUnreadCount(room);

        enterRoom(room.RoomId);
    }

    // 发送消息
    private void sendMessages(List<ChatMessage> messages) {
        ToastUtils.log("MyTest", "发送消息");

        // Only the first message of the list is posted, and the whole list goes to the success
        // listener.
        if (messages == null || messages.size() == 0)
            return;

        ChatMessage msg = messages.get(0);

        if (msg == null || StringUtils.isEmpty(msg.RoomId)) {
            ToastUtils.showShort(activity, activity.getResources()
                    .getString(R.string.get_room_fail));
            return;
        }

        if (loadingDialog != null)
            loadingDialog.show();

        String url = UrlBuilder.identityUrl(activity, "/api/Chat/SendMessage");
        url = RequestHelper.buildGameUrl(url);

        // The body always carries roomId, guid and messageType; content and pic are added only
        // when they are non-empty. The type code is sent as a string, for example "0" for text.
        JSONObject params = new JSONObject();

        try {
            if (!StringUtils.isEmpty(msg.entry.Message)) {
                params.put("content", msg.entry.Message);
            }

            if (!StringUtils.isEmpty(msg.entry.PIC)) {
                params.put("pic", msg.entry.PIC);
            }

            params.put("roomId", msg.RoomId);

            params.put("guid", msg.GUID);

            params.put("messageType", String.valueOf(msg.ChatMessageTypeCode));
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        RequestHelper.postBodyRequest(activity, url, params.toString(), ReturnModel.class,
                new SendMessageResponseListener(this, msg, messages), new SendMessageErrorListener(this), loadingDialog);
    }

    private void uploadChatImage(Bitmap bitmap) {
        if (loadingDialog != null)
            loadingDialog.show();

        String url = UrlBuilder.identityUrl(activity, "/api/Dynamic/FileUpload");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("contentType", "image/jpeg");
        // The name is built from the logged-in user id and the time in whole seconds; user 42 at
        // 1000 seconds gives "42_chat_img_1000.jpg".
        params.put("fileName", prefs.getInt("login_user_id") + "_chat_img_"
                + System.currentTimeMillis() / 1000 + ".jpg");
        // The encoded image is capped at 1.0f*1024*1024, which is 1048576.
        params.put("file", ImageUtils.bitmapToBase64Limited(bitmap, 1.0f * 1024 * 1024));

        // Set before the request starts, so photo taps are ignored until some other code sets the
        // flag back to true.
        canSendPhoto = false;

        ToastUtils.log(pageName, "开始上传聊天图片");
        RequestHelper.postRequest(activity, url, params, new FileOptionResponseListener(this), new ImageSendErrorListener(this)
                , FileOptionModel.class, loadingDialog);

    }

    void sendTextMessage(String imageLabel, String messageContent) {
        // Nothing is sent, and no message is shown, when either the user or the room is missing.
        if (userInfo != null && room != null) {
            List<ChatMessage> messages = new ArrayList<ChatMessage>();
            ChatMessage message = new ChatMessage();
            // A random GUID is sent with the message as "guid".
            message.GUID = UUID.randomUUID().toString();
            // A non-empty image label gives type code 1 and is stored as PIC; otherwise the code
            // is 0 and the label stays empty.
            if (!StringUtils.isEmpty(imageLabel)) {
                message.ChatMessageTypeCode = 1;
            } else {
                message.ChatMessageTypeCode = 0;
            }
            message.Scope = 0;
            message.RoomId = room.RoomId;
            // The pattern is an ISO-style local time with a numeric zone offset, such as
            // "…T14:05:09+0800".
            message.CreateDate = DateUtils.formatDate(new Date(),
                    "yyyy-MM-dd'T'HH:mm:ssZ");
            message.UserId = userInfo.UserId;
            ChatMessageEntry entry = new ChatMessageEntry();
            entry.UserName = userInfo.UserName;
            entry.HeadImg = userInfo.HeadImage;
            entry.Message = messageContent;
            entry.PIC = imageLabel;
            message.entry = entry;
            // The entry is both kept as an object for sendMessages and serialized into JsonContent
            // for storage.
            message.JsonContent = gson.toJson(entry);
            messages.add(message);

            sendMessages(messages);
        }
    }

    final void buildMemberMap() {
        // Entries are added or replaced by UserId but never removed, so members from an earlier
        // load stay in the map after the list is cleared.
        for (ChatRoomMember member : roomMembers) {
            this.memberMap.put(member.UserId, member);
        }
    }

    @Override
    public void onResult(ResultObject response) {
        // Stops the pull-to-refresh spinner and marks the screen idle for every result, including
        // results that have nothing to do with messages.
        chatList.onRefreshComplete();
        isIdle = true;

        if (response != null) {
            int action = response.getAction();

            switch (action) {
                case ChatDataTask.SAVE_MEMBERS:
                    // Members were saved, so the room can now be entered and its unread count
                    // reset.
                    initRoom(room.RoomId);
                    break;

                case ChatDataTask.ROOM_WITH_MEMBERS:
                    room = (ChatRoom) response.getData();
                    // No local room for this pair of users, so the room and members are fetched
                    // from the server.
                    if (room == null) {
                        requestRoomAndMembers(targetUserId);
                    } else {
                        if (room != null) {
                            ChatRoomEntry entry;
                            try {
                                entry = gson.fromJson(room.JsonContent,
                                        ChatRoomEntry.class);
                                roomEntry = entry;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (roomEntry != null)
                                titleView.setText(roomEntry.RoomName);
                        }

                        // With members stored locally, the map is built and the room is entered
                        // before the first page loads; with no members, they are fetched from the
                        // server without forwarding.
                        if (room != null && room.ChatRoomMembers != null
                                && room.ChatRoomMembers.size() > 0) {
                            roomMembers.clear();
                            roomMembers.addAll(room.ChatRoomMembers);
                            buildMemberMap();

                            initRoom(room.RoomId);
                            requestMessages(ChatDataTask.MSG_PAGE_ALT);
                        } else {
                            requestRoomMemberList(room.RoomId, false);
                        }
                    }
                    break;

                case ChatDataTask.SAVE_ROOM_WITH_MEMBERS:
                    initRoom(room.RoomId);
                    break;

                case ChatDataTask.MEMBERS_BY_ROOM:
                    List<ChatRoomMember> members = (List<ChatRoomMember>) response
                            .getData();
                    // This takes the same path as a room found with members, and an empty result
                    // also falls back to the server.
                    if (members != null && members.size() != 0) {
                        roomMembers.clear();
                        roomMembers.addAll(members);
                        buildMemberMap();

                        initRoom(room.RoomId);
                        requestMessages(ChatDataTask.MSG_PAGE_ALT);
                    } else {
                        requestRoomMemberList(room.RoomId, false);
                    }

                    break;
                case ChatDataTask.MSG_LIST_PAGE:
                case ChatDataTask.MSG_PAGE_ALT: {
                    // Pages are counted even when they come back empty, so every result moves the
                    // next request one page further.
                    pageIndex++;
                    List<ChatMessage> newMessages = (List<ChatMessage>) response
                            .getData();
                    // An empty page marks the end of the data, and the list and adapter are still
                    // refreshed.
                    if (newMessages == null || newMessages.size() == 0) {
                        noMoreData = true;
                    }else {
                        noMoreData = false;
                        synchronized (lock) {
                            this.messages.addAll(newMessages);
                        }
                    }
                    // Set the Transcript Mode of the ListView
                    if (action == ChatDataTask.MSG_PAGE_ALT) {
                        chatList
                                .getRefreshableView()
                                .setTranscriptMode(
                                        ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    } else {
                        chatList
                                .getRefreshableView()
                                .setTranscriptMode(
                                        ListView.TRANSCRIPT_MODE_NORMAL);
                    }
                    chatAdapter.updateData(this.messages,
                            memberMap);
                    // Group mode is set again because the room may have been replaced by
                    // ROOM_WITH_MEMBERS.
                    chatAdapter.setGroupMode(room.RoomTypeCode);
                    chatAdapter.notifyDataSetChanged();
                }

                break;

                case ChatDataTask.SAVE_MESSAGES: {
                    // The data is the number of messages saved; starting from offset 0, saving 3
                    // makes later page requests carry an offset of 3.
                    if (response.getData() != null
                            && ((Integer) response.getData()) != 0) {
                        this.offset += ((Integer) response.getData());
                    }
                }
                break;
                case ChatDataTask.SAVE_ROOM:
                    // msg_flag 2 goes out on the same action this screen's receiver listens for.
                    Intent intent = new Intent();
                    intent.setAction("com.dna.dnaapp.HAS_GLOBAL_MSG");
                    intent.putExtra("msg_flag", 2);
                    activity.sendBroadcast(intent);
                    break;

                case ChatDataTask.MSG_LIST_TOP: {
                    List<ChatMessage> newMessages = (List<ChatMessage>) response
                            .getData();
                    if (newMessages != null && newMessages.size() > 0) {
                        synchronized (lock) {
                            // New messages go in front of the current list, while page results go
                            // at the end.
                            this.messages.addAll(0, newMessages);
                        }
                    }
                    chatList.getRefreshableView().setTranscriptMode(
                            ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    chatAdapter.updateData(this.messages,
                            memberMap);
                    chatAdapter.setGroupMode(room.RoomTypeCode);
                    chatAdapter.notifyDataSetChanged();
                }
                break;
            }

        }
    }
}
