package com.belvatro.wain.LEGA.chat.dao;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.belvatro.wain.LEGA.chat.model.ChatMessage;
import com.belvatro.wain.LEGA.chat.model.ChatRoom;
import com.belvatro.wain.LEGA.chat.model.ChatRoomMember;
import com.belvatro.wain.LEGA.chat.model.ChatRoomMemberEntry;
import com.belvatro.wain.LEGA.chat.model.ModuleList;
import com.belvatro.wain.LEGA.chat.model.ModuleMessage;
import com.belvatro.wain.LEGA.chat.model.ResultObject;
import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.dna.utils.StringUtils;
import com.quararex.dna.utils.ToastUtils;
import lib.db.orm.ResultCache;
import lib.db.orm.store.model.DbRow;
import lib.db.orm.store.table.TableCache;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Runs one chat database operation off the main thread, chosen by the task type given at
 * construction, and hands the ResultObject to the callback.
 */
@SuppressWarnings("unchecked")
public class ChatDataTask extends AsyncTask {

	/**
	 * Task types read by runTask. Each one expects a fixed number of params passed to execute.
	 */
	public static final int MSG_LIST_PAGE = 1;
	public static final int ROOM_LIST = 2;
	public static final int SAVE_MESSAGES = 3;
	public static final int MEMBERS_BY_ROOM = 4;
	public static final int MSG_PAGE_ALT = 5; //用于历史消息分页
	public static final int ROOM_BY_USER = 6; //根据成员读取消息列表
	public static final int ROOM_WITH_MEMBERS = 7;// 多对多消息与对应成员
	public static final int SAVE_ROOM_WITH_MEMBERS = 8;// 保存多对多消息和其对应成员
	public static final int SAVE_MEMBERS = 9;// 保存聊天成员
	public static final int SAVE_ROOM = 10;// 保存或更新聊天室
	public static final int DELETE_ROOM = 11;// 删除消息
	public static final int DELETE_MEMBERS = 12;// 删除多对多消息成员
	public static final int INIT_MODULES = 13;// 初始化模块数据
	public static final int UPDATE_MODULE_COUNT = 14;// 更新模块消息数量
	public static final int SAVE_MESSAGES_ONLY = 15;// 保存消息，不关联
	public static final int MISSING_TASK = 16;
	public static final int MSG_LIST_TOP = 17;// 按时间顺序获取前N条消息
	public static final int MODULES_BY_IDS = 18;// 获取对应模块的消息数量
	public static final int TOP_MODULE_ID = 19;// 返回顶级模块ID（消息数量在它上面体现）
	public static final int TOTAL_MSG_COUNT = 20;  //消息总数
	public static final int UPDATE_MEMBERS = 21; //更新成员数据
	
	private Context context;
	private ResultCache dao;
	private ResultCallback callback;
	private int taskType = -1;
	private static final String TAG = ChatDataTask.class.getName();
	
	/**
	 * Rows per page in getMsgListByPage.
	 */
	private static final int PAGE_SIZE = 10; //默认分页数量
	private static HashMap<String, ResultCache> dbCache = new HashMap<String, ResultCache>();
	
	/**
	 * 模块数值统计运算符
	 */
	public static enum ModuleCountOp{
		ADD, SUB, CLEAR
	}
	
	/**
	 * 结果回调
	 */
	public static interface ResultCallback{
		
		public void onResult(ResultObject result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		
		return runTask(params);
	}
	
	@Override
	protected void onPostExecute(Object results) {
		dispatchResult((ResultObject) results);
	}
	
	public ChatDataTask(Context context){
		this.context = context;
	}
	
	public ChatDataTask(Context context, int type, ResultCallback callback){
		this.context = context;
		this.callback = callback;
		this.taskType = type;
	}
	
	/**
	 * 根据用户ID获取数据库操作对象
	 * 
	 * @param userId
	 * @return
	 */
	public static ResultCache getDatabase(Context context, int userId){
		// There is one ResultCache per user ID, kept in the static dbCache for the life of the
		// process; entries are only ever added. Each user gets a separate file, e.g. user 42 uses
		// db_chat_42.db.
		ResultCache dao = dbCache.get(String.valueOf(userId));
		if(dao == null){
			dao = ResultCache.create(context, "", String.format("db_chat_%s.db", String.valueOf(userId)), false, 1, null);
			ToastUtils.log(TAG, "Db file name:" + String.format("db_chat_%s.db", String.valueOf(userId)));
			// This runs only when a user's database is opened for the first time in this process.
			TableCache.clear();
			// These are the key columns for the classes later passed to saveOrUpdate: ChatRoom by
			// RoomId, ChatRoomMember by the pair RoomId and UserId.
			dao.registerKeys(ChatRoom.class, new String[]{"RoomId"});
			dao.registerKeys(ChatRoomMember.class, new String[]{"RoomId", "UserId"});
			dbCache.put(String.valueOf(userId), dao);
		}
		return dao;
	}
	
	/**
	 * 初始化数据库进行的操作
	 */
	private boolean initDatabase() {
		boolean init = false;
		if (context != null) {
			// Every operation needs a positive login_user_id in preferences. Without it, each
			// public method returns its empty value (null, false or 0) without touching any
			// database.
			int loginUserId = PreferenceHelper.getInstance(context).getInt("login_user_id");
			if (loginUserId > 0) {
				// 根据用户ID获取数据库文件
				dao = getDatabase(context, loginUserId);
				if (dao != null) {
					init = true;
				}
			}
		}
		return init;
	}
	
	/**
	 * 转义SQL字符串中的单引号
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * 执行后台任务
	 */
	protected ResultObject runTask(Object... params){
		
		ResultObject result = new ResultObject(taskType, null);
		
		// An unknown taskType, including the -1 left by the one-argument constructor, matches no
		// case and yields a ResultObject with null data. Arguments of the wrong type fail with a
		// ClassCastException from the casts below.
		switch(this.taskType){
		
		case MSG_LIST_PAGE:
		case MSG_PAGE_ALT:
			if(params.length != 3){
				throw new InvalidParameterException("Invalid params length, need 3 parametes");
			}
			result.setData(getMsgListByPage((String)params[0], 
					(Integer)params[1], (Integer)params[2]));
			break;
			
		case ROOM_LIST:
			result.setData(getRoomList());
			break;
			
		case SAVE_MESSAGES: {
			if(params.length != 2){
				throw new InvalidParameterException("Invalid params length, need 2 parametes");
			}
			ChatRoom room = (ChatRoom) params[0];
			List<ChatMessage> msgList = (List<ChatMessage>) params[1];
			// The save methods rewrite JsonContent on the objects they receive, so they are handed
			// the results of clone and cloneList instead of the caller's arguments. Any exception,
			// including one from cloning, leaves the result data null.
			try {
				result.setData(saveMessages((ChatRoom) room.clone(), 
						ListCloner.cloneList(msgList)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
			
		case MEMBERS_BY_ROOM:
			if(params.length != 1){
				throw new InvalidParameterException("Invalid params length, need 1 parametes");
			}
			result.setData(getMembersByRoomId((String)params[0]));
			break;
			
		case ROOM_BY_USER:
			if(params.length != 2){
				throw new InvalidParameterException("Invalid params length, need 2 parametes");
			}
			result.setData(getRoomListByUserId((Integer)params[0], (Integer)params[1]));
			break;
			
		case ROOM_WITH_MEMBERS:
			if(params.length != 2){
				throw new InvalidParameterException("Invalid params length, need 2 parametes");
			}
			result.setData(getRoomAndMembersByUserId((Integer)params[0], (Integer)params[1]));
			break;
			
		case SAVE_ROOM_WITH_MEMBERS: {
			if(params.length != 1){
				throw new InvalidParameterException("Invalid params length, need 1 parametes");
			}
			List<ChatRoom> list = (List<ChatRoom>) params[0];
			try {
				List<ChatRoom> roomWithMembersList = ListCloner.cloneList(list);
				for(ChatRoom cr:roomWithMembersList){
					result.setData(saveRoomWithMembers(cr));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
			
		case SAVE_MEMBERS: {
			if(params.length != 1){
				throw new InvalidParameterException("Invalid params length, need 1 parametes");
			}
			List<ChatRoomMember> list = (List<ChatRoomMember>) params[0];
			try {
				List<ChatRoomMember> memberList = ListCloner.cloneList(list);
				result.setData(saveMembers(memberList));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case SAVE_ROOM:
			if(params.length != 1){
				throw new InvalidParameterException("Invalid params length, need 1 parametes");
			}
			try {
				ChatRoom room = (ChatRoom) params[0];
				result.setData(saveOrUpdateRoom((ChatRoom)room.clone()));
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			break;
		case DELETE_ROOM:
			if(params.length != 1){
				throw new InvalidParameterException("Invalid params length, need 1 parametes");
			}
			result.setData(deleteRoomById((String)params[0]));
			break;
		
		case DELETE_MEMBERS:
			if(params.length != 1 && params.length != 2){
				throw new InvalidParameterException("Invalid params length, need 1 or 2 parametes");
			}
			// With only a room ID, the list is null and every member of that room is deleted.
			@SuppressWarnings("rawtypes")
			List userIds = params.length == 2 ? (List)params[1] : null;
			result.setData(deleteMembersByUserIds((String)params[0], userIds));
			break;
			
		case INIT_MODULES:
			if(params.length != 1){
				throw new InvalidParameterException("Invalid params length, need 1 parametes");
			}else{
				if(!(params[0] instanceof Context)){
					throw new InvalidParameterException("Unsupported params, need context");
				}else{
					// The boolean from initModuleData is dropped, and the result data stays null
					// for this type.
					initModuleData((Context)params[0]);
				}
			}
			break;
			
		case UPDATE_MODULE_COUNT:
			if(params.length != 2){
				throw new InvalidParameterException("Invalid params length, need 2 parametes");
			}
			result.setData(updateModuleCount((HashMap<String, Integer>) params[0], 
					(ModuleCountOp) params[1]));
			break;
			
		case SAVE_MESSAGES_ONLY: {
			if(params.length != 1){
				throw new InvalidParameterException("Invalid params length, need 2 parametes");
			}
			List<ChatMessage> list = (List<ChatMessage>) params[0];
			try {
				result.setData(saveJustMessages(ListCloner.cloneList(list)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
			
		case MSG_LIST_TOP:
			if(params.length != 2){
				throw new InvalidParameterException("Invalid params length, need 2 parametes");
			}
			result.setData(getMsgListTop((String) params[0], (Integer) params[1]));
			break;
			
		case MODULES_BY_IDS:
			if(params.length != 1){
				throw new InvalidParameterException("Invalid params length, need 1 parametes");
			}
			result.setData(getModulesByIds((List<String>) params[0]));
			break;
			
		case TOP_MODULE_ID:
			if(params.length != 1){
				throw new InvalidParameterException("Invalid params length, need 1 parametes");
			}
			result.setData(getTopModuleId((String) params[0]));
			break;
			
		case TOTAL_MSG_COUNT:
			result.setData(getTotalChatMessageCount());
			break;
			
		case UPDATE_MEMBERS:
			if(params.length != 1){
				throw new InvalidParameterException("Invalid params length, need 1 parametes");
			}
			result.setData(updateMembersWithIds((Map<Integer, ChatRoomMemberEntry> )params[0]));
			break;
		}
		
		return result;
	}	
	
	/**
	 * This runs on the main thread through onPostExecute. With no callback, the result is
	 * discarded.
	 */
	protected void dispatchResult(ResultObject obj){
		super.onPostExecute(obj);
		
		if(callback != null){
			callback.onResult(obj);
		}
	}
	
	/**
	 * 获取指定房间（消息）的消息列表，以分页方式加载<br>
	 * 排序方式是按照消息入库时间，倒序排列<br>
	 * 
	 * @param roomId
	 * @param pageIndex 页码
	 * @param offset 额外的偏移量
	 * @return
	 */
	public List<ChatMessage> getMsgListByPage(String roomId, int pageIndex, int offset){
		if(!initDatabase()){
			return null;
		}
		
		ToastUtils.log(TAG, "getMsgListByPage-----start");
		
		long t1 = Calendar.getInstance().getTimeInMillis();
		//按消息时间，倒序排列
		String orderBy = " CreateDate DESC LIMIT " + PAGE_SIZE + " OFFSET " + ((pageIndex - 1) * PAGE_SIZE + offset);
		List<ChatMessage> list = null;
		try {
			list = dao.findAllByWhere(ChatMessage.class, " RoomId = '" + escapeSql(roomId) + "' ", orderBy);
			
			for (ChatMessage msg : list) {
				msg.JsonContent = StringUtils.identityCopy(msg.JsonContent);
			}
		
			long t2 = Calendar.getInstance().getTimeInMillis();
			ToastUtils.log(TAG, "getMsgListByPage-----end ms:"+(t2 - t1));
		} catch (Exception e) {
			list = null;
		}
		
		return list;
	}
	
	/**
	 * 获取房间（消息）集合
	 * @return
	 */
	public List<ChatRoom> getRoomList(){
		if(!initDatabase()){
			return null;
		}
		
		ToastUtils.log(TAG, "getRoomList-----start");
		long t1 = Calendar.getInstance().getTimeInMillis(); 
		List<ChatRoom> list = dao.findAll(ChatRoom.class, " LastChatDate DESC ");
		
		for(ChatRoom item : list){
			item.JsonContent = StringUtils.identityCopy(item.JsonContent);
		}
		
		long t2 = Calendar.getInstance().getTimeInMillis();
		ToastUtils.log(TAG, "getRoomList-----end" + "  ms:"+(t2-t1));
		return list;
	}
	
	/**
	 * 根据用户Id获取聊天房间列表<br>
	 * 只获取聊天室，不包括成员
	 * 
	 * @param userId
	 * @param otherUserId
	 * @return
	 */
	public List<ChatRoom> getRoomListByUserId(int userId, int otherUserId){
		if(!initDatabase()){
			return null;
		}
		
		ToastUtils.log(TAG, "getRoomByUserId-----start");
		long t1 = Calendar.getInstance().getTimeInMillis();
		
		// INTERSECT keeps only rooms that have both users as members. RoomTypeCode = 0 then
		// narrows these to one type of room. The user IDs are ints, so they are concatenated
		// without quotes.
		String sql = "SELECT tb_sns_chatroom.* FROM (" +
				"SELECT RoomId FROM tb_sns_chatroommember WHERE UserId = " + userId +
				" INTERSECT SELECT RoomId FROM tb_sns_chatroommember WHERE UserId = " + otherUserId + ") AS  A " +
				"INNER JOIN tb_sns_chatroom ON A.RoomId = tb_sns_chatroom.RoomId" +
				" WHERE RoomTypeCode = 0;";
		
		// findRowBySql yields a single row. The returned list therefore holds at most one room,
		// and it is empty, never null, when none matches.
		DbRow row = dao.findRowBySql(sql);
		
		List<ChatRoom> list = new ArrayList<ChatRoom>();
		if(row != null){
			ChatRoom room = ChatRoom.getChatRoomFromDbModel(row);
			room.JsonContent = StringUtils.identityCopy(room.JsonContent);
			list.add(room);
		}
		long t2 = Calendar.getInstance().getTimeInMillis();
		ToastUtils.log(TAG, "getRoomByUserId-----end ms:"+(t2-t1));
		
		return list;
	}

	/**
	 * 根据用户编号获取与其他用户的一对一聊天记录
	 * 注意：只限于一对一聊天记录
	 * 
	 * @param userId
	 * @param otherUserId 
	 * @return 如果聊天列表存在，则返回聊天室和成员列表，否则则返回null
	 * 
	 */
	public ChatRoom getRoomAndMembersByUserId(int userId, int otherUserId) {
		ChatRoom result = null;

		if (!initDatabase()) {
			return null;
		}

		ToastUtils.log(TAG, "getRoomAndMembersByUserId-----start");
		long t1 = Calendar.getInstance().getTimeInMillis();

		List<ChatRoom> roomList = getRoomListByUserId(userId, otherUserId);
		
		if(roomList.size() > 0){
			result = roomList.get(0);
		}else{
			long t2 = Calendar.getInstance().getTimeInMillis();
			ToastUtils.log(TAG, "getRoomAndMembersByUserId-----end ms:" + (t2 - t1));
			return result;
		}

		if (result != null) {
			String roomId = result.RoomId;
			List<ChatRoomMember> memberList = dao.findAllByWhere(ChatRoomMember.class,
					"RoomId = '" + escapeSql(roomId) + "' ");
			for (ChatRoomMember item : memberList) {
				item.JsonContent = StringUtils.identityCopy(item.JsonContent);
			}
			result.ChatRoomMembers = memberList;
		}

		return result;
	}
	
	/**
	 * 按消息ID查找其包括的成员列表
	 * 
	 * @param roomId
	 * @return
	 */
	public List<ChatRoomMember> getMembersByRoomId(String roomId){
		if(!initDatabase()){
			return null;
		}
		
		ToastUtils.log(TAG, "getMembersByRoomId-----start");
		long t1 = Calendar.getInstance().getTimeInMillis();
		List<ChatRoomMember> list = dao.findAllByWhere(ChatRoomMember.class, "RoomId = '"+escapeSql(roomId)+"' ");
		
		for(ChatRoomMember item : list){
			item.JsonContent = StringUtils.identityCopy(item.JsonContent);
		}
		
		long t2 = Calendar.getInstance().getTimeInMillis();
		ToastUtils.log(TAG, "getMembersByRoomId-----end ms:"+(t2 - t1));
		return list;
	}
	
	/**
	 * 保存或更新聊天室列表
	 * 
	 * @param room
	 * @return
	 */
	public boolean saveOrUpdateRoom(ChatRoom room) {
		if (!initDatabase()) {
			return false;
		}

		ToastUtils.log(TAG, "saveOrUpdateRoom-----start");
		long t1 = Calendar.getInstance().getTimeInMillis();

		boolean result = false;
		try {
			if (room != null) {
				room.JsonContent = StringUtils.identityString(room.JsonContent);
				dao.saveOrUpdate(room, null);
			}
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		long t2 = Calendar.getInstance().getTimeInMillis();
		ToastUtils.log("MyTest", "saveOrUpdateRoom------end ms:" + (t2 - t1));
		return result;
	}
	
	/**
	 * 保存聊天多人聊天室与其成员
	 * 
	 * @param room
	 * @return
	 */
	public boolean saveRoomWithMembers(ChatRoom room) {
		if (!initDatabase()) {
			return false;
		}

		ToastUtils.log(TAG, "saveRoomWithMembers-----start");
		long t1 = Calendar.getInstance().getTimeInMillis();

		boolean result;
		if (room != null) {
			try {
				room.JsonContent = StringUtils.identityString(room.JsonContent);
				dao.saveOrUpdate(room, null);
				result = true;
			} catch (Exception e) {
				result = false;
				e.printStackTrace();
			}

			// Members are written only after the room itself was saved. A failing member sets the
			// result to false, but the remaining members are still attempted.
			if (room.ChatRoomMembers != null && result) {
				for (ChatRoomMember member : room.ChatRoomMembers) {
					try {
						member.JsonContent = StringUtils.identityString(
								member.JsonContent);
						dao.saveOrUpdate(member, null);
					} catch (Exception e) {
						result = false;
						e.printStackTrace();
					}
				}
			}
		} else {
			// A null room counts as success.
			result = true;
		}

		long t2 = Calendar.getInstance().getTimeInMillis();
		ToastUtils.log("MyTest", "saveRoomWithMembers------end ms:"
				+ (t2 - t1));
		return result;
	}
	
	/**
	 * 保存聊天成员
	 * 
	 * @param memberList
	 * @return
	 */
	public boolean saveMembers(List<ChatRoomMember> memberList) {
		if (!initDatabase()) {
			return false;
		}

		ToastUtils.log(TAG, "saveMembers-----start");
		long t1 = Calendar.getInstance().getTimeInMillis();

		boolean result;
		if (memberList != null) {
			result = true;
			// Each member is saved on its own; one failure makes the result false without stopping
			// the loop. A null list returns true.
			for (ChatRoomMember member : memberList) {
				try {
					member.JsonContent = StringUtils.identityString(
							member.JsonContent);
					dao.saveOrUpdate(member, null);
				} catch (Exception e) {
					result = false;
					e.printStackTrace();
				}
			}
		} else {
			result = true;
		}

		long t2 = Calendar.getInstance().getTimeInMillis();
		ToastUtils.log("MyTest", "saveMembers------end ms:" + (t2 - t1));
		return result;
	}
	
	/**
	 * 保存一组消息以及聊天室列表
	 * 
	 * @param room
	 * @param msgList
	 * @return 导入条数 
	 */
	public int saveMessages(ChatRoom room, List<ChatMessage> msgList){
		if(!initDatabase()){
			return 0;
		}
		
		ToastUtils.log(TAG, "saveMessages-----start");
		long t1 = Calendar.getInstance().getTimeInMillis(); 
		
		// count is the number of messages inserted before any exception. The room row is written
		// only after every message was saved, so a failing message leaves the room unsaved.
		int count = 0;
		try {
			for(ChatMessage msg : msgList){
				msg.JsonContent = StringUtils.identityString(msg.JsonContent);
				
				dao.save(msg);
				count++;
			}
			
			room.JsonContent = StringUtils.identityString(room.JsonContent);
			
			dao.saveOrUpdate(room, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		long t2 = Calendar.getInstance().getTimeInMillis();
		ToastUtils.log("MyTest", "saveMessages------end ms:"+(t2-t1));
		return count;
	}
	
	/**
	 * 根据聊天室ID删除聊天记录
	 * 
	 * @param roomId
	 * @return
	 */
	public boolean deleteRoomById(String roomId) {
		if (!initDatabase()) {
			return false;
		}

		ToastUtils.log(TAG, "deleteRoomById-----start");
		long t1 = Calendar.getInstance().getTimeInMillis();

		boolean result;
		// RoomId 为空时不执行删除
		if (!StringUtils.isEmpty(roomId)) {
			try {
				dao.deleteByWhere(ChatRoom.class, " RoomId = '" + escapeSql(roomId) + "'");
				// 同时删除成员聊天记录
				deleteMembersByUserIds(roomId, null);
				result = true;
			} catch (Exception e) {
				result = false;
				e.printStackTrace();
			}
		} else {
			result = true;
		}

		long t2 = Calendar.getInstance().getTimeInMillis();
		ToastUtils.log("MyTest", "deleteRoomById------end ms:"
				+ (t2 - t1));
		return result;
	}
	
	/**
	 * 删除聊天成员
	 * 根据消息编号、用户编号删除对应聊天成员记录
	 * 
	 * @param roomId 如果消息编号为空，则不能执行删除操作
	 * @param userIds 如果成员编号为空列表或null，则删除所有成员
	 * @return
	 */
	public boolean deleteMembersByUserIds(String roomId, List<Integer> userIds) {
		boolean result = false;

		if (!initDatabase()) {
			return result;
		}

		ToastUtils.log(TAG, "deleteMembersByUserIds-----start");
		long t1 = Calendar.getInstance().getTimeInMillis();

		if (!StringUtils.isEmpty(roomId)) {
			String where = " RoomId = '" + escapeSql(roomId) + "'";
			StringBuffer userIdsStr = new StringBuffer();

			// Example: roomId "r1" with [3, 5] gives " RoomId = 'r1' AND UserId IN(3,5)". The
			// trailing comma is dropped before the list is closed.
			if (userIds != null && userIds.size() > 0) {
				for (Integer uid : userIds) {
					userIdsStr.append(uid).append(",");
				}
				if (userIdsStr.length() > 1) {
					userIdsStr.deleteCharAt(userIdsStr.length() - 1);
				}

				where += " AND UserId IN(" + userIdsStr.toString() + ")";
			}

			try {
				dao.deleteByWhere(ChatRoomMember.class, where);
				result = true;
			} catch (Exception e) {
				result = false;
				e.printStackTrace();
			}
		} else {
			result = true;
		}

		long t2 = Calendar.getInstance().getTimeInMillis();
		ToastUtils.log("MyTest", "deleteMembersByUserIds------end ms:"
				+ (t2 - t1));
		return result;
	}
	
	/**
	 * 初始化模块数据
	 * 本方法应该在后台线程中运行
	 * @param context
	 * @return
	 */
	public boolean initModuleData(Context context){
		if(!initDatabase()){
			return false;
		}
		
		@SuppressWarnings("unchecked")
		boolean hasRecord = dao.hasRecord(ModuleMessage.class, null);
		ToastUtils.log(TAG, "hasRecord:"+hasRecord);
		
		try {
			// The asset is imported only while the ModuleMessage table has no rows. Once rows
			// exist, this method returns true without reading the file.
			if(!hasRecord){
				// 模块数据文件如果存在，则尝试将它读取并保存到数据库
				InputStream input = context.getAssets().open("data/app_module_init.json");
				
				// 非空判断
				if(input == null){
					ToastUtils.log(TAG, "\u521d\u59cb\u5316\u6a21\u5757\u6570\u636e\u8868\u5931\u8d25\uff0cInputStream \u4e3a\u7a7a");
					return true;
				}
				
				// 解析JSON并批量导入
				Gson gson = new Gson();
				ModuleList moduleList = gson.fromJson(new InputStreamReader(input), ModuleList.class);
				
				if(moduleList == null){
					return true;
				}
				
				List<ModuleMessage> moduleList2 = moduleList.modules;
				if(moduleList2 == null){
					ToastUtils.log(TAG, "\u521d\u59cb\u5316\u6a21\u5757\u6570\u636e\u8868\u5931\u8d25\uff0c\u63d0\u53d6\u6587\u4ef6\u5bf9\u8c61\u4e3a\u7a7a");
					return true;
				}
				
				// Existing rows are cleared before the import.
				dao.deleteAll(ModuleMessage.class);
				
				for (ModuleMessage item : moduleList2) {
					dao.save(item);
				}
				
				return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * 用于更新模块消息数量
	 * 更新时使用IN操作，效率更高
	 * 
	 * @param moduleMap
	 * @param op
	 * @return
	 */
	public List<ModuleMessage> updateModuleCount(HashMap<String, Integer> moduleMap, ModuleCountOp op){
		if(!initDatabase()){
			return null;
		}
		
		ToastUtils.log(TAG, "updateModuleCount-----start");
		
		long t1 = Calendar.getInstance().getTimeInMillis();
		
		StringBuffer moduleIdStrs = new StringBuffer();
		
		for(@SuppressWarnings("rawtypes")
		Iterator it = moduleMap.keySet().iterator(); it.hasNext();){
			// Keys must be numeric strings, because Integer.valueOf throws NumberFormatException
			// otherwise. Example: keys "3" and "8" build " ModuleId IN(3,8)" once the trailing
			// comma is dropped.
			moduleIdStrs.append(Integer.valueOf((String)it.next())).append(",");
		}
		int length = moduleIdStrs.length();
		if(length > 1){
			moduleIdStrs.deleteCharAt(length - 1);
		}
		
		String where = " ModuleId IN(" + moduleIdStrs.toString() + ")";
		
		ToastUtils.log(TAG, "ACTION_UPDATE_MODULE_MSG_COUNT:" + where);
		
		List<ModuleMessage> moduleList = dao.findAllByWhere(ModuleMessage.class, where);
		
		if(moduleList != null && moduleList.size() > 0){
			for(ModuleMessage module : moduleList){
				if(op == ModuleCountOp.ADD){
					module.MsgNum = module.MsgNum + moduleMap.get(String.valueOf(module.ModuleId));
				}else if(op == ModuleCountOp.SUB){
					// SUB never goes below zero: MsgNum 3 minus 5 stores 0. CLEAR ignores the map
					// values.
					module.MsgNum -= moduleMap.get(String.valueOf(module.ModuleId));
					
					if(module.MsgNum < 0){
						module.MsgNum = 0;
					}
				}else if(op == ModuleCountOp.CLEAR){
					module.MsgNum = 0;
				}
				
				dao.update(module);
			}
		}
		
		long t2 = Calendar.getInstance().getTimeInMillis();
		ToastUtils.log("MyTest", "updateModuleCount------end ms:"+(t2-t1));
		
		// Returns the matched rows carrying the counts that were written.
		return moduleList;
	}
	
	/**
	 * 保存消息
	 * 
	 * @param msgList
	 * @return
	 */
	public boolean saveJustMessages(List<ChatMessage> msgList){
		if(!initDatabase()){
			return false;
		}
		
		ToastUtils.log(TAG, "saveJustMessages-----start");
		long t1 = Calendar.getInstance().getTimeInMillis(); 
		
		boolean result = false;
		
		try {
			for(ChatMessage msg : msgList){
				msg.JsonContent = StringUtils.identityString(msg.JsonContent);
				dao.save(msg);
			}
			result = true;
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		
		long t2 = Calendar.getInstance().getTimeInMillis();
		ToastUtils.log("MyTest", "saveJustMessages------end ms:"+(t2-t1));
		
		return result;
	}
	
	/**
	 * 取顶部的N条消息
	 * 
	 * @param num
	 * @return
	 */
	public List<ChatMessage> getMsgListTop(String roomId, int num){
		if(!initDatabase()){
			return null;
		}
		
		ToastUtils.log(TAG, "getMsgListTop-----start");
		long t1 = Calendar.getInstance().getTimeInMillis(); 
		//按消息时间，倒序排列
		String orderBy = " CreateDate DESC LIMIT " + num + " OFFSET 0" ;
		List<ChatMessage> list = dao.findAllByWhere(ChatMessage.class, " RoomId = '" + escapeSql(roomId) + "' ", orderBy);
		
		for(ChatMessage msg : list){
			msg.JsonContent = StringUtils.identityCopy(msg.JsonContent);
		}
		
		long t2 = Calendar.getInstance().getTimeInMillis();
		ToastUtils.log(TAG, "getMsgListTop-----end ms:"+(t2-t1));
		return list;
	}
	
	/**
	 * 获取多个模块的消息数量
	 * 
	 * @param moduleIds 模块编号集合
	 * @return
	 */
	public List<Map<String, Integer>> getModulesByIds(List<String> moduleIds){
		if(!initDatabase()){
			return null;
		}
		
		ToastUtils.log(TAG, "getModulesByIds-----start");
		long t1 = Calendar.getInstance().getTimeInMillis(); 
		
		StringBuffer tmp = new StringBuffer();
		for(String moduleId : moduleIds){
			// Each ID becomes a substring match on Path. Example: IDs "3" and "8" give " Path like
			// '%3%' OR Path like '%8%'" once the trailing "OR" is cut. Because this is substring
			// matching, "3" also matches a path containing "13".
			tmp.append(" Path like '%"+ escapeSql(moduleId) +"%' OR");
		}
		
		int length = tmp.length();
		if(length > 1){
			tmp.delete(length - 2, length);
		}
		
		String moduleIdsIn = tmp.toString();
		ToastUtils.log(TAG, "getModulesByIds:moduleIdsIn:" + moduleIdsIn);
		List<ModuleMessage> list2 = dao.findAllByWhere(ModuleMessage.class, moduleIdsIn);
		
		List<Map<String, Integer>> result = new ArrayList<Map<String,Integer>>();
		if(list2 != null && list2.size() > 0){
			Map<String, Integer> moduleMap = new HashMap<String, Integer>();
			
			// A module is added to the total of every requested ID that its Path contains, so one
			// module can count toward several IDs.
			for(String moduleId : moduleIds){
				moduleMap.put(moduleId, 0);
				
				for(ModuleMessage item: list2){
					if(item.Path.contains(moduleId)){
						int num = moduleMap.get(moduleId);
						moduleMap.put(moduleId, item.MsgNum + num);
					}
				}
			}
			
			// When requested, the entry for "1004" also gets the sum of Count over all chat rooms.
			if(moduleMap.containsKey("1004")){
				// 我的聊天特殊处理
				List<ChatRoom> list3 = dao.findAll(ChatRoom.class);
				if(list3 != null && list3.size() > 0){
					int count = 0;
					for (int i = 0; i < list3.size(); i++) {
						count += list3.get(i).Count;
					}
					moduleMap.put("1004", moduleMap.get("1004") + count);
					
				}
			}
			
			// The list holds one map when any module matched and is empty otherwise.
			result.add(moduleMap);
		}
		
		long t2 = Calendar.getInstance().getTimeInMillis();
		ToastUtils.log(TAG, "getModulesByIds-----end ms:"+(t2-t1));
		
		return result;
	}
	
	/**
	 * 获取顶层的模块ID
	 * 
	 * @param moduleId 待搜索的模块ID
	 * @return
	 */
	public List<String> getTopModuleId(String moduleId){
		if(!initDatabase()){
			return null;
		}
		
		ToastUtils.log(TAG, "getTopModuleId-----start");
		long t1 = Calendar.getInstance().getTimeInMillis(); 
		
		List<String> values = new ArrayList<String>();
		
		// The ID is trimmed and parsed as an integer, so a non-numeric value throws
		// NumberFormatException.
		String where = " ModuleId=" + Integer.valueOf(moduleId.trim());
		List<ModuleMessage> moduleList = dao.findAllByWhere(ModuleMessage.class, where);
		
		if(moduleList != null && moduleList.size() > 0){
			String path = moduleList.get(0).Path;
			
			if(path != null){
				String[]paths = path.split(",");
				
				if(paths != null && paths.length > 0){
					// The first comma-separated element of Path is taken as the top module.
					// Example: Path "3,12,40" returns ["3"]. No match gives an empty list.
					values.add(paths[0]);
				}
			}
		}
		
		long t2 = Calendar.getInstance().getTimeInMillis();
		ToastUtils.log(TAG, "getTopModuleId-----end ms:"+(t2-t1));
		
		return values;
	}
	
	/**
	 * 按消息ID，获取消息
	 * 
	 * @param roomId
	 * @return
	 */
	public ChatRoom getRoomById(String roomId){
		// runTask never dispatches to this method. It returns null when no room has the ID.
		if(!initDatabase()){
			return null;
		}
		
		ToastUtils.log(TAG, "getRoomById-----start");
		long t1 = Calendar.getInstance().getTimeInMillis(); 
		
		ChatRoom room = null;
		List<ChatRoom> list = dao.findAllByWhere(ChatRoom.class,
				" RoomId = '" + escapeSql(roomId) + "' ");
		if(list != null && list.size() > 0){
			room = list.get(0);
			room.JsonContent = StringUtils.identityCopy(room.JsonContent);
		}else{
			long t2 = Calendar.getInstance().getTimeInMillis();
			ToastUtils.log(TAG, "getRoomById-----end ms:"+(t2-t1));
			return room;
		}
		
		return room;
	}
	
	/**
	 * 获取消息总数
	 * 
	 * @return
	 */
	public int getTotalChatMessageCount(){
		if(!initDatabase()){
			return 0;
		}
		
		ToastUtils.log(TAG, "getTotalChatMessageCount-----start");
		long t1 = Calendar.getInstance().getTimeInMillis(); 
		
		int count = 0;
		List<ChatRoom> list = null;
		try {
			list = dao.findAll(ChatRoom.class);
			if(list != null && list.size() > 0){
				count = 0;
				for (int i = 0; i < list.size(); i++) {
					ChatRoom item = list.get(i);
					// The total is the sum of Count over all rooms. An exception leaves whatever
					// sum was reached so far.
					count = count + item.Count;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		long t2 = Calendar.getInstance().getTimeInMillis();
		ToastUtils.log(TAG, "getTotalChatMessageCount-----end ms:"+(t2-t1));
		
		return count;
	}
	
	/**
	 * 根据id集合像更新成员信息
	 * @param membersMap
	 * @return
	 */
	public boolean updateMembersWithIds(Map<Integer, ChatRoomMemberEntry> membersMap){
		if(!initDatabase()){
			return false;
		}
		
		ToastUtils.log(TAG, "updateMembersWithIds-----start");
		long t1 = Calendar.getInstance().getTimeInMillis(); 
		
		Gson gson = new Gson();
		boolean isSucc;
		
		StringBuffer ids = new StringBuffer();
		for(@SuppressWarnings("rawtypes")
		Iterator it = membersMap.keySet().iterator(); it.hasNext();){
			ids.append(it.next()).append(",");
		}
		int length = ids.length();
		if(length > 1){
			ids.deleteCharAt(length - 1);
		}
		
		// This matches by UserId across all rooms, so one entry updates that user's member row in
		// every room. Example: keys 7 and 9 give " UserId IN(7,9)".
		String where = " UserId IN(" + ids.toString() + ")";
		try {
			List<ChatRoomMember> results = dao.findAllByWhere(ChatRoomMember.class, where);
			
			if (results != null) {
				for (ChatRoomMember item : results) {
					// The stored JsonContent is replaced wholesale by the Gson JSON of that user's
					// map entry.
					item.JsonContent = StringUtils.identityString(
							gson.toJson(membersMap.get(item.UserId)));
					dao.update(item);
				}
				isSucc = true;
			} else {
				isSucc = true;
			}
		} catch (Exception e) {
			isSucc = false;
			e.printStackTrace();
		}
		
		long t2 = Calendar.getInstance().getTimeInMillis();
		ToastUtils.log(TAG, "updateMembersWithIds-----end ms:"+(t2-t1));
		
		return isSucc;
	}

}
