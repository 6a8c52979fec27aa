package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The backend stand-in's endpoints for chat: rooms, members and messages that the app creates and sends, and the
 * chat server's poll (POST /Push on the chat host).
 * Rooms are kept in the list "chatRooms" ({RoomId, RoomTypeCode 0 one-to-one / 1 group, CreaterUserId, RoomName,
 * RoomLogo, CreateDate, LastChatDate, LastChatUserId, Members: [{UserId, JoinDate, LastMessageId, NotifiedId}]}),
 * messages in "chatMessages" ({Id, GUID, RoomId, UserId, ChatMessageTypeCode, Scope, JsonContent, CreateDate, ...}).
 * A member's poll answers, for the room it is in (GoIntoRoom), the messages of the others that it has not had
 * (RoomMessage), and for its other rooms the number of such messages (LatestMessageCount); 10701 (idle) when there
 * is nothing new. Users' names and avatars are those of their community profiles ("communityUsers") or accounts.
 */
class ChatRoutes {

  private final Backend backend;
  /** user id -> the room that user has open */
  private final Map<Integer, String> openRooms = new HashMap<Integer, String>();
  private long lastSecond;

  private ChatRoutes(Backend backend) {
    this.backend = backend;
  }

  static void register(Backend backend) {
    ChatRoutes c = new ChatRoutes(backend);
    backend.route("/Push", c::push);
    backend.route("/api/Chat/GetRoom", c::getRoom);
    backend.route("/api/Chat/CreateChatRoom", c::createRoom);
    backend.route("/api/Chat/GetRoomsWithIds", c::roomsWithIds);
    backend.route("/api/Chat/GetRoomMember", call -> c.inRoom(call, (user, room, body) -> Backend.ok(c.members(room))));
    backend.route("/api/Chat/GoIntoRoom", call -> c.inRoom(call, (user, room, body) -> {
      c.openRooms.put(user, room.get("RoomId").getAsString());
      return Backend.ok(null);
    }));
    backend.route("/api/Chat/GoOutRoom", call -> c.inRoom(call, (user, room, body) -> {
      c.openRooms.remove(user, room.get("RoomId").getAsString());
      return Backend.ok(null);
    }));
    backend.route("/api/Chat/JoinRoom", call -> c.inRoom(call, c::join));
    backend.route("/api/Chat/QuitRoom", call -> c.inRoom(call, c::quit));
    backend.route("/api/Chat/SendMessage", call -> c.inRoom(call, c::send));
    backend.route("/api/Chat/UpdateRoomInfo", call -> c.inRoom(call, c::rename));
  }

  private interface RoomAction {
    Object answer(int user, JsonObject room, JsonObject body);
  }

  // --- the poll ---

  private Object push(Backend.Call call) {
    Integer user = user(call);
    if (user == null) {
      return Backend.fail(10401, "请先登录");
    }
    JsonArray roomMessages = new JsonArray();
    JsonArray rooms = new JsonArray();
    for (JsonElement element : backend.list("chatRooms")) {
      JsonObject room = element.getAsJsonObject();
      JsonObject member = member(room, user);
      if (member == null) {
        continue;
      }
      boolean open = room.get("RoomId").getAsString().equals(openRooms.get(user));
      JsonArray fresh = messagesAfter(room, member.get(open ? "LastMessageId" : "NotifiedId").getAsLong(), user);
      if (fresh.size() == 0) {
        continue;
      }
      long last = fresh.get(0).getAsJsonObject().get("Id").getAsLong();
      member.addProperty("NotifiedId", last);
      if (open) {
        member.addProperty("LastMessageId", last);
        roomMessages.addAll(fresh);
      } else {
        JsonObject update = wire(room, user, false);
        update.addProperty("Count", fresh.size());
        rooms.add(update);
      }
    }
    if (roomMessages.size() == 0 && rooms.size() == 0) {
      return Backend.fail(10701, "空闲");
    }
    JsonObject module = new JsonObject();
    module.add("RoomMessage", roomMessages);
    module.add("LatestMessageCount", rooms);
    return Backend.ok(module);
  }

  // --- rooms ---

  /** The one-to-one room of the caller and userId, made on the first call. */
  private Object getRoom(Backend.Call call) {
    Integer user = user(call);
    int other = call.intParam("userId", 0);
    if (user == null) {
      return Backend.fail(10401, "请先登录");
    }
    if (profile(other) == null || other == user) {
      return Backend.fail(-1, "用户不存在");
    }
    for (JsonElement element : backend.list("chatRooms")) {
      JsonObject room = element.getAsJsonObject();
      if (room.get("RoomTypeCode").getAsInt() == 0 && member(room, user) != null && member(room, other) != null) {
        return Backend.ok(wire(room, user, true));
      }
    }
    return Backend.ok(wire(newRoom(0, user, "", new int[] { user, other }), user, true));
  }

  /** A group room of the caller and body.toUserIds, named body.name. */
  private Object createRoom(Backend.Call call) {
    Integer user = user(call);
    if (user == null) {
      return Backend.fail(10401, "请先登录");
    }
    JsonObject body = body(call).getAsJsonObject();
    JsonArray to = body.getAsJsonArray("toUserIds");
    int[] members = new int[to.size() + 1];
    members[0] = user;
    for (int i = 0; i < to.size(); i++) {
      members[i + 1] = to.get(i).getAsInt();
      if (profile(members[i + 1]) == null) {
        return Backend.fail(-1, "用户不存在");
      }
    }
    return Backend.ok(wire(newRoom(1, user, text(body, "name"), members), user, true));
  }

  /** The caller's rooms of the ids the body lists, with their members. */
  private Object roomsWithIds(Backend.Call call) {
    Integer user = user(call);
    if (user == null) {
      return Backend.fail(10401, "请先登录");
    }
    JsonArray rooms = new JsonArray();
    for (JsonElement id : body(call).getAsJsonArray()) {
      JsonObject room = room(id.getAsString());
      if (room != null && member(room, user) != null) {
        rooms.add(wire(room, user, true));
      }
    }
    return Backend.ok(rooms);
  }

  /** Runs action for the signed-in caller on the room of the call's roomId (query or body), of which it is a member. */
  private Object inRoom(Backend.Call call, RoomAction action) {
    Integer user = user(call);
    if (user == null) {
      return Backend.fail(10401, "请先登录");
    }
    JsonObject body = body(call).getAsJsonObject();
    JsonObject room = room(call.param("roomId") != null ? call.param("roomId") : text(body, "roomId"));
    if (room == null || member(room, user) == null) {
      return Backend.fail(10801, "该聊天已解散或你已不在其中");
    }
    return action.answer(user, room, body);
  }

  private Object join(int user, JsonObject room, JsonObject body) {
    JsonArray added = new JsonArray();
    StringBuilder names = new StringBuilder();
    for (JsonElement id : body.getAsJsonArray("joinUserIds")) {
      int joined = id.getAsInt();
      if (profile(joined) == null) {
        return Backend.fail(-1, "用户不存在");
      }
      if (member(room, joined) == null) {
        addMember(room, joined);
        added.add(memberWire(room, member(room, joined)));
        names.append(names.length() > 0 ? "、" : "").append(name(joined));
      }
    }
    if (added.size() > 0) {
      notice(room, user, 2, name(user) + "邀请" + names + "加入了群聊");
    }
    return Backend.ok(added);
  }

  /** outUserId 0: the caller leaves (the creator's leaving dissolves the room); else the creator removes that member. */
  private Object quit(int user, JsonObject room, JsonObject body) {
    int out = body.get("outUserId").getAsInt();
    if (out == 0 && user == room.get("CreaterUserId").getAsInt()) {
      backend.list("chatRooms").remove(room);
      return Backend.ok(null);
    }
    if (out != 0 && user != room.get("CreaterUserId").getAsInt()) {
      return Backend.fail(-1, "只有群主可以移出成员");
    }
    int leaving = out == 0 ? user : out;
    JsonObject member = member(room, leaving);
    if (member == null) {
      return Backend.fail(-1, "该用户不在群聊中");
    }
    room.getAsJsonArray("Members").remove(member);
    notice(room, leaving, 3, name(leaving) + (out == 0 ? "退出了群聊" : "被移出了群聊"));
    return Backend.ok(null);
  }

  private Object rename(int user, JsonObject room, JsonObject body) {
    String name = text(body, "roomName");
    if (name == null || name.trim().isEmpty()) {
      return Backend.fail(-1, "群名称不能为空");
    }
    room.addProperty("RoomName", name);
    JsonObject message = notice(room, user, 4, name(user) + "修改群名为“" + name + "”");
    message.addProperty("RoomName", name);
    message.addProperty("RoomLogo", text(room, "RoomLogo"));
    return Backend.ok(null);
  }

  // --- messages ---

  /** Keeps the caller's text (content) or picture (pic) message; answers its date. */
  private Object send(int user, JsonObject room, JsonObject body) {
    String content = text(body, "content");
    String pic = text(body, "pic");
    if ((content == null || content.trim().isEmpty()) && (pic == null || pic.isEmpty())) {
      return Backend.fail(-1, "消息不能为空");
    }
    JsonObject entry = new JsonObject();
    entry.addProperty("UserName", name(user));
    entry.addProperty("HeadImg", avatar(user));
    entry.addProperty("Message", content);
    entry.addProperty("PIC", pic);
    JsonObject message = message(room, user, pic != null && !pic.isEmpty() ? 1 : 0, entry);
    message.addProperty("GUID", text(body, "guid"));
    return Backend.ok(message.get("CreateDate").getAsString());
  }

  /** A message the server writes into the room: 2 members joined, 3 a member left, 4 the room was renamed. */
  private JsonObject notice(JsonObject room, int user, int type, String text) {
    JsonObject entry = new JsonObject();
    entry.addProperty("UserName", name(user));
    entry.addProperty("HeadImg", avatar(user));
    entry.addProperty("Message", text);
    JsonObject message = message(room, user, type, entry);
    message.addProperty("GUID", UUID.randomUUID().toString());
    return message;
  }

  private JsonObject message(JsonObject room, int user, int type, JsonObject entry) {
    JsonArray messages = backend.list("chatMessages");
    JsonObject message = new JsonObject();
    message.addProperty("Id", messages.size() + 1);
    message.addProperty("RoomId", room.get("RoomId").getAsString());
    message.addProperty("UserId", user);
    message.addProperty("ChatMessageTypeCode", type);
    message.addProperty("Scope", 0);
    message.addProperty("JsonContent", entry.toString());
    message.addProperty("CreateDate", now());
    message.addProperty("IsDelete", 0);
    messages.add(message);
    room.addProperty("LastChatDate", message.get("CreateDate").getAsString());
    room.addProperty("LastChatUserId", user);
    return message;
  }

  /** The room's messages after id that are not the user's own, newest first. */
  private JsonArray messagesAfter(JsonObject room, long id, int user) {
    JsonArray found = new JsonArray();
    JsonArray messages = backend.list("chatMessages");
    for (int i = messages.size() - 1; i >= 0; i--) {
      JsonObject message = messages.get(i).getAsJsonObject();
      if (message.get("Id").getAsLong() <= id) {
        break;
      }
      if (message.get("RoomId").getAsString().equals(room.get("RoomId").getAsString())
          && message.get("UserId").getAsInt() != user) {
        found.add(message);
      }
    }
    return found;
  }

  // --- the stored rooms and what the app reads of them ---

  private JsonObject newRoom(int type, int creator, String name, int[] userIds) {
    JsonObject room = new JsonObject();
    room.addProperty("RoomId", UUID.randomUUID().toString());
    room.addProperty("RoomTypeCode", type);
    room.addProperty("CreaterUserId", creator);
    room.addProperty("RoomName", name);
    room.addProperty("RoomLogo", type == 1 ? avatar(creator) : "");
    room.addProperty("CreateDate", now());
    room.addProperty("LastChatDate", room.get("CreateDate").getAsString());
    room.addProperty("LastChatUserId", creator);
    room.add("Members", new JsonArray());
    for (int userId : userIds) {
      if (member(room, userId) == null) {
        addMember(room, userId);
      }
    }
    backend.list("chatRooms").add(room);
    return room;
  }

  /** A new member has none of the messages before its joining. */
  private void addMember(JsonObject room, int userId) {
    JsonObject member = new JsonObject();
    member.addProperty("UserId", userId);
    member.addProperty("JoinDate", now());
    member.addProperty("LastMessageId", backend.list("chatMessages").size());
    member.addProperty("NotifiedId", backend.list("chatMessages").size());
    room.getAsJsonArray("Members").add(member);
  }

  /** The room as the app's ChatRoom reads it, seen by viewer: a one-to-one room has the other's name and avatar. */
  private JsonObject wire(JsonObject room, int viewer, boolean withMembers) {
    JsonObject entry = new JsonObject();
    String name = text(room, "RoomName");
    String logo = text(room, "RoomLogo");
    if (room.get("RoomTypeCode").getAsInt() == 0) {
      for (JsonElement member : room.getAsJsonArray("Members")) {
        int userId = member.getAsJsonObject().get("UserId").getAsInt();
        if (userId != viewer) {
          name = name(userId);
          logo = avatar(userId);
        }
      }
    }
    entry.addProperty("RoomName", name);
    entry.addProperty("RoomLogo", logo);
    JsonArray last = messagesAfter(room, 0, 0);
    if (last.size() > 0) {
      JsonObject message = last.get(0).getAsJsonObject();
      JsonObject said = new JsonParser().parse(message.get("JsonContent").getAsString()).getAsJsonObject();
      entry.addProperty("LastChatMessage", message.get("ChatMessageTypeCode").getAsInt() == 1 ? "[图片]" : text(said, "Message"));
      entry.addProperty("LastChatUserName", text(said, "UserName"));
      entry.addProperty("LastChatUserHeadImg", text(said, "HeadImg"));
    }
    JsonObject wire = new JsonObject();
    wire.addProperty("RoomId", room.get("RoomId").getAsString());
    wire.addProperty("RoomTypeCode", room.get("RoomTypeCode").getAsInt());
    wire.addProperty("CreaterUserId", room.get("CreaterUserId").getAsInt());
    wire.addProperty("LastChatUserId", room.get("LastChatUserId").getAsInt());
    wire.addProperty("JsonContent", entry.toString());
    wire.addProperty("LastChatDate", text(room, "LastChatDate"));
    wire.addProperty("CreateDate", text(room, "CreateDate"));
    wire.addProperty("IsDelete", 0);
    wire.addProperty("Count", 0);
    if (withMembers) {
      wire.add("ChatRoomMembers", members(room));
    }
    return wire;
  }

  private JsonArray members(JsonObject room) {
    JsonArray members = new JsonArray();
    for (JsonElement member : room.getAsJsonArray("Members")) {
      members.add(memberWire(room, member.getAsJsonObject()));
    }
    return members;
  }

  /** A member as the app's ChatRoomMember reads it. */
  private JsonObject memberWire(JsonObject room, JsonObject member) {
    int userId = member.get("UserId").getAsInt();
    JsonObject entry = new JsonObject();
    entry.addProperty("UserName", name(userId));
    entry.addProperty("HeadImg", avatar(userId));
    JsonObject wire = new JsonObject();
    wire.addProperty("RoomId", room.get("RoomId").getAsString());
    wire.addProperty("UserId", userId);
    wire.addProperty("JoinDate", text(member, "JoinDate"));
    wire.addProperty("CreateDate", text(member, "JoinDate"));
    wire.addProperty("LastMessageId", member.get("LastMessageId").getAsLong());
    wire.addProperty("Role", userId == room.get("CreaterUserId").getAsInt() ? 1 : 0);
    wire.addProperty("IsAllowChat", 1);
    wire.addProperty("JsonContent", entry.toString());
    return wire;
  }

  private JsonObject room(String roomId) {
    for (JsonElement element : backend.list("chatRooms")) {
      if (element.getAsJsonObject().get("RoomId").getAsString().equals(roomId)) {
        return element.getAsJsonObject();
      }
    }
    return null;
  }

  private static JsonObject member(JsonObject room, int userId) {
    for (JsonElement member : room.getAsJsonArray("Members")) {
      if (member.getAsJsonObject().get("UserId").getAsInt() == userId) {
        return member.getAsJsonObject();
      }
    }
    return null;
  }

  // --- helpers ---

  private static Integer user(Backend.Call call) {
    String user = AccountRoutes.userOf(call);
    return user == null ? null : Integer.valueOf(user);
  }

  /** The user's name and avatar: its community profile ("communityUsers"), else its seeded account. */
  private String[] profile(int userId) {
    for (JsonElement user : backend.list("communityUsers")) {
      if (user.getAsJsonObject().get("UserId").getAsInt() == userId) {
        return new String[] { text(user.getAsJsonObject(), "UserName"), text(user.getAsJsonObject(), "HeadImage") };
      }
    }
    for (JsonElement account : backend.list("accounts")) {
      if (account.getAsJsonObject().get("userId").getAsInt() == userId) {
        return new String[] { text(account.getAsJsonObject(), "nickname"), text(account.getAsJsonObject(), "avatar") };
      }
    }
    return null;
  }

  private String name(int userId) {
    return profile(userId) == null ? null : profile(userId)[0];
  }

  private String avatar(int userId) {
    return profile(userId) == null ? null : profile(userId)[1];
  }

  /** The JSON the app posts as the body (an object, or GetRoomsWithIds' array of ids); {} when it sends none. */
  private static JsonElement body(Backend.Call call) {
    String body = call.body == null ? "" : new String(call.body, StandardCharsets.UTF_8).trim();
    return body.startsWith("{") || body.startsWith("[") ? new JsonParser().parse(body) : new JsonObject();
  }

  private static String text(JsonObject object, String key) {
    JsonElement value = object.get(key);
    return value == null || value.isJsonNull() ? null : value.getAsString();
  }

  /** The server's time; never the same second twice, so that the app's order by date is the order of sending. */
  private String now() {
    lastSecond = Math.max(System.currentTimeMillis() / 1000, lastSecond + 1);
    return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date(lastSecond * 1000));
  }
}
