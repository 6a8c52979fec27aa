package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * The backend stand-in's endpoints for the community: the feeds (/api/Statuses/*), posts, comments, replies, likes,
 * forwards, reports, picture uploads and topics (/api/Dynamic/*), users' pages, follows and friend lists
 * (/api/User/*) and the daily sign-in (/api/Mafa/CanSignTask).
 * Seed: "communityUsers" (users' public data), "communityFollows" ({UserId} follows {AttentionId}),
 * "communityArticles" (posts; a forward has ParentArticleId and OriginalArticleId), "communityReplies" (comments of a
 * post have TopReplyId 0, replies to them TopReplyId the comment and ParentReplyId the one answered),
 * "communityLikes" (LikeCode 1: a post, 2: a comment or reply), "communityTopics", "communityFiles" (pictures,
 * {Name, Data: base64}, served at /Community/Files/Name). What the app sends is added to these lists; "signs" keeps
 * each user's daily sign-in. Endpoints whose path ends with a user's, post's or comment's id are prefix routes.
 */
class CommunityRoutes {

  private static final String FILES = "/Community/Files/";
  private static final Pattern TOPIC = Pattern.compile("#([^#]+)#");

  private final Backend backend;

  private CommunityRoutes(Backend backend) {
    this.backend = backend;
  }

  static void register(Backend backend) {
    CommunityRoutes c = new CommunityRoutes(backend);
    backend.route("/api/Statuses/Public_TimeLine", call -> c.timeline(call, a -> true));
    backend.route("/api/Statuses/Hot_TimeLine", call -> c.timeline(call, a -> bool(a, "IsHot")));
    backend.route("/api/Statuses/Official_TimeLine", call -> c.timeline(call, a -> bool(a, "IsOfficial")));
    backend.route("/api/Statuses/Friends_TimeLine", call -> me(call) == null ? signedOut()
        : c.timeline(call, a -> num(a, "UserId") == me(call) || c.follows(me(call), num(a, "UserId"))));
    backend.route("/api/Statuses/Topic_TimeLine",
        call -> c.timeline(call, a -> text(a, "Title").contains("#" + call.param("topic") + "#")));
    backend.route("/api/Statuses/User_Timeline",
        call -> c.timeline(call, a -> num(a, "UserId") == call.intParam("userId", 0)));

    backend.route("/api/Dynamic/Article/", call -> c.withArticle(id(call), a -> ok(c.article(a, me(call)), "")));
    backend.route("/api/Dynamic/DeleteArticle/", c::deleteArticle);
    backend.route("/api/Dynamic/GetReply/", call -> {
      JsonObject reply = find(backend.list("communityReplies"), "ReplyId", id(call));
      return reply == null ? Backend.fail(1, "评论不存在") : ok(c.reply(reply, me(call)), "");
    });
    backend.route("/api/Dynamic/GetReplies", call -> ok(c.replies(call, r -> num(r, "ArticleId") == call
        .intParam("articleId", 0) && num(r, "TopReplyId") == 0), ""));
    backend.route("/api/Dynamic/GetChildReplies",
        call -> ok(c.replies(call, r -> num(r, "TopReplyId") == call.intParam("replyId", 0)), ""));
    backend.route("/api/Dynamic/ArticleLikes", c::articleLikes);
    backend.route("/api/Dynamic/ArticleForwards", c::articleForwards);
    backend.route("/api/Dynamic/GetAlbum", c::album);
    backend.route("/api/Dynamic/GetTopics", call -> ok(page(backend.list("communityTopics"),
        call.intParam("page", 1), call.intParam("pageSize", 20)), ""));
    backend.route("/api/Dynamic/Comment", call -> c.addReply(call, false));
    backend.route("/api/Dynamic/Reply", call -> c.addReply(call, true));
    backend.route("/api/Dynamic/Like", c::like);
    backend.route("/api/Dynamic/Report", c::report);
    backend.route("/api/Dynamic/Send", call -> c.send(call, false));
    backend.route("/api/Dynamic/Forward", call -> c.send(call, true));
    backend.route("/api/Dynamic/FileUpload", c::upload);

    backend.route("/api/User/GetUserInfo/", call -> c.withUser(call, id -> c.userInfo(call, id)));
    backend.route("/api/User/PayAttention/", call -> c.withUser(call, id -> c.follow(call, id, true)));
    backend.route("/api/User/CancelAttention/", call -> c.withUser(call, id -> c.follow(call, id, false)));
    backend.route("/api/User/GetAtList", call -> c.friends(call, true, u -> c.follows(me(call), u)));
    backend.route("/api/User/GetAttentionList", call -> c.friends(call, true, u -> c.follows(me(call), u)));
    backend.route("/api/User/GetFansList", call -> c.friends(call, true, u -> c.follows(u, me(call))));
    backend.route("/api/User/SearchUserByName", call -> c.friends(call, false, u -> !u.equals(me(call))));
    backend.route("/api/User/RecommendedFriends",
        call -> c.friends(call, false, u -> !u.equals(me(call)) && !c.follows(me(call), u)));
    backend.route("/api/Mafa/CanSignTask", c::sign);
    backend.route(FILES, c::file);
  }

  // --- posts ---

  /** A feed, newest first, pageSize posts older than the post "ts" (the last one the app has; 0: from the top). */
  private Object timeline(Backend.Call call, Predicate<JsonObject> filter) {
    int ts = call.intParam("ts", 0);
    List<JsonObject> list = new ArrayList<JsonObject>();
    JsonArray articles = backend.list("communityArticles");
    for (int i = articles.size() - 1; i >= 0 && list.size() < call.intParam("pageSize", 10); i--) {
      JsonObject article = articles.get(i).getAsJsonObject();
      if ((ts == 0 || num(article, "ArticleId") < ts) && filter.test(article)) {
        list.add(article(article, me(call)));
      }
    }
    Map<String, Object> page = new LinkedHashMap<String, Object>();
    page.put("list", list);
    page.put("ts", list.isEmpty() ? ts : num(list.get(list.size() - 1), "ArticleId"));
    return ok(page, "");
  }

  /** A post as the app reads it: its author, counts, the viewer's like and follow, and the post it forwards. */
  private JsonObject article(JsonObject stored, Integer me) {
    JsonObject article = stored.deepCopy();
    int id = num(stored, "ArticleId");
    int author = num(stored, "UserId");
    article.add("UserInfo", user(author));
    if (!stored.has("Pics")) {
      article.add("Pics", new JsonArray());
    }
    String last = text(stored, "CreateDate");
    int replies = 0;
    for (JsonElement element : backend.list("communityReplies")) {
      JsonObject reply = element.getAsJsonObject();
      if (num(reply, "ArticleId") == id) {
        replies += num(reply, "TopReplyId") == 0 ? 1 : 0;
        last = text(reply, "ReplyDate").compareTo(last) > 0 ? text(reply, "ReplyDate") : last;
      }
    }
    article.addProperty("LastReplyDate", last);
    article.addProperty("ReplyCount", replies);
    article.addProperty("LikeCount", likes(1, id).size());
    article.addProperty("IsLike", liked(me, 1, id));
    int forwards = 0;
    for (JsonElement element : backend.list("communityArticles")) {
      forwards += num(element.getAsJsonObject(), "ParentArticleId") == id ? 1 : 0;
    }
    article.addProperty("ForwardCount", forwards);
    article.addProperty("FriendStatus", status(me, author));
    JsonObject origin = find(backend.list("communityArticles"), "ArticleId", num(stored, "OriginalArticleId"));
    if (origin != null) {
      article.add("OriginalArticleModel", article(origin, me));
    }
    return article;
  }

  private Object withArticle(int id, Function<JsonObject, Object> answer) {
    JsonObject article = find(backend.list("communityArticles"), "ArticleId", id);
    return article == null ? Backend.fail(1, "动态不存在或已删除") : answer.apply(article);
  }

  private Object deleteArticle(Backend.Call call) {
    if (me(call) == null) {
      return signedOut();
    }
    return withArticle(id(call), article -> {
      if (num(article, "UserId") != me(call)) {
        return Backend.fail(1, "只能删除自己的动态");
      }
      backend.list("communityArticles").remove(article);
      return ok(null, "删除成功");
    });
  }

  /** A new post (Title, Pics) or a forward (Title, parentId, isReply: also a comment on the forwarded post). */
  private Object send(Backend.Call call, boolean forward) {
    if (me(call) == null) {
      return signedOut();
    }
    JsonObject body = call.json();
    String title = text(body, "Title") == null ? "" : text(body, "Title").trim();
    JsonArray pics = body.has("Pics") ? body.getAsJsonArray("Pics") : new JsonArray();
    JsonObject article = new JsonObject();
    if (forward) {
      JsonObject parent = find(backend.list("communityArticles"), "ArticleId", num(body, "parentId"));
      if (parent == null) {
        return Backend.fail(1, "动态不存在或已删除");
      }
      article.addProperty("ParentArticleId", num(parent, "ArticleId"));
      article.addProperty("OriginalArticleId", num(parent, "OriginalArticleId") > 0
          ? num(parent, "OriginalArticleId") : num(parent, "ArticleId"));
      if (bool(body, "isReply") && !title.isEmpty()) {
        newReply(num(parent, "ArticleId"), me(call), title, null);
      }
    } else if (title.isEmpty() && pics.size() == 0) {
      return Backend.fail(1, "发送内容不能为空");
    }
    JsonArray articles = backend.list("communityArticles");
    int id = articles.size() == 0 ? 1 : num(articles.get(articles.size() - 1).getAsJsonObject(), "ArticleId") + 1;
    article.addProperty("ArticleId", id);
    article.addProperty("UserId", me(call));
    article.addProperty("Title", title);
    article.add("Pics", pics);
    article.addProperty("CreateDate", now());
    articles.add(article);
    Matcher topics = TOPIC.matcher(title);
    while (topics.find()) {
      if (find(backend.list("communityTopics"), "Topic", topics.group(1)) == null) {
        JsonObject topic = new JsonObject();
        topic.addProperty("Topic", topics.group(1));
        backend.list("communityTopics").add(topic);
      }
    }
    return ok(article(article, me(call)), forward ? "转发成功" : "发送成功");
  }

  private Object articleLikes(Backend.Call call) {
    List<Object> list = new ArrayList<Object>();
    for (JsonObject like : likes(1, call.intParam("articleId", 0))) {
      if (num(like, "Id") > call.intParam("lastId", 0) && list.size() < call.intParam("pageSize", 10)) {
        JsonObject praise = new JsonObject();
        praise.addProperty("Id", num(like, "Id"));
        praise.add("UserInfo", user(num(like, "UserId")));
        list.add(praise);
      }
    }
    return ok(list, "");
  }

  private Object articleForwards(Backend.Call call) {
    List<Object> list = new ArrayList<Object>();
    for (JsonElement element : backend.list("communityArticles")) {
      JsonObject article = element.getAsJsonObject();
      if (num(article, "ParentArticleId") == call.intParam("articleId", 0)
          && num(article, "ArticleId") > call.intParam("lastId", 0) && list.size() < call.intParam("pageSize", 10)) {
        JsonObject forward = new JsonObject();
        forward.addProperty("ArticleId", num(article, "ArticleId"));
        forward.addProperty("Title", text(article, "Title"));
        forward.add("UserInfo", user(num(article, "UserId")));
        forward.addProperty("CreateDate", text(article, "CreateDate"));
        list.add(forward);
      }
    }
    return ok(list, "");
  }

  /** The pictures of a user's posts, newest first; Id: post id * 100 + the picture's place; lastId: the last one had. */
  private Object album(Backend.Call call) {
    List<Object> list = new ArrayList<Object>();
    JsonArray articles = backend.list("communityArticles");
    for (int i = articles.size() - 1; i >= 0; i--) {
      JsonObject article = articles.get(i).getAsJsonObject();
      JsonArray pics = article.has("Pics") ? article.getAsJsonArray("Pics") : new JsonArray();
      for (int p = 0; p < pics.size() && num(article, "UserId") == call.intParam("userId", 0); p++) {
        int id = num(article, "ArticleId") * 100 + p;
        if ((call.intParam("lastId", 0) == 0 || id < call.intParam("lastId", 0))
            && list.size() < call.intParam("pageSize", 15)) {
          JsonObject album = pics.get(p).getAsJsonObject().deepCopy();
          album.addProperty("Id", id);
          album.addProperty("ArticleId", num(article, "ArticleId"));
          album.addProperty("Title", text(article, "Title"));
          list.add(album);
        }
      }
    }
    return ok(list, "");
  }

  // --- comments, replies, likes, reports ---

  /** A post's comments or a comment's replies, oldest first, after the one with the id lastId. */
  private List<Object> replies(Backend.Call call, Predicate<JsonObject> filter) {
    List<Object> list = new ArrayList<Object>();
    for (JsonElement element : backend.list("communityReplies")) {
      JsonObject reply = element.getAsJsonObject();
      if (filter.test(reply) && num(reply, "ReplyId") > call.intParam("lastId", 0)
          && list.size() < call.intParam("pageSize", 10)) {
        list.add(reply(reply, me(call)));
      }
    }
    return list;
  }

  private JsonObject reply(JsonObject stored, Integer me) {
    JsonObject reply = stored.deepCopy();
    int id = num(stored, "ReplyId");
    JsonObject article = find(backend.list("communityArticles"), "ArticleId", num(stored, "ArticleId"));
    JsonObject parent = find(backend.list("communityReplies"), "ReplyId", num(stored, "ParentReplyId"));
    reply.addProperty("ArticleCreaterId", article == null ? 0 : num(article, "UserId"));
    reply.addProperty("ParentReplyUserId", parent == null ? 0 : num(parent, "UserId"));
    reply.addProperty("Layer", num(stored, "TopReplyId") == 0 ? 1 : 2);
    reply.add("UserInfo", user(num(stored, "UserId")));
    reply.addProperty("LikeCount", likes(2, id).size());
    reply.addProperty("IsLike", liked(me, 2, id));
    JsonArray children = new JsonArray();
    int count = 0;
    for (JsonElement element : backend.list("communityReplies")) {
      JsonObject child = element.getAsJsonObject();
      if (num(stored, "TopReplyId") == 0 && num(child, "TopReplyId") == id && count++ < 2) {
        JsonObject view = child.deepCopy();
        view.add("UserInfo", user(num(child, "UserId")));
        children.add(view);
      }
    }
    reply.addProperty("ReplyCount", count);
    reply.add("Replies", children);
    return reply;
  }

  /** A comment on a post (ArticleId, Content) or a reply (replyId: the comment or reply answered). */
  private Object addReply(Backend.Call call, boolean toReply) {
    if (me(call) == null) {
      return signedOut();
    }
    JsonObject body = call.json();
    String content = text(body, "Content") == null ? "" : text(body, "Content").trim();
    JsonObject parent = toReply ? find(backend.list("communityReplies"), "ReplyId", num(body, "replyId")) : null;
    if (content.isEmpty()) {
      return Backend.fail(1, "内容不能为空");
    }
    if (toReply && parent == null || !toReply && find(backend.list("communityArticles"), "ArticleId",
        num(body, "ArticleId")) == null) {
      return Backend.fail(1, toReply ? "评论不存在或已删除" : "动态不存在或已删除");
    }
    JsonObject reply = newReply(toReply ? num(parent, "ArticleId") : num(body, "ArticleId"), me(call), content, parent);
    return ok(reply(reply, me(call)), toReply ? "回复成功" : "评论成功");
  }

  private JsonObject newReply(int articleId, int userId, String content, JsonObject parent) {
    JsonArray replies = backend.list("communityReplies");
    int id = replies.size() == 0 ? 1 : num(replies.get(replies.size() - 1).getAsJsonObject(), "ReplyId") + 1;
    JsonObject reply = new JsonObject();
    reply.addProperty("ReplyId", id);
    reply.addProperty("ArticleId", articleId);
    reply.addProperty("UserId", userId);
    reply.addProperty("Contents", content);
    reply.addProperty("ParentReplyId", parent == null ? 0 : num(parent, "ReplyId"));
    reply.addProperty("TopReplyId", parent == null ? 0
        : num(parent, "TopReplyId") > 0 ? num(parent, "TopReplyId") : num(parent, "ReplyId"));
    reply.addProperty("ReplyDate", now());
    replies.add(reply);
    return reply;
  }

  /** Likes a post (likeCode 1) or a comment (2), or takes the like back when the user has already liked it. */
  private Object like(Backend.Call call) {
    if (me(call) == null) {
      return signedOut();
    }
    int code = call.intParam("likeCode", 1);
    int target = call.intParam("fkeyValue", 0);
    for (JsonObject like : likes(code, target)) {
      if (num(like, "UserId") == me(call)) {
        backend.list("communityLikes").remove(like);
        return ok(null, "已取消赞");
      }
    }
    JsonArray likes = backend.list("communityLikes");
    JsonObject like = new JsonObject();
    like.addProperty("Id", likes.size() == 0 ? 1 : num(likes.get(likes.size() - 1).getAsJsonObject(), "Id") + 1);
    like.addProperty("UserId", me(call));
    like.addProperty("LikeCode", code);
    like.addProperty("FkeyValue", target);
    likes.add(like);
    return ok(null, "点赞成功");
  }

  private List<JsonObject> likes(int code, int target) {
    List<JsonObject> list = new ArrayList<JsonObject>();
    for (JsonElement element : backend.list("communityLikes")) {
      JsonObject like = element.getAsJsonObject();
      if (num(like, "LikeCode") == code && num(like, "FkeyValue") == target) {
        list.add(like);
      }
    }
    return list;
  }

  private boolean liked(Integer me, int code, int target) {
    for (JsonObject like : likes(code, target)) {
      if (me != null && num(like, "UserId") == me) {
        return true;
      }
    }
    return false;
  }

  private Object report(Backend.Call call) {
    if (me(call) == null) {
      return signedOut();
    }
    JsonObject report = new JsonObject();
    report.addProperty("UserId", me(call));
    report.addProperty("ReportCode", call.intParam("reportCode", 0));
    report.addProperty("FkeyValue", call.intParam("fkeyValue", 0));
    report.addProperty("ReasonCode", call.intParam("reportReasoncode", 0));
    backend.list("communityReports").add(report);
    return ok(null, "举报成功，我们会尽快处理");
  }

  // --- pictures ---

  /** Keeps an uploaded picture (file: base64) and answers the address it is served at, with its size. */
  private Object upload(Backend.Call call) {
    if (me(call) == null) {
      return signedOut();
    }
    byte[] data;
    BufferedImage image;
    try {
      data = Base64.getMimeDecoder().decode(String.valueOf(call.param("file")));
      image = ImageIO.read(new ByteArrayInputStream(data));
    } catch (IllegalArgumentException | IOException e) {
      return Backend.fail(1, "图片上传失败");
    }
    if (image == null) {
      return Backend.fail(1, "图片上传失败");
    }
    JsonArray files = backend.list("communityFiles");
    JsonObject file = new JsonObject();
    file.addProperty("Name", "u" + (files.size() + 1) + ".jpg");
    file.addProperty("Data", Base64.getEncoder().encodeToString(data));
    files.add(file);
    JsonObject option = new JsonObject();
    option.addProperty("Url", backend.url() + FILES + text(file, "Name"));
    option.addProperty("Size", data.length);
    option.addProperty("Width", image.getWidth());
    option.addProperty("Height", image.getHeight());
    return ok(option, "上传成功");
  }

  /** The pictures of "communityFiles" at /Community/Files/Name (name_1.jpg, name_2.jpg: the sizes the app asks for). */
  private Object file(Backend.Call call) {
    String name = call.path.substring(FILES.length()).replaceAll("_\\d+(\\.\\w+)$", "$1");
    JsonObject file = find(backend.list("communityFiles"), "Name", name);
    if (file == null) {
      return Backend.fail(1, "文件不存在");
    }
    call.responseHeaders.set("Content-Type", URLConnection.guessContentTypeFromName(name));
    return Base64.getDecoder().decode(text(file, "Data"));
  }

  // --- users ---

  private JsonObject user(int id) {
    JsonObject user = find(backend.list("communityUsers"), "UserId", id);
    if (user == null) {
      user = new JsonObject();
      user.addProperty("UserId", id);
    }
    return user.deepCopy();
  }

  /** Answers for the user whose id ends the path, when there is such a user. */
  private Object withUser(Backend.Call call, Function<Integer, Object> answer) {
    int id = id(call);
    return find(backend.list("communityUsers"), "UserId", id) == null ? Backend.fail(1, "用户不存在") : answer.apply(id);
  }

  private Object userInfo(Backend.Call call, int id) {
    JsonObject user = user(id);
    int fans = 0;
    for (JsonElement follow : backend.list("communityFollows")) {
      fans += num(follow.getAsJsonObject(), "AttentionId") == id ? 1 : 0;
    }
    user.addProperty("FansCount", fans);
    user.addProperty("FriendStatusCode", status(me(call), id));
    return ok(user, "");
  }

  private boolean follows(Integer user, Integer other) {
    for (JsonElement element : backend.list("communityFollows")) {
      JsonObject follow = element.getAsJsonObject();
      if (user != null && other != null && num(follow, "UserId") == user && num(follow, "AttentionId") == other) {
        return true;
      }
    }
    return false;
  }

  /** 0: the viewer does not follow the user, 1: follows, 2: they follow each other. */
  private int status(Integer me, int user) {
    return !follows(me, user) ? 0 : follows(user, me) ? 2 : 1;
  }

  private Object follow(Backend.Call call, int id, boolean follow) {
    Integer me = me(call);
    if (me == null) {
      return signedOut();
    }
    if (me == id) {
      return Backend.fail(1, "不能关注自己");
    }
    if (follow == follows(me, id)) {
      return Backend.fail(1, follow ? "已经关注过了" : "还没有关注TA");
    }
    JsonArray follows = backend.list("communityFollows");
    if (follow) {
      JsonObject attention = new JsonObject();
      attention.addProperty("UserId", me);
      attention.addProperty("AttentionId", id);
      follows.add(attention);
    } else {
      for (int i = follows.size() - 1; i >= 0; i--) {
        JsonObject attention = follows.get(i).getAsJsonObject();
        if (num(attention, "UserId") == me && num(attention, "AttentionId") == id) {
          follows.remove(i);
        }
      }
    }
    return ok(null, follow ? "关注成功" : "已取消关注");
  }

  /** Users as friend list items, page by page (page, pageSize), whose name has the key when one is given. */
  private Object friends(Backend.Call call, boolean needsUser, Predicate<Integer> filter) {
    if (needsUser && me(call) == null) {
      return signedOut();
    }
    String key = call.param("key") == null ? "" : call.param("key").trim();
    JsonArray list = new JsonArray();
    for (JsonElement element : backend.list("communityUsers")) {
      JsonObject user = element.getAsJsonObject();
      if (filter.test(num(user, "UserId")) && text(user, "UserName").contains(key)) {
        JsonObject friend = user(num(user, "UserId"));
        friend.addProperty("FriendStatusCode", status(me(call), num(user, "UserId")));
        list.add(friend);
      }
    }
    return ok(page(list, call.intParam("page", 1), call.intParam("pageSize", 10)), "");
  }

  // --- the daily sign-in ---

  /** Signs the user in for today: 5 points, the days in a row go on from yesterday's sign-in. Once a day. */
  private Object sign(Backend.Call call) {
    if (me(call) == null) {
      return signedOut();
    }
    JsonObject sign = find(backend.list("signs"), "UserId", me(call));
    if (sign == null) {
      sign = new JsonObject();
      sign.addProperty("UserId", me(call));
      sign.addProperty("CurrentScore", 0);
      sign.addProperty("SignKeepDays", 0);
      sign.addProperty("LastSignDate", "");
      backend.list("signs").add(sign);
    }
    SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
    String today = day.format(new Date());
    if (today.equals(text(sign, "LastSignDate"))) {
      Map<String, Object> answer = Backend.fail(1, "今天已经签到过了");
      answer.put("ReturnObject", sign);
      return answer;
    }
    String yesterday = day.format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
    sign.addProperty("SignKeepDays", yesterday.equals(text(sign, "LastSignDate")) ? num(sign, "SignKeepDays") + 1 : 1);
    sign.addProperty("CurrentScore", num(sign, "CurrentScore") + 5);
    sign.addProperty("LastSignDate", today);
    return ok(sign, "签到成功");
  }

  // --- helpers ---

  private static Integer me(Backend.Call call) {
    String user = AccountRoutes.userOf(call);
    return user == null ? null : Integer.valueOf(user);
  }

  /** Backend.ok with the message that the app shows (a toast after a like, a comment, a follow...). */
  private static Map<String, Object> ok(Object returnObject, String message) {
    Map<String, Object> answer = Backend.ok(returnObject);
    answer.put("Message", message);
    return answer;
  }

  private static Map<String, Object> signedOut() {
    return Backend.fail(10401, "请先登录");
  }

  /** The id that ends the path of a prefix route (0 when there is none). */
  private static int id(Backend.Call call) {
    try {
      return Integer.parseInt(call.path.substring(call.path.lastIndexOf('/') + 1));
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  private static JsonArray page(JsonArray list, int page, int size) {
    JsonArray part = new JsonArray();
    for (int i = (page - 1) * size; i >= 0 && i < list.size() && i < page * size; i++) {
      part.add(list.get(i));
    }
    return part;
  }

  private static JsonObject find(JsonArray list, String key, Object value) {
    for (JsonElement element : list) {
      JsonElement field = element.getAsJsonObject().get(key);
      if (field != null && !field.isJsonNull() && field.getAsString().equals(String.valueOf(value))) {
        return element.getAsJsonObject();
      }
    }
    return null;
  }

  private static int num(JsonObject object, String key) {
    JsonElement value = object.get(key);
    return value == null || value.isJsonNull() ? 0 : value.getAsInt();
  }

  private static boolean bool(JsonObject object, String key) {
    JsonElement value = object.get(key);
    return value != null && !value.isJsonNull() && value.getAsBoolean();
  }

  private static String text(JsonObject object, String key) {
    JsonElement value = object.get(key);
    return value == null || value.isJsonNull() ? null : value.getAsString();
  }

  private static String now() {
    return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
  }
}
