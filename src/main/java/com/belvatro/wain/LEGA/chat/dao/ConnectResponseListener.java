/*
 * Handles a successful push response for GlobalChatListener and decides when the next connect
 * happens. A ReturnCode of 0 passes module counts, room updates and room messages to the listener
 * and shows a notification for the first room's last message, then reconnects at once. Codes 10701
 * and 10703, any other code and a null body all reconnect after a delay. The state is set to
 * COMPLETE_CONNECT first, so PollTask, which only connects in IDEL, starts no second request
 * meanwhile.
 */
package com.belvatro.wain.LEGA.chat.dao;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.belvatro.wain.LEGA.MainActivity;
import com.belvatro.wain.LEGA.chat.model.ChatMessage;
import com.belvatro.wain.LEGA.chat.model.ChatRoom;
import com.belvatro.wain.LEGA.chat.model.ChatRoomEntry;
import com.belvatro.wain.LEGA.chat.model.GlobalMsgModule;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

class ConnectResponseListener implements Response.Listener{
    final GlobalChatListener listener;
    ConnectResponseListener(GlobalChatListener parent) {
        this.listener = parent;
    }

    @Override
    public void onResponse(Object response) {
        // The cast relies on connect() having issued the request with GlobalMsgModule.class as the
        // response type.
        GlobalMsgModule result = (GlobalMsgModule)response;
        handleModuleResponse(result);
    }
    public void handleModuleResponse(GlobalMsgModule result) {
        listener.state = GlobalChatListener.ConnectState.COMPLETE_CONNECT;
        if(result != null){
            if (result.ReturnCode == 0) {
                GlobalMsgModule.BaseMsgModule msgModule = result.ReturnObject;
                if (msgModule != null) {
                    //有模块的消息数量
                    HashMap<String, Integer> moduleCountMap = msgModule.ModuleMessageCount;
                    if(moduleCountMap!=null && moduleCountMap.size() > 0){
                        listener.applyMessageStatus(moduleCountMap);
                    }
                    //有群的列表信息
                    List<ChatRoom> rooms = msgModule.LatestMessageCount;
                    if(rooms!=null && rooms.size() > 0){
                        listener.mergeRoomUpdates(rooms);
                        String name,message;
                        // Only the first room in the list drives the notification. Its JsonContent
                        // is parsed as ChatRoomEntry to get the last sender name and message text.
                        ChatRoom room = rooms.get(0);
                        if(room!=null){
                            Gson gson=new Gson();
                            ChatRoomEntry entry=gson.fromJson(room.JsonContent, ChatRoomEntry.class);
                            if(entry!=null){
                                message=entry.LastChatMessage;
                                name=entry.LastChatUserName;
                            }else{
                                name="";
                                message="";
                            }
                        }else{
                            name="";
                            message="";
                        }

                        // A notification is shown only when both the message and the name are
                        // non-null and non-empty. A null first room or JSON that parses to null
                        // therefore produces none.
                        if(message!=null&&!"".equals(message)){
                            if(name!=null && !"".equals(name)){
                                listener.showNotification(listener.activity, name, message, new BuilderIntent(listener.activity, MainActivity.class));
                            }
                        }
                    }
                    //群内有新消息
                    List<ChatMessage> roomMsgs = msgModule.RoomMessage;
                    if(roomMsgs!=null && roomMsgs.size() > 0){
                        listener.handleRoomMessages(roomMsgs);
                    }
                }
                //处理完毕后,立即触发连接
                listener.scheduleConnect(0);
            }else if(result.ReturnCode == 10701){//空闲状态
                ToastUtils.log(GlobalChatListener.TAG,"进入空闲,延迟 1min后启动监听");
                // For the idle code, the next connect waits 30000 ms.
                listener.scheduleConnect(30000L);
            }else if(result.ReturnCode == 10703){//用户在别的设备登陆
                ToastUtils.log(GlobalChatListener.TAG,"账号在其他手机登陆,断开监听");
                listener.scheduleConnect(60000L);
            }else{//数据异常,则稍后重试
                ToastUtils.log(GlobalChatListener.TAG,"数据接收错误,延迟 5min后启动监听");
                listener.scheduleConnect(60000L);
            }
        }else{//数据异常,则稍后重试
            ToastUtils.log(GlobalChatListener.TAG,"数据接收错误,延迟 5min后启动监听");
            listener.scheduleConnect(60000L);
        }
    }
}
