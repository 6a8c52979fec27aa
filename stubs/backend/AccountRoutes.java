// Other Routes: the signed-in user of a call is AccountRoutes.userOf(call) (its user id, null when signed out).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

/**
 * The backend stand-in's endpoints for the sign-in server of the account SDK (ServerUrl.DOMAIN, under /authen/)
 * and the app's own login (/Login.aspx, /Logout.aspx on serverHost); the login answers the user's record as
 * /api/User/GetUserInfo does (ProfileRoutes.userInfo).
 * The seed's "accounts" are the accounts the sign-in server knows: account, password, userId, nickname, avatar,
 * mobile, an optional "check" the server asks for after the password ({"type": "checkCode" | "challenge" |
 * "secretKey" | "securityCard" | "fillInfo", ...}) and an optional "thirdParty" {"companyId": "token"}.
 * The codes of the picture checks are kept in the list "checkCodes" ({guid, code}).
 */
class AccountRoutes {

  static final String SESSION_COOKIE = ".CQYHGameAssistant";
  static final String AUTH_COOKIE = ".ChatAUTH";

  /** The app server's sessions: cookie value -> user id. Static, as userOf has only the call. */
  private static final Map<String, String> SESSIONS = new ConcurrentHashMap<String, String>();

  private final Backend backend;
  /** Sign-in server state: token -> account. */
  private final Map<String, JsonObject> pending = new HashMap<String, JsonObject>();
  private final Map<String, JsonObject> tgts = new HashMap<String, JsonObject>();
  private final Map<String, JsonObject> autoKeys = new HashMap<String, JsonObject>();
  private final Map<String, JsonObject> tickets = new HashMap<String, JsonObject>();

  private AccountRoutes(Backend backend) {
    this.backend = backend;
  }

  /** The user id of the caller's app server session (from the session cookie it sends), null when signed out. */
  static String userOf(Backend.Call call) {
    String cookies = call.headers.get("cookie");
    if (cookies == null) {
      return null;
    }
    for (String cookie : cookies.split(";")) {
      int eq = cookie.indexOf('=');
      String user = eq < 0 ? null : SESSIONS.get(cookie.substring(eq + 1).trim());
      if (user != null) {
        return user;
      }
    }
    return null;
  }

  static void register(Backend backend) {
    AccountRoutes a = new AccountRoutes(backend);
    backend.route("/authen/checkCode.png", call -> {
      call.responseHeaders.set("Content-Type", "image/png");
      return a.checkPicture(call.param("guid"));
    });
    backend.route("/authen/staticLogin.json", a::staticLogin);
    backend.route("/authen/checkCodeLogin.json", call -> a.check(call, "checkCode"));
    backend.route("/authen/dynamicLogin.json",
        call -> a.check(call, call.intParam("loginType", 0) == 2 ? "securityCard" : "key"));
    backend.route("/authen/fcmLogin.json", a::fillInfo);
    backend.route("/authen/autoLogin.json", call -> a.withToken(a.autoKeys, call.param("autoLoginSessionKey")));
    backend.route("/authen/ssoLogin.json", call -> a.withToken(a.tgts, call.param("tgt")));
    backend.route("/authen/ticketLogin.json", call -> a.withToken(a.tickets, call.param("ticket")));
    backend.route("/authen/thirdpartylogin", a::thirdPartyLogin);
    backend.route("/authen/logout.json", a::logout);
    backend.route("/Login.aspx", a::appLogin);
    backend.route("/Logout.aspx", a::appLogout);
    backend.route("/api/Mafa/GetUserMobile", a::userMobile);
  }

  // --- the sign-in server: answers {return_code, return_message, data} ---

  private Object staticLogin(Backend.Call call) {
    JsonObject account = account("account", call.param("inputUserId"));
    if (account == null || !call.param("password").equals(text(account, "password"))) {
      return refuse(-10242500, "账号或密码错误");
    }
    JsonObject check = account.getAsJsonObject("check");
    if (check == null) {
      return signedIn(account);
    }
    String guid = token(pending, account);
    Map<String, Object> data = data(guid);
    switch (text(check, "type")) {
      case "checkCode":
        data.put("nextAction", 8);
        data.put("checkCodeUrl", backend.url() + "/authen/checkCode.png?guid=" + guid);
        break;
      case "challenge":
        data.put("nextAction", 13);
        data.put("deviceDisplayType", "A8");
        data.put("challenge", text(check, "challenge"));
        break;
      case "secretKey":
        data.put("nextAction", 13);
        data.put("deviceDisplayType", "D6");
        data.put("challenge", text(check, "positions"));
        break;
      case "securityCard":
        data.put("nextAction", 18);
        data.put("challenge", String.join("|", check.getAsJsonObject("card").keySet()));
        break;
      default:
        data.put("nextAction", 202);
        data.put("tgt", guid);
    }
    return answer(0, "", data);
  }

  /** The answer to the check the server asked for ("key": the challenge or the six-digit secret). */
  private Object check(Backend.Call call, String type) {
    JsonObject account = pending.get(call.param("guid"));
    if (account == null) {
      return refuse(-10242501, "登录已过期，请重新登录");
    }
    JsonObject check = account.getAsJsonObject("check");
    String expected;
    if (type.equals("checkCode")) {
      expected = checkCode(call.param("guid"), false);
    } else if (type.equals("securityCard")) {
      expected = String.join("|", check.getAsJsonObject("card").entrySet().stream()
          .map(cell -> cell.getValue().getAsString()).toArray(String[]::new));
    } else if (text(check, "type").equals("secretKey")) {
      StringBuilder digits = new StringBuilder();
      for (char position : text(check, "positions").toCharArray()) {
        digits.append(text(check, "secret").charAt(position - '1'));
      }
      expected = digits.toString();
    } else {
      expected = text(check, "answer");
    }
    if (!expected.equalsIgnoreCase(call.param("password"))) {
      return refuse(-10242502, type.equals("checkCode") ? "验证码错误" : "密保验证失败");
    }
    pending.remove(call.param("guid"));
    return signedIn(account);
  }

  private Object fillInfo(Backend.Call call) {
    JsonObject account = pending.get(call.param("tgt"));
    if (account == null) {
      return refuse(-10242501, "登录已过期，请重新登录");
    }
    if (!call.param("idCard").matches("\\d{17}[\\dXx]")) {
      return refuse(-10242503, "身份证号码不正确");
    }
    account.addProperty("realName", call.param("realName"));
    account.addProperty("email", call.param("email"));
    account.remove("check");
    pending.remove(call.param("tgt"));
    return signedIn(account);
  }

  /** Ticket, sso (tgt) and auto login: a token the server issued signs its account in again. */
  private Object withToken(Map<String, JsonObject> tokens, String token) {
    JsonObject account = tokens == tickets ? tokens.remove(token) : tokens.get(token);
    return account == null ? refuse(-10515004, "登录已失效，请重新登录") : signedIn(account);
  }

  private Object thirdPartyLogin(Backend.Call call) {
    for (JsonElement element : backend.list("accounts")) {
      JsonObject third = element.getAsJsonObject().getAsJsonObject("thirdParty");
      if (third != null && call.param("token").equals(text(third, call.param("companyId")))) {
        return signedIn(element.getAsJsonObject());
      }
    }
    return refuse(-10242504, "第三方账号授权失败");
  }

  private Object logout(Backend.Call call) {
    tgts.remove(call.param("tgt"));
    autoKeys.remove(call.param("autoLoginSessionKey"));
    Map<String, Object> data = new LinkedHashMap<String, Object>();
    data.put("tgt", call.param("tgt"));
    return answer(0, "", data);
  }

  private Map<String, Object> signedIn(JsonObject account) {
    Map<String, Object> data = data(UUID.randomUUID().toString());
    data.put("nextAction", 0);
    data.put("tgt", token(tgts, account));
    data.put("ticket", token(tickets, account));
    data.put("autoLoginSessionKey", token(autoKeys, account));
    data.put("autoLoginMaxAge", 30);
    data.put("sndaId", text(account, "userId"));
    return answer(0, "", data);
  }

  private static Map<String, Object> data(String guid) {
    Map<String, Object> data = new LinkedHashMap<String, Object>();
    data.put("guid", guid);
    return data;
  }

  private static Map<String, Object> refuse(int code, String message) {
    Map<String, Object> data = new LinkedHashMap<String, Object>();
    data.put("failReason", message);
    return answer(code, message, data);
  }

  private static Map<String, Object> answer(int code, String message, Map<String, Object> data) {
    Map<String, Object> answer = new LinkedHashMap<String, Object>();
    answer.put("return_code", code);
    answer.put("return_message", message);
    answer.put("data", data);
    return answer;
  }

  private static String token(Map<String, JsonObject> tokens, JsonObject account) {
    String token = UUID.randomUUID().toString().replace("-", "");
    tokens.put(token, account);
    return token;
  }

  /** The code of the guid's check picture; a new one each time the picture is drawn. */
  private String checkCode(String guid, boolean renew) {
    JsonArray codes = backend.list("checkCodes");
    for (JsonElement element : codes) {
      if (text(element.getAsJsonObject(), "guid").equals(guid)) {
        if (renew) {
          element.getAsJsonObject().addProperty("code", newCode());
        }
        return text(element.getAsJsonObject(), "code");
      }
    }
    JsonObject code = new JsonObject();
    code.addProperty("guid", guid);
    code.addProperty("code", newCode());
    codes.add(code);
    return text(code, "code");
  }

  private static String newCode() {
    Random random = new Random();
    StringBuilder code = new StringBuilder();
    for (int i = 0; i < 4; i++) {
      code.append("ABCDEFGHJKMNPQRSTUVWXYZ23456789".charAt(random.nextInt(31)));
    }
    return code.toString();
  }

  private byte[] checkPicture(String guid) {
    BufferedImage image = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, 120, 44);
    g.setColor(Color.DARK_GRAY);
    g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 30));
    g.drawString(checkCode(guid, true), 14, 33);
    g.dispose();
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    try {
      ImageIO.write(image, "png", png);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return png.toByteArray();
  }

  // --- the app server's own login: the ticket of the sign-in server opens a session kept in a cookie ---

  private Object appLogin(Backend.Call call) {
    JsonObject account = tickets.remove(String.valueOf(call.param("ticket")));
    if (account == null) {
      return Backend.fail(10401, "登录凭证无效，请重新登录");
    }
    String session = UUID.randomUUID().toString().replace("-", "");
    SESSIONS.put(session, text(account, "userId"));
    setCookies(call, session);
    return Backend.ok(ProfileRoutes.userInfo(backend, account.get("userId").getAsInt()));
  }

  private Object appLogout(Backend.Call call) {
    String cookies = call.headers.get("cookie");
    for (String cookie : cookies == null ? new String[0] : cookies.split(";")) {
      SESSIONS.remove(cookie.substring(cookie.indexOf('=') + 1).trim());
    }
    setCookies(call, "");
    return Backend.ok(null);
  }

  private Object userMobile(Backend.Call call) {
    JsonObject account = account("userId", userOf(call));
    if (account == null) {
      return Backend.fail(10401, "请先登录");
    }
    String mobile = text(account, "mobile");
    Map<String, Object> answer = new LinkedHashMap<String, Object>();
    answer.put("ReturnCode", mobile == null ? 0 : 1);
    answer.put("ReturnMessage", mobile == null ? "" : mobile);
    return Backend.ok(answer);
  }

  private static void setCookies(Backend.Call call, String session) {
    call.responseHeaders.add("Set-Cookie", SESSION_COOKIE + "=" + session + "; Path=/");
    call.responseHeaders.add("Set-Cookie", AUTH_COOKIE + "=" + session + "; Path=/");
  }

  private JsonObject account(String key, String value) {
    for (JsonElement element : backend.list("accounts")) {
      if (value != null && value.equals(text(element.getAsJsonObject(), key))) {
        return element.getAsJsonObject();
      }
    }
    return null;
  }

  private static String text(JsonObject object, String key) {
    JsonElement value = object.get(key);
    return value == null || value.isJsonNull() ? null : value.getAsString();
  }
}
