package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's endpoints for news. The seed gives the categories ("newsCategories"), the items ("news"),
 * the ad images ("newsAdImages"), the comments ("newsComments") and the share info ("newsShareInfo"); comments,
 * likes ("newsLikes"), favourites ("newsFavorites") and shares ("newsShares") that the app sends are kept in lists
 * of the same data, and the counts and flags of an item are computed from them.
 */
class NewsRoutes {

  static void register(Backend backend) {
    backend.route("/api/news/GetAllNewsCategories", call -> Backend.ok(backend.list("newsCategories")));
    backend.route("/api/news/GetNewsList", call -> newsList(backend, call));
    backend.route("/news/GetList.aspx", call -> newsList(backend, call));
    backend.route("/api/news/GetNewsAdImages", call -> {
      Map<String, Object> list = new LinkedHashMap<String, Object>();
      list.put("NewsList", where(backend.list("newsAdImages"), "CategoryCode", call.intParam("categoryCode", 0)));
      return message(Backend.ok(list), "Success");
    });
    backend.route("/api/news/GetNewsInfo", call -> newsInfo(backend, call, call.intParam("newsId", -1)));
    backend.route("/news/get.aspx", call -> newsInfo(backend, call, call.intParam("id", -1)));
    backend.route("/api/news/GetComments", call -> Backend.ok(
        comments(backend, call.intParam("newsId", -1), call.intParam("page", 1), call.intParam("pageSize", 10))));
    backend.route("/Community/replylist.aspx", call -> Backend.ok(
        comments(backend, call.intParam("articleId", -1), call.intParam("pageIndex", 1), call.intParam("pageSize", 10))));
    // the share links: answered when the app's saved version is older than the newest
    backend.route("/api/home/GetNewsInfoUrl", call -> {
      JsonObject newest = null;
      for (JsonElement info : backend.list("newsShareInfo")) {
        if (newest == null || info.getAsJsonObject().get("Version").getAsInt() > newest.get("Version").getAsInt()) {
          newest = info.getAsJsonObject();
        }
      }
      return Backend.ok(newest != null && newest.get("Version").getAsInt() > call.intParam("version", 0) ? newest : null);
    });
    backend.route("/api/news/Share", call -> {
      JsonObject share = new JsonObject();
      share.addProperty("NewsId", call.intParam("newId", -1));
      share.addProperty("ShareCode", call.intParam("shareCode", 0));
      backend.list("newsShares").add(share);
      return message(Backend.ok(null), "分享成功");
    });

    // what a signed-in user sends: comments and replies, likes, favourites
    backend.route("/api/news/Comment", call -> withUser(backend, call, user -> comment(backend, call, user)));
    backend.route("/api/news/Reply", call -> withUser(backend, call, user -> comment(backend, call, user)));
    backend.route("/api/news/NewsLike", call -> withUser(backend, call,
        user -> mark(backend, "newsLikes", call.intParam("newsId", -1), user, "点赞成功", "已经赞过了")));
    backend.route("/api/news/DeleteLike", call -> withUser(backend, call,
        user -> unmark(backend, "newsLikes", String.valueOf(call.intParam("newsId", -1)), user, "已取消点赞")));
    backend.route("/api/news/NewsFavorite", call -> withUser(backend, call,
        user -> mark(backend, "newsFavorites", call.intParam("newsId", -1), user, "收藏成功", "已经收藏过了")));
    backend.route("/api/news/DeleteFavoriteByNewsIds", call -> withUser(backend, call,
        user -> unmark(backend, "newsFavorites", call.param("newsIds"), user, "已取消收藏")));
    // the user's favourites, the newest first: [{"NewsInfo": item}]
    backend.route("/api/news/UserFavoriteNews", call -> withUser(backend, call, user -> {
      List<JsonObject> mine = new ArrayList<JsonObject>();
      for (JsonElement favorite : backend.list("newsFavorites")) {
        if (favorite.getAsJsonObject().get("UserId").getAsString().equals(user)) {
          mine.add(0, favorite.getAsJsonObject());
        }
      }
      int size = Math.max(1, call.intParam("pageSize", 10));
      int from = (Math.max(1, call.intParam("page", 1)) - 1) * size;
      JsonArray page = new JsonArray();
      for (int i = from; i < Math.min(mine.size(), from + size); i++) {
        JsonObject collect = new JsonObject();
        collect.add("NewsInfo", view(backend, news(backend, mine.get(i).get("NewsId").getAsInt()), user));
        page.add(collect);
      }
      return message(Backend.ok(page), "Success");
    }));
    // deletes one of the user's own comments: answers {"IsSuccess": ...}
    backend.route("/Community/DeleteReply.aspx", call -> {
      String user = AccountRoutes.userOf(call);
      JsonArray comments = backend.list("newsComments");
      for (int i = 0; i < comments.size(); i++) {
        JsonObject comment = comments.get(i).getAsJsonObject();
        if (comment.get("Id").getAsInt() == call.intParam("id", -1)) {
          boolean own = comment.getAsJsonObject("UserInfo").get("UserId").getAsString().equals(user);
          if (own) {
            comments.remove(i);
          }
          Map<String, Object> answer = message(Backend.ok(null), own ? "删除成功" : "只能删除自己的评论");
          answer.put("IsSuccess", own);
          return answer;
        }
      }
      return Backend.fail(404, "评论不存在");
    });
  }

  interface UserRoute {
    Object answer(String user);
  }

  /** Answers for the signed-in user; refuses a signed-out caller. */
  private static Object withUser(Backend backend, Backend.Call call, UserRoute route) {
    String user = AccountRoutes.userOf(call);
    return user == null ? Backend.fail(10401, "请先登录") : route.answer(user);
  }

  /** A comment ("content") on the item "newsId"; a reply names the comment it answers ("commentId"). */
  private static Object comment(Backend backend, Backend.Call call, String user) {
    String content = call.param("content");
    if (news(backend, call.intParam("newsId", -1)) == null || content == null || content.trim().isEmpty()) {
      return Backend.fail(400, "评论失败");
    }
    JsonArray comments = backend.list("newsComments");
    int id = 1;
    for (JsonElement comment : comments) {
      id = Math.max(id, comment.getAsJsonObject().get("Id").getAsInt() + 1);
    }
    JsonObject userInfo = new JsonObject();
    userInfo.addProperty("UserId", Integer.parseInt(user));
    for (JsonElement account : backend.list("accounts")) {
      if (account.getAsJsonObject().get("userId").getAsString().equals(user)) {
        userInfo.addProperty("UserName", account.getAsJsonObject().get("nickname").getAsString());
        userInfo.addProperty("HeadImage", account.getAsJsonObject().get("avatar").getAsString());
      }
    }
    JsonObject comment = new JsonObject();
    comment.addProperty("Id", id);
    comment.addProperty("NewsId", call.intParam("newsId", -1));
    if (call.param("commentId") != null) {
      comment.addProperty("ParentId", call.intParam("commentId", -1));
    }
    comment.addProperty("Contents", content);
    comment.addProperty("CreateTime", now());
    comment.addProperty("IsV", 0);
    comment.add("UserInfo", userInfo);
    comments.add(comment);
    return message(Backend.ok(id), "评论成功");
  }

  /** Adds the user's like or favourite of an item. */
  private static Object mark(Backend backend, String list, int newsId, String user, String done, String already) {
    if (news(backend, newsId) == null) {
      return Backend.fail(404, "新闻不存在");
    }
    if (mark(backend.list(list), newsId, user) != null) {
      return Backend.fail(409, already);
    }
    JsonObject mark = new JsonObject();
    mark.addProperty("NewsId", newsId);
    mark.addProperty("UserId", user);
    backend.list(list).add(mark);
    return message(Backend.ok(null), done);
  }

  /** Removes the user's likes or favourites of the items (ids separated by commas). */
  private static Object unmark(Backend backend, String list, String newsIds, String user, String done) {
    for (String newsId : newsIds == null ? new String[0] : newsIds.split(",")) {
      backend.list(list).remove(mark(backend.list(list), Integer.parseInt(newsId.trim()), user));
    }
    return message(Backend.ok(null), done);
  }

  /** One page of the items of a category ("categoryCode", or "Type" for the old path), or of those matching "keyword". */
  private static Object newsList(Backend backend, Backend.Call call) {
    int category = call.intParam("categoryCode", call.intParam("Type", 0));
    String keyword = call.param("keyword");
    List<JsonObject> found = new ArrayList<JsonObject>();
    for (JsonElement element : backend.list("news")) {
      JsonObject news = element.getAsJsonObject();
      if (keyword != null ? contains(news, "Title", keyword) || contains(news, "Summary", keyword)
          : news.get("CategoryCode").getAsInt() == category) {
        found.add(news);
      }
    }
    int size = Math.max(1, call.intParam("pageSize", 10));
    int from = (Math.max(1, call.intParam("page", call.intParam("pageIndex", 1))) - 1) * size;
    JsonArray page = new JsonArray();
    for (int i = from; i < Math.min(found.size(), from + size); i++) {
      page.add(view(backend, found.get(i), AccountRoutes.userOf(call)));
    }
    Map<String, Object> list = new LinkedHashMap<String, Object>();
    list.put("NewsList", page);
    return message(Backend.ok(list), "Success");
  }

  private static Object newsInfo(Backend backend, Backend.Call call, int newsId) {
    JsonObject news = news(backend, newsId);
    if (news == null) {
      return Backend.fail(404, "新闻不存在");
    }
    return message(Backend.ok(view(backend, news, AccountRoutes.userOf(call))), "Success");
  }

  /** A page of the comments of an item, the newest first. */
  private static JsonArray comments(Backend backend, int newsId, int page, int pageSize) {
    List<JsonObject> found = new ArrayList<JsonObject>();
    for (JsonElement comment : backend.list("newsComments")) {
      if (comment.getAsJsonObject().get("NewsId").getAsInt() == newsId) {
        found.add(comment.getAsJsonObject());
      }
    }
    found.sort((a, b) -> b.get("CreateTime").getAsString().compareTo(a.get("CreateTime").getAsString()));
    JsonArray answer = new JsonArray();
    int from = (Math.max(1, page) - 1) * pageSize;
    for (int i = from; i < Math.min(found.size(), from + pageSize); i++) {
      answer.add(found.get(i));
    }
    return answer;
  }

  private static JsonObject news(Backend backend, int newsId) {
    for (JsonElement news : backend.list("news")) {
      if (news.getAsJsonObject().get("NewsId").getAsInt() == newsId) {
        return news.getAsJsonObject();
      }
    }
    return null;
  }

  /** The item with its counts, and whether the user liked and favourited it. */
  private static JsonObject view(Backend backend, JsonObject news, Object user) {
    JsonObject view = news.deepCopy();
    int id = news.get("NewsId").getAsInt();
    view.addProperty("CommentCount", where(backend.list("newsComments"), "NewsId", id).size());
    view.addProperty("ReplyCount", where(backend.list("newsComments"), "NewsId", id).size());
    view.addProperty("LikeCount", where(backend.list("newsLikes"), "NewsId", id).size());
    view.addProperty("FavoriteCount", where(backend.list("newsFavorites"), "NewsId", id).size());
    view.addProperty("IsLiked", user != null && mark(backend.list("newsLikes"), id, user) != null);
    view.addProperty("IsFavorited", user != null && mark(backend.list("newsFavorites"), id, user) != null);
    return view;
  }

  /** The like or favourite of the user on the item, null when there is none. */
  private static JsonObject mark(JsonArray marks, int newsId, Object user) {
    for (JsonElement mark : marks) {
      JsonObject object = mark.getAsJsonObject();
      if (object.get("NewsId").getAsInt() == newsId && object.get("UserId").getAsString().equals(String.valueOf(user))) {
        return object;
      }
    }
    return null;
  }

  private static JsonArray where(JsonArray items, String field, int value) {
    JsonArray found = new JsonArray();
    for (JsonElement item : items) {
      if (item.getAsJsonObject().get(field).getAsInt() == value) {
        found.add(item);
      }
    }
    return found;
  }

  private static boolean contains(JsonObject news, String field, String keyword) {
    return news.has(field) && news.get(field).getAsString().contains(keyword);
  }

  /** An answer with its message (the app shows it). */
  private static Map<String, Object> message(Map<String, Object> answer, String message) {
    answer.put("Message", message);
    return answer;
  }

  static String now() {
    return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
  }
}
