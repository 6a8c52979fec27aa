package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

/**
 * The backend stand-in's endpoints for profile, score, settings and phone binding.
 * A user's data are kept where the other Routes read them: nickname, avatar and mobile in the account
 * (AccountRoutes' login and GetUserMobile), name, avatar, gender, province and city in "communityUsers"
 * (CommunityRoutes' user pages), points and sign-in days in "signs" (CommunityRoutes' /api/Mafa/CanSignTask).
 * "profiles" adds Birthday and Level ({UserId, ...}, from "profileDefaults" when the seed has none).
 * The user's record made of these (userInfo) answers GetUserInfo and the app's login (/Login.aspx).
 * Codes sent to a phone are kept in "mobileCodes" ({UserId, phone, code}); avatars go to "communityFiles".
 */
class ProfileRoutes {

  static void register(Backend backend) {
    ProfileRoutes p = new ProfileRoutes(backend);
    backend.route("/api/User/GetUserInfo", call -> call.param("UserName") != null ? p.named(call.param("UserName"))
        : p.signedIn(call, user -> Backend.ok(p.userInfo(user.get("userId").getAsInt()))));
    backend.route("/UserCenter/UpdateUserInfo.aspx", call -> p.signedIn(call, user -> p.update(user, call)));
    backend.route("/usercenter/updateHeadImage.aspx", call -> p.signedIn(call, user -> p.headImage(user, call)));
    backend.route("/api/Mafa/GetUserPoints", call -> p.signedIn(call, user -> {
      Map<String, Object> points = inner(1, null);
      points.put("Datas", java.util.Collections.singletonMap("TotalPoint", p.sign(user).get("CurrentScore")));
      return Backend.ok(points);
    }));
    backend.route("/api/Mafa/GetSignCounts", call -> p.signedIn(call, user -> Backend.ok(p.sign(user))));
    backend.route("/api/Mafa/SendMobileCode", call -> p.signedIn(call, user -> p.sendCode(user, call)));
    backend.route("/api/Mafa/BindMobile", call -> p.signedIn(call, user -> p.bind(user, call)));
  }

  private final Backend backend;

  private ProfileRoutes(Backend backend) {
    this.backend = backend;
  }

  private Object signedIn(Backend.Call call, Function<JsonObject, Object> route) {
    JsonObject account = find(backend.list("accounts"), "userId", AccountRoutes.userOf(call));
    return account == null ? Backend.fail(10401, "请先登录") : route.apply(account);
  }

  /** The inner answer of the Mafa calls: ReturnCode 1 is done. */
  private static Map<String, Object> inner(int code, String message) {
    Map<String, Object> inner = new LinkedHashMap<String, Object>();
    inner.put("ReturnCode", code);
    inner.put("ReturnMessage", message);
    return inner;
  }

  private JsonObject profile(int userId) {
    JsonObject profile = find(backend.list("profiles"), "UserId", userId);
    if (profile == null) {
      profile = backend.data.has("profileDefaults") ? backend.data.getAsJsonObject("profileDefaults").deepCopy()
          : new JsonObject();
      profile.addProperty("UserId", userId);
      backend.list("profiles").add(profile);
    }
    return profile;
  }

  /** The user's points and sign-in days, as the daily sign-in keeps them. */
  private JsonObject sign(JsonObject account) {
    JsonObject sign = find(backend.list("signs"), "UserId", account.get("userId").getAsInt());
    if (sign == null) {
      sign = new JsonObject();
      sign.addProperty("CurrentScore", 0);
      sign.addProperty("SignKeepDays", 0);
      sign.addProperty("LastSignDate", "");
    }
    return sign;
  }

  /** The user's record as /api/User/GetUserInfo answers it; AccountRoutes' login answers it too. */
  static JsonObject userInfo(Backend backend, int userId) {
    return new ProfileRoutes(backend).userInfo(userId);
  }

  private JsonObject userInfo(int userId) {
    JsonObject info = new JsonObject();
    JsonObject account = find(backend.list("accounts"), "userId", userId);
    if (account != null) {
      info.add("UserName", account.get("nickname"));
      info.add("HeadImage", account.get("avatar"));
    }
    JsonObject community = find(backend.list("communityUsers"), "UserId", userId);
    for (JsonObject part : new JsonObject[] {community, profile(userId), account == null ? null : sign(account)}) {
      for (Map.Entry<String, JsonElement> field : part == null ? new JsonObject().entrySet() : part.entrySet()) {
        info.add(field.getKey(), field.getValue());
      }
    }
    info.addProperty("HeadImage", info.has("HeadImage") ? info.get("HeadImage").getAsString() : "");
    info.add("Score", info.remove("CurrentScore"));
    info.addProperty("UserId", userId);
    int fans = 0;
    for (JsonElement follow : backend.list("communityFollows")) {
      fans += follow.getAsJsonObject().get("AttentionId").getAsInt() == userId ? 1 : 0;
    }
    info.addProperty("FansCount", fans);
    return info;
  }

  private Object named(String userName) {
    JsonObject user = find(backend.list("communityUsers"), "UserName", userName);
    return user == null ? Backend.fail(1, "用户不存在") : Backend.ok(userInfo(user.get("UserId").getAsInt()));
  }

  /** Saves the nickname (one no other user has), gender, birthday, province and city. */
  private Object update(JsonObject account, Backend.Call call) {
    int userId = account.get("userId").getAsInt();
    String name = call.param("UserName") == null ? "" : call.param("UserName").trim();
    if (name.isEmpty()) {
      return Backend.fail(1, "昵称不能为空");
    }
    JsonObject other = find(backend.list("communityUsers"), "UserName", name);
    if (other != null && other.get("UserId").getAsInt() != userId) {
      return Backend.fail(2, "该昵称已被使用");
    }
    account.addProperty("nickname", name);
    JsonObject community = find(backend.list("communityUsers"), "UserId", userId);
    JsonObject profile = profile(userId);
    if (community != null) {
      community.addProperty("UserName", name);
    }
    for (JsonObject user : new JsonObject[] {community, profile}) {
      if (user != null) {
        user.addProperty("GenderCode", call.intParam("GenderCode", 0));
        user.addProperty("Province", call.param("Province"));
        user.addProperty("City", call.param("City"));
      }
    }
    profile.addProperty("Birthday", call.param("Birthday"));
    Map<String, Object> answer = Backend.ok(userInfo(userId));
    answer.put("Message", "修改成功");
    return answer;
  }

  /** Keeps the uploaded avatar with the pictures that CommunityRoutes serves at /Community/Files/. */
  private Object headImage(JsonObject account, Backend.Call call) {
    byte[] data;
    try {
      data = Base64.getMimeDecoder().decode(String.valueOf(call.param("file")));
    } catch (IllegalArgumentException e) {
      data = new byte[0];
    }
    if (data.length == 0) {
      return Backend.fail(1, "头像上传失败");
    }
    JsonArray files = backend.list("communityFiles");
    JsonObject file = new JsonObject();
    file.addProperty("Name", "head" + account.get("userId").getAsString() + "-" + files.size() + ".jpg");
    file.addProperty("Data", Base64.getEncoder().encodeToString(data));
    files.add(file);
    String url = backend.url() + "/Community/Files/" + file.get("Name").getAsString();
    account.addProperty("avatar", url);
    JsonObject community = find(backend.list("communityUsers"), "UserId", account.get("userId").getAsInt());
    if (community != null) {
      community.addProperty("HeadImage", url);
    }
    return Backend.ok(url);
  }

  /** "Sends" a code to the phone: it is kept in "mobileCodes" for the binding to check. */
  private Object sendCode(JsonObject account, Backend.Call call) {
    String phone = String.valueOf(call.param("phone"));
    if (!phone.matches("1[3-9]\\d{9}")) {
      return Backend.ok(inner(0, "手机号码格式不正确"));
    }
    JsonArray codes = backend.list("mobileCodes");
    codes.remove(find(codes, "UserId", account.get("userId").getAsInt()));
    JsonObject code = new JsonObject();
    code.add("UserId", account.get("userId"));
    code.addProperty("phone", phone);
    code.addProperty("code", String.format("%06d", new Random().nextInt(1000000)));
    codes.add(code);
    return Backend.ok(inner(1, "验证码已发送"));
  }

  /** Binds the phone when the code is the one sent to it; the answer's message is the bound number. */
  private Object bind(JsonObject account, Backend.Call call) {
    JsonArray codes = backend.list("mobileCodes");
    JsonObject code = find(codes, "UserId", account.get("userId").getAsInt());
    if (code == null || !code.get("phone").getAsString().equals(call.param("phone"))
        || !code.get("code").getAsString().equals(call.param("smsCode"))) {
      return Backend.ok(inner(0, "验证码错误"));
    }
    codes.remove(code);
    account.addProperty("mobile", call.param("phone"));
    return Backend.ok(inner(1, call.param("phone")));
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
}
