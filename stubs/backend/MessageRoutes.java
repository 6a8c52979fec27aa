package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's endpoints for the message centre: the replies and the likes that others gave the user's
 * posts and comments (read from what CommunityRoutes keeps: a comment is a message to the post's author, a reply to
 * the author of the comment or reply it answers, a like to the author of what it likes), and the user's system
 * messages ("messageBoxes": {Id, UserId, Contents, CreateDate}, under /MessageBox/).
 * The chat server's poll (ChatRoutes' /Push) also tells the user, as the app's module counts (ModuleMessageCount:
 * 1001 回复我的, 1002 赞我的), of the replies and likes that came since it last told; those of the seed are old news.
 */
class MessageRoutes {

  static final String REPLY_MODULE = "1001";
  static final String PRAISE_MODULE = "1002";

  private final Backend backend;
  /** user id + module -> the last reply or like id the poll told the user of */
  private final Map<String, Integer> told = new HashMap<String, Integer>();
  private final int seedReplies;
  private final int seedLikes;

  private MessageRoutes(Backend backend) {
    this.backend = backend;
    seedReplies = last(backend.list("communityReplies"), "ReplyId");
    seedLikes = last(backend.list("communityLikes"), "Id");
  }

  static void register(Backend backend) {
    MessageRoutes m = new MessageRoutes(backend);
    backend.route("/api/Message/GetReplyMessages", call -> m.signedIn(call, me -> m.replies(call, me)));
    backend.route("/api/Message/GetLikeMessages", call -> m.signedIn(call, me -> m.praises(call, me)));
    backend.route("/MessageBox/MessageBoxList.aspx", call -> m.signedIn(call, me -> {
      List<JsonObject> list = new ArrayList<JsonObject>();
      for (JsonObject message : objects("messageBoxes", backend)) {
        if (num(message, "UserId") == me) {
          list.add(0, message);
        }
      }
      return Backend.ok(list);
    }));
    backend.route("/MessageBox/DeleteMessage.aspx", call -> m.signedIn(call, me -> {
      for (JsonObject message : objects("messageBoxes", backend)) {
        if (num(message, "UserId") == me && num(message, "Id") == call.intParam("id", 0)) {
          backend.list("messageBoxes").remove(message);
          return Backend.ok(null);
        }
      }
      return Backend.fail(1, "消息不存在或已删除");
    }));
    m.tellOnPoll();
  }

  // --- the lists ---

  /** The replies to the user, newest first, pageSize of them older than the reply lastId (0: from the newest). */
  private Object replies(Backend.Call call, int me) {
    List<JsonObject> list = new ArrayList<JsonObject>();
    List<JsonObject> replies = objects("communityReplies", backend);
    for (int i = replies.size() - 1; i >= 0 && list.size() < call.intParam("pageSize", 20); i--) {
      JsonObject reply = replies.get(i);
      int id = num(reply, "ReplyId");
      if ((call.intParam("lastId", 0) == 0 || id < call.intParam("lastId", 0)) && to(reply) == me
          && num(reply, "UserId") != me) {
        JsonObject message = new JsonObject();
        message.addProperty("ReplyId", id);
        message.add("UserInfo", user(num(reply, "UserId")));
        message.addProperty("Contents", text(reply, "Contents"));
        message.addProperty("ReplyDate", text(reply, "ReplyDate"));
        JsonObject parent = find("communityReplies", "ReplyId", num(reply, "ParentReplyId"));
        message.addProperty("ParentReplyId", parent == null ? 0 : num(parent, "ReplyId"));
        if (parent != null) {
          message.addProperty("ParentUserName", text(user(me), "UserName"));
          message.addProperty("ParentContents", text(parent, "Contents"));
        }
        message.add("Article", article(num(reply, "ArticleId")));
        list.add(message);
      }
    }
    return Backend.ok(list);
  }

  /**
   * The likes of the user's posts (LikeCode 1) and comments (2), one item per post or comment with its likers,
   * newest like first; an item's Id is its newest like's; lastId: the last item the app has (0: from the newest).
   */
  private Object praises(Backend.Call call, int me) {
    Map<String, JsonObject> items = new LinkedHashMap<String, JsonObject>();
    List<JsonObject> likes = objects("communityLikes", backend);
    for (int i = likes.size() - 1; i >= 0; i--) {
      JsonObject like = likes.get(i);
      if (to(like) != me || num(like, "UserId") == me) {
        continue;
      }
      String key = num(like, "LikeCode") + ":" + num(like, "FkeyValue");
      JsonObject item = items.get(key);
      if (item == null) {
        item = new JsonObject();
        item.addProperty("Id", num(like, "Id"));
        item.addProperty("LikeCode", num(like, "LikeCode"));
        item.addProperty("FKeyValue", num(like, "FkeyValue"));
        if (num(like, "LikeCode") == 1) {
          JsonObject article = article(num(like, "FkeyValue"));
          JsonArray pics = article.getAsJsonArray("Pics");
          item.addProperty("Title", text(article, "Title"));
          item.addProperty("Url", pics.size() == 0 ? null : text(pics.get(0).getAsJsonObject(), "Url"));
        } else {
          item.addProperty("Contents", text(find("communityReplies", "ReplyId", num(like, "FkeyValue")), "Contents"));
        }
        item.add("Users", new JsonArray());
        items.put(key, item);
      }
      item.getAsJsonArray("Users").add(user(num(like, "UserId")));
    }
    List<JsonObject> list = new ArrayList<JsonObject>();
    for (JsonObject item : items.values()) {
      if ((call.intParam("lastId", 0) == 0 || num(item, "Id") < call.intParam("lastId", 0))
          && list.size() < call.intParam("pageSize", 20)) {
        list.add(item);
      }
    }
    return Backend.ok(list);
  }

  /** The user a reply or a like is a message to: the author of the post or comment it answers or likes. */
  private int to(JsonObject message) {
    boolean post = message.has("LikeCode") ? num(message, "LikeCode") == 1 : num(message, "ParentReplyId") == 0;
    int target = message.has("LikeCode") ? num(message, "FkeyValue")
        : num(message, post ? "ArticleId" : "ParentReplyId");
    JsonObject answered = post ? find("communityArticles", "ArticleId", target)
        : find("communityReplies", "ReplyId", target);
    return answered == null ? 0 : num(answered, "UserId");
  }

  // --- the poll's module counts ---

  /**
   * Wraps ChatRoutes' /Push: when replies or likes came for the polling user since the poll last told, the answer
   * carries their numbers in ModuleMessageCount (with the chat's own news, or alone instead of its "idle").
   */
  @SuppressWarnings("unchecked")
  private void tellOnPoll() {
    Backend.Route chat = backend.routeOf("/Push");
    backend.route("/Push", call -> {
      Object answer = chat.answer(call);
      String user = AccountRoutes.userOf(call);
      if (user == null) {
        return answer;
      }
      JsonObject counts = new JsonObject();
      count(counts, REPLY_MODULE, Integer.parseInt(user), "communityReplies", "ReplyId", seedReplies);
      count(counts, PRAISE_MODULE, Integer.parseInt(user), "communityLikes", "Id", seedLikes);
      Map<String, Object> chatAnswer = (Map<String, Object>) answer;
      int code = (Integer) chatAnswer.get("ReturnCode");
      if (counts.size() == 0 || code != 0 && code != 10701) {
        return answer;
      }
      JsonObject module = code == 0 ? (JsonObject) chatAnswer.get("ReturnObject") : new JsonObject();
      module.add("ModuleMessageCount", counts);
      return Backend.ok(module);
    });
  }

  /** Adds to counts the module's number of messages to the user newer than the last one told, and tells them. */
  private void count(JsonObject counts, String module, int me, String list, String idKey, int seed) {
    int last = told.containsKey(me + module) ? told.get(me + module) : seed;
    int count = 0;
    int newest = last;
    for (JsonObject message : objects(list, backend)) {
      if (num(message, idKey) > last && to(message) == me && num(message, "UserId") != me) {
        count++;
        newest = Math.max(newest, num(message, idKey));
      }
    }
    told.put(me + module, newest);
    if (count > 0) {
      counts.addProperty(module, count);
    }
  }

  // --- helpers ---

  private interface UserRoute {
    Object answer(int me);
  }

  private Object signedIn(Backend.Call call, UserRoute route) {
    String user = AccountRoutes.userOf(call);
    return user == null ? Backend.fail(10401, "请先登录") : route.answer(Integer.parseInt(user));
  }

  /** A post as the message lists show it: its title, author and pictures. */
  private JsonObject article(int id) {
    JsonObject stored = find("communityArticles", "ArticleId", id);
    JsonObject article = new JsonObject();
    article.addProperty("ArticleId", id);
    article.addProperty("Title", stored == null ? null : text(stored, "Title"));
    article.add("UserInfo", user(stored == null ? 0 : num(stored, "UserId")));
    article.add("Pics", stored != null && stored.has("Pics") ? stored.get("Pics").deepCopy() : new JsonArray());
    return article;
  }

  private JsonObject user(int id) {
    JsonObject user = find("communityUsers", "UserId", id);
    user = user == null ? new JsonObject() : user.deepCopy();
    user.addProperty("UserId", id);
    return user;
  }

  private JsonObject find(String list, String key, int value) {
    for (JsonObject object : objects(list, backend)) {
      if (num(object, key) == value) {
        return object;
      }
    }
    return null;
  }

  private static List<JsonObject> objects(String list, Backend backend) {
    List<JsonObject> objects = new ArrayList<JsonObject>();
    for (JsonElement element : backend.list(list)) {
      objects.add(element.getAsJsonObject());
    }
    return objects;
  }

  private static int last(JsonArray list, String key) {
    int last = 0;
    for (JsonElement element : list) {
      last = Math.max(last, num(element.getAsJsonObject(), key));
    }
    return last;
  }

  private static int num(JsonObject object, String key) {
    JsonElement value = object.get(key);
    return value == null || value.isJsonNull() ? 0 : value.getAsInt();
  }

  private static String text(JsonObject object, String key) {
    JsonElement value = object == null ? null : object.get(key);
    return value == null || value.isJsonNull() ? null : value.getAsString();
  }
}
