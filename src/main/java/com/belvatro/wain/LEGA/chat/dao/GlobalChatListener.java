/*
 * Keeps a repeating push request alive for the logged-in user and turns each response into local
 * database writes, unread counts, broadcasts and a status-bar notification. A Timer runs PollTask
 * every 10 s, and in IDEL that calls connect(), which posts one request. The request's listeners
 * later call scheduleConnect, whose Handler message calls connect() again. The state,
 * lastRequestTime and pendingRooms fields are shared with the helper listener classes in this
 * package.
 */
package com.belvatro.wain.LEGA.chat.dao;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.android.volley.DefaultRetryPolicy;
import com.google.gson.Gson;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.chat.model.ChatMessage;
import com.belvatro.wain.LEGA.chat.model.ChatMessageEntry;
import com.belvatro.wain.LEGA.chat.model.ChatRoom;
import com.belvatro.wain.LEGA.chat.model.ChatRoomEntry;
import com.belvatro.wain.LEGA.chat.model.ChatRoomMember;
import com.belvatro.wain.LEGA.chat.model.ChatRoomMemberEntry;
import com.belvatro.wain.LEGA.chat.model.GlobalMsgModule;
import com.belvatro.wain.LEGA.chat.model.ResultObject;
import com.belvatro.wain.LEGA.chat.model.RoomListInfoModel;
import com.belvatro.wain.LEGA.chat.model.RoomMemberInfoModel;
import com.belvatro.wain.LEGA.message.count.MessageCountUtils;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.model.User;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.dna.utils.StringUtils;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import org.json.JSONArray;

/**
 * A single instance is kept in a static field by getOrCreate. It also receives ChatDataTask
 * results and turns them into the HAS_GLOBAL_MSG broadcast.
 */
public class GlobalChatListener implements ChatDataTask.ResultCallback{
    static final String TAG = GlobalChatListener.class.getName();

    /**
     * This is the PollTask period. A tick only starts a request when the state is IDEL, so ticks
     * do nothing while a request or delay is pending.
     */
    private static final int POLL_INTERVAL_MS = 10000; //每隔10秒检测一次
    private static final int RETRY_DELAY_MS = 60000;      //重连的延时
    private static final int IDLE_RETRY_DELAY_MS = 30000; //空闲状态的延时
    /**
     * The Volley timeout for the push request is 3,600,000 ms and is used with zero retries, so a
     * request held open by the server is not resent.
     */
    private static final int REQUEST_TIMEOUT_MS = 60 * 60 * 1000; //1小时超时

    /**
     * The timer is static, so stopListening on whichever instance runs cancels the one shared
     * timer.
     */
    private static Timer pollTimer = null;
    private static GlobalChatListener instance = null;

    Activity activity;
    long lastRequestTime = 0; //最后一次启动连接的时间
    long lastTimeoutTime = 0; //最后一次连接超时时间
    private User.UserInfo userInfo;
    /**
     * Holds rooms reported by the server but not matched locally, keyed by RoomId. They are added
     * in mergeRoomUpdates and removed in applyRoomCounts, and their Count values are copied onto
     * the fetched rooms.
     */
    private Map<String, ChatRoom> pendingRooms = new HashMap<String, ChatRoom>();
    /**
     * PollTask reads this from the Timer's own thread. Only IDEL makes it start a request, and
     * BLOK makes it cancel the timer.
     */
    ConnectState state = ConnectState.IDEL;

    //只监听登录状态变化的广播
    BroadcastReceiver loginReceiver = new LoginStatusReceiver(this);
    /**
     * Carries message 1 from scheduleConnect back to connect(). It uses the looper of the thread
     * that constructs this listener.
     */
    private Handler handler = new ConnectHandler(this);

    /**
     * This is bit 1 of the msg_flag extra. onResult also sets bit 2 for saved rooms and bit 4 for
     * saved messages.
     */
    public static final int MSG_FLAG_MODULE = 1;
    //通知的ID标识 ，用于取消
    public static final int NOTIFICATION_ID = 10;
    public static final int RESERVED_ID = 11;

    public GlobalChatListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reuses the single instance and only swaps in the new activity, so later broadcasts, requests
     * and notifications use the activity last passed here.
     */
    public static GlobalChatListener getOrCreate(Activity activity) {
        if (instance == null) {
            instance = new GlobalChatListener(activity);
        } else if (instance.activity != activity) {
            instance.activity = activity;
        }
        return instance;
    }

    /**
     * Returns null if getOrCreate has never been called.
     */
    public static GlobalChatListener getInstance() {
        return instance;
    }
    /**
     * Registers the login receiver on the activity, then starts polling. Calling unregister()
     * without this on the same activity makes unregisterReceiver throw IllegalArgumentException.
     */
    public void register() {
        //使用activity注册, 与activity生命周期相关
        IntentFilter loginFilter = new IntentFilter();
        loginFilter.addAction("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED");
        activity.registerReceiver(loginReceiver, loginFilter);
        startListening();
    }
    public void unregister() {
        stopListening();
        activity.unregisterReceiver(loginReceiver);
    }
    /**
     * userInfo keeps its previous value when activity or the PreferenceHelper instance is null.
     * Otherwise it is overwritten, and callers treat null as no user.
     */
    private void loadUserInfo() {
        if(activity != null){
            PreferenceHelper helper = PreferenceHelper.getInstance(activity);
            if (helper != null) {
                userInfo = User.getUserInfo(activity);
            }
        }
    }

    /**
     * Cancels and clears the shared timer, then sets BLOK, so a PollTask tick that still runs
     * stops listening instead of connecting.
     */
    public void stopListening() {
        ToastUtils.log(TAG,"stopGlobalListener:invoke method");
        if(pollTimer != null){
            pollTimer.cancel();
            pollTimer = null;
        }
        state = ConnectState.BLOK;
    }
    public void startListening() {
        // Stopping first ensures only one timer runs even when register() and login broadcasts
        // both call this.
        stopListening();//先停止之前的定时器

        ToastUtils.log(TAG,"startGlobalListener:invoke method");
        //先加载用户信息
        loadUserInfo();
        if (userInfo != null) {
            state = ConnectState.IDEL;;

            //开启检测Timer
            pollTimer = new Timer();
            // The first tick runs at delay 0, finds IDEL and connects immediately; later ticks
            // follow every 10 s.
            pollTimer.schedule(new PollTask(this), 0, POLL_INTERVAL_MS);
        }else{
            // Without a user no timer is created, so nothing polls until startListening runs
            // again, for example after a login broadcast.
            state = ConnectState.IDEL;
            ToastUtils.log(TAG,"startGlobalListener:userInfo is empty");
        }
    }
    /**
     * Posts a Reset request to the identity URL with the stored login_old_user_id, or 0 when there
     * is no preference helper. ResetResponseListener then restarts listening.
     */
    private void resetListenAccount() {
        ToastUtils.log(TAG,"resetListenAccount:重置连接的账号");

        PreferenceHelper helper = PreferenceHelper.getInstance(activity);
        int oldUserId = 0;
        if(helper != null){
            oldUserId = helper.getInt("login_old_user_id");
        }
        String url = UrlBuilder.identityUrl(activity, "");
        lastRequestTime = System.currentTimeMillis();
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("method", "Reset");
        params.put("oldUserId", oldUserId+"");
        RequestHelper.postRequest(activity, url, params, new ResetResponseListener(this) ,null, ReturnModel.class, null);
    }

    //建立连接的方法
    final void connect() {
        // Each attempt reloads the user. With no user it sets BLOK, so the next timer tick cancels
        // the timer.
        ToastUtils.log(TAG,"startConnect:开始连接");
        //每次连接之前都要加载最新的用户信息(可能登陆状态会改变)
        loadUserInfo();
        if (userInfo == null) {
            ToastUtils.log(TAG,"startConnect:userInfo is empty");
            state = ConnectState.BLOK;
            return;
        }
        String url = RequestHelper.buildChatUrl("/Push");
        lastRequestTime = System.currentTimeMillis();
        // Sets an initial timeout of 1 hour, zero retries and a backoff of 1.0. A failure goes to
        // ConnectErrorListener instead of being resent.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, 0, 1.0f);
        // CONNECTING keeps PollTask from issuing a second request while this one is outstanding.
        state = ConnectState.CONNECTING;
        RequestHelper.postRequestWithPolicy(activity, url, null,
                new ConnectResponseListener(this) /* listener */,
                new ConnectErrorListener(this), /*error listener*/
                policy, GlobalMsgModule.class, null);
    }
    /**
     * A positive delay sets DELAY and zero sets TRY_CONNECT. Neither is IDEL, so the timer stays
     * passive and only the handler message leads to the next connect().
     */
    void scheduleConnect(long millis){
        if(millis>0){
            state=ConnectState.DELAY;
        }else{
            state=ConnectState.TRY_CONNECT;
        }
        handler.sendEmptyMessageDelayed(1, millis);
    }
    private void saveMessageCounts(HashMap<String, Integer> update){
        new ChatDataTask(activity, ChatDataTask.UPDATE_MODULE_COUNT, this)
        .execute(update,ChatDataTask.ModuleCountOp.ADD);
    }
    //根据情况显示 新消息 状态
    void applyMessageStatus(HashMap<String, Integer> update){
        // Counts are added via MessageCountUtils, then a MESSAGE_STATUS_CHANGED broadcast with no
        // extras is sent.
        String action = "com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED";
        MessageCountUtils.addMessageCounts(activity, update);
        //发送广播
        activity.sendBroadcast(new Intent(action));
    }
    /**
     * Every message is handled as part of the first message's room. Nothing happens when
     * getRoomById returns null for that id.
     */
    void handleRoomMessages(List<ChatMessage> roomMsgs) {
        if(roomMsgs == null || roomMsgs.size() <= 0) return;
        //获取聊天室信息
        ChatRoom room = new ChatDataTask(activity).getRoomById(roomMsgs.get(0).RoomId);
        if (room != null) {
            int userId;
            List<Integer> uniqueUserIds = new ArrayList<Integer>();
            Map<Integer, ChatRoomMemberEntry> uniqueUserEntries = new HashMap<Integer, ChatRoomMemberEntry>();
            Gson gson = new Gson();
            //查找标记ChatMessageTypeCode的消息
            int unreadCount=0;
            // Type 5 stores the sender name and avatar per user id, and a later message for the
            // same user overwrites the earlier one. Type 2 is counted, type 4 copies the message's
            // room name and logo into the room JSON, and type 3 collects user ids. Other codes are
            // ignored.
            for (ChatMessage msg : roomMsgs) {
                switch (msg.ChatMessageTypeCode) {
                case 5: //保存消息中的用户名和头像
                    userId = msg.getUserId();
                    ChatMessageEntry entry = gson.fromJson(msg.JsonContent, ChatMessageEntry.class);
                    if (entry != null) {
                        String name = entry.UserName, headImg = entry.HeadImg;
                        uniqueUserEntries.put(userId, new ChatRoomMemberEntry(name, headImg));
                    }
                    break;
                case 2: //需要重新获取聊天室的成员
                    unreadCount++;
                    break;
                case 4: //聊天室的信息有改变,更新聊天室的信息
                    ChatRoomEntry roomEntry = gson.fromJson(room.JsonContent, ChatRoomEntry.class);
                    if(roomEntry != null){
                        roomEntry.RoomName = msg.RoomName;
                        roomEntry.RoomLogo = msg.RoomLogo;
                        room.JsonContent = gson.toJson(roomEntry);
                    }
                    break;
                case 3: //记录消息的用户Id
                    uniqueUserIds.add(msg.UserId);
                    break;
                }
            }
            // Any type 2 message, even one among ten, triggers a single member fetch for the room.
            if(unreadCount > 0){
                fetchRoomMembers(room.RoomId);
            }
            //保存
            if (uniqueUserIds.size() > 0) {
                addRoomMembers(room.RoomId, uniqueUserIds);
            }
            //保存entries
            if (uniqueUserEntries.size() > 0) {
                saveMemberEntries(uniqueUserEntries);
            }

            //更新LastMessage
            updateRoomLastMessage(room, roomMsgs);
        }
    }
    /**
     * Appends ?roomId= and the raw id to the GetRoomMember URL. The member list reaches
     * saveRoomMembers through RoomMemberResponseListener, and no error listener is passed.
     */
    private void fetchRoomMembers(String roomId) {
        ToastUtils.log("MyTest","获取Room成员");
        String url = UrlBuilder.identityUrl(activity, "/api/Chat/GetRoomMember");
        String params="?"+"roomId"+"="+roomId;
        //拼接url 后面的 params 参数
        url+=params;
        RequestHelper.getRequest(activity,url, null, new RoomMemberResponseListener(this) ,null, RoomMemberInfoModel.class, null);
    }
    /**
     * The save result reaches onResult, which has no SAVE_MEMBERS case and so broadcasts nothing.
     */
    void saveRoomMembers(List<ChatRoomMember> members) {
        new ChatDataTask(activity, ChatDataTask.SAVE_MEMBERS, this).execute(members);
    }
    /**
     * Does nothing for an empty room id. Otherwise it passes the id and user ids to a ChatDataTask
     * with the DELETE_MEMBERS action.
     */
    private void addRoomMembers(String roomId, List<Integer> userIds) {
        if (!StringUtils.isEmpty(roomId)) {
            new ChatDataTask(activity, ChatDataTask.DELETE_MEMBERS, this).execute(roomId, userIds);
        }
    }

    private void saveMemberEntries(Map<Integer, ChatRoomMemberEntry> entries) {
        new ChatDataTask(activity, ChatDataTask.UPDATE_MEMBERS, this).execute(entries);
    }
    //更新聊天室最近的消息
    private void updateRoomLastMessage(ChatRoom update, List<ChatMessage> roomMsgs) {
        // roomMsgs.get(0) is used as the latest message. Its date becomes LastChatDate, and its
        // text, or the picture label when only PIC is set, becomes LastChatMessage.
        if (roomMsgs != null && roomMsgs.size() > 0) {
            Gson gson = new Gson();

            //获取最后一个消息
            ChatMessage lastMsg = roomMsgs.get(0);

            update.LastChatDate = lastMsg.CreateDate; //更新最近更新时间
            //更新最后一条消息
            ChatRoomEntry roomEntry = gson.fromJson(update.JsonContent, ChatRoomEntry.class);
            ChatMessageEntry msgEntry = gson.fromJson(lastMsg.JsonContent, ChatMessageEntry.class);
            if(msgEntry!=null && roomEntry != null){
                if(!StringUtils.isEmpty(msgEntry.Message)){
                    roomEntry.LastChatMessage = msgEntry.Message;
                }else if(!StringUtils.isEmpty(msgEntry.PIC)){
                    roomEntry.LastChatMessage = activity.getResources().getString(R.string.pic_type_label);
                }
            }
            // LastChatUserId is set to the logged-in user's id. The SAVE_MESSAGES result later
            // raises flag 4 in onResult when its count is positive.
            update.JsonContent = gson.toJson(roomEntry);
            update.LastChatUserId = userInfo.UserId;
            //保存聊天室信息和消息
            new ChatDataTask(activity, ChatDataTask.SAVE_MESSAGES, this).execute(update, roomMsgs);
        }
    }

    /**
     * A successful save here sets flag 2 in onResult.
     */
    private void saveRooms(List<ChatRoom> rooms) {
        new ChatDataTask(activity, ChatDataTask.SAVE_ROOM_WITH_MEMBERS, this).execute(rooms);
    }

    /**
     * Matches each server room to the local list by RoomId. A match whose JSON parses takes the
     * server's last user, date and JSON and adds its Count, so local 3 plus update 2 gives 5, and
     * it is saved. Any other room is parked in pendingRooms and fetched by id.
     */
    final void mergeRoomUpdates(List<ChatRoom> rooms) {
        List<ChatRoom> updatedRooms = new ArrayList<ChatRoom>();
        Gson gson = new Gson();
        List<ChatRoom> curRoomList = new ChatDataTask(activity).getRoomList();
        for (ChatRoom msgUpdate : rooms) {
            boolean found = false;
            if(curRoomList!=null){
                for (ChatRoom room : curRoomList) {
                    if (msgUpdate.RoomId.equals(room.RoomId)) {
                        ChatRoomEntry entry = gson.fromJson(room.JsonContent, ChatRoomEntry.class);
                        if (entry != null) {
                            found = true;
                            room.LastChatUserId = msgUpdate.LastChatUserId;
                            room.LastChatDate = msgUpdate.LastChatDate;
                            room.Count += msgUpdate.Count; //需要给room累加count
                            room.JsonContent = msgUpdate.JsonContent;
                            updatedRooms.add(room);
                        }
                        // The loop stops at the first room with the same id, so found stays false
                        // when that room's JSON does not parse.
                        break;
                    }
                }
            }
            if (!found) {
                pendingRooms.put(msgUpdate.RoomId, msgUpdate);
            }
        }
        if (updatedRooms != null && updatedRooms.size() > 0) {
            if (updatedRooms != null && updatedRooms.size() > 0) {
                new ChatDataTask(activity, ChatDataTask.SAVE_ROOM_WITH_MEMBERS, this)
                .execute(updatedRooms);
            }
        }
        //更新
        if (pendingRooms != null && pendingRooms.size() > 0) {
            // Every pending id is requested, including ones left from earlier calls that were not
            // yet cleared.
            fetchRoomsByIds(pendingRooms.keySet());
        }
    }
    //获取不存在的Room和该Room的成员
    private void fetchRoomsByIds(Set<String> roomIds) {
        ToastUtils.log("MyTest","获取Room和成员");
        String url = RequestHelper.buildGameUrl("/api/Chat/GetRoomsWithIds");

        // The id set is sent as a JSON array body, and the response goes through
        // RoomListResponseListener to applyRoomCounts.
        JSONArray bodyJson=new JSONArray(roomIds);
        RequestHelper.postBodyRequest(activity, url, bodyJson.toString(), RoomListInfoModel.class,
                new RoomListResponseListener(this), null, null);
    }

    /**
     * Copies the pending Count onto each fetched room whose JSON parses, so a pending count of 4
     * replaces the server's value. It then saves the list and empties pendingRooms, even for ids
     * the server did not return.
     */
    final void applyRoomCounts(List<ChatRoom> roomList) {
        if (roomList != null && roomList.size() > 0) {
            Gson gson = new Gson();
            for (ChatRoom updatedRoom : roomList) {
                ChatRoomEntry entry = gson.fromJson(updatedRoom.JsonContent,ChatRoomEntry.class);
                ChatRoom pending = pendingRooms.get(updatedRoom.RoomId);
                if (entry != null && pending != null) {
                    updatedRoom.Count = pending.Count;
                }
            }
            saveRooms(roomList);
        }
        pendingRooms.clear();
    }


    @Override
    public void onResult(ResultObject resultObj) {
        // Turns ChatDataTask results into a bit mask. Bit 1 means module counts were updated, bit
        // 2 means rooms were saved, and bit 4 means messages were saved, with recordNum set to the
        // saved count. A broadcast goes out only when some bit is set.
        int msgFlag = 0; //没有数据标记
        int recordNum = 0; //消息记录条数
        if(resultObj != null){
            switch (resultObj.getAction()) {
            case ChatDataTask.UPDATE_MODULE_COUNT: //更新MODULE状态
                boolean updated = resultObj.getData() != null && (Boolean) resultObj.getData();
                if(updated){
                    msgFlag |= MSG_FLAG_MODULE; //存在MODULE消息
                }
                break;

            case ChatDataTask.SAVE_ROOM_WITH_MEMBERS:
                boolean success = resultObj.getData() != null && (Boolean) resultObj.getData();
                if(success) msgFlag |= 2; //更新ROOMLIST成功
                break;
            case ChatDataTask.SAVE_MESSAGES:
                if (resultObj.getData() != null && ((Integer) resultObj.getData()) > 0) {
                    recordNum = (Integer) resultObj.getData();
                    msgFlag |= 4; //存在新聊天消息
                }
                break;
            }
            if(msgFlag > 0){
                Intent intent = new Intent();
                intent.setAction("com.dna.dnaapp.HAS_GLOBAL_MSG");
                intent.putExtra("msg_flag", msgFlag); //传递是否有数据的标志
                intent.putExtra("record_num", recordNum); //传递消息数量
                //发送全局广播
                activity.sendBroadcast(intent);
            }
        }
    }

    /**
     * PollTask starts a request only in IDEL and stops the timer in BLOK; the other states make
     * ticks do nothing.
     */
    public enum ConnectState{
        IDEL, //等待连接
        TRY_CONNECT, //尝试链接
        CONNECTING, //连接中
        COMPLETE_CONNECT, //连接完成
        DELAY, //延迟检测
        BLOK, //阻塞停止
    }
    final void showNotification(Context context,String userName,String message,Intent data) {
        //配置用户的通知设置,如果不禁止通知,就显示通知
        PreferenceHelper helper=PreferenceHelper.getInstance(context);
        // A stored value of 2 turns chat notifications off, and any other value shows them.
        int notificationOn=helper.getInt("chat_notification_on");
        if(notificationOn!=2){
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(NOTIFICATION_ID);  //取消之前的通知,只显示最新消息
            // 新建状态栏通知
            Notification notification = new Notification(R.drawable.ic_launcher,userName, System.currentTimeMillis());
            //设置为声音和震动模式
            notification.defaults = Notification.DEFAULT_SOUND;//声音
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            //点击后自动取消
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // 设置通知的图标
            notification.icon = R.drawable.ic_launcher;
            // 标记从通知打开
            data.putExtra("has_notification", true);
            // Tapping the notification starts the intent passed in, such as MainActivity from
            // ConnectResponseListener, with has_notification set to true.
            notification.setLatestEventInfo(context, userName,message, PendingIntent.getActivity(context.getApplicationContext(), 0, data, Intent.FLAG_ACTIVITY_NEW_TASK));
            // 创建通知
            //每次发消息都是同一个通知
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
    }
}
