package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's endpoints for discover. Seed: "partitions" (with their worlds), "characters" (each with the
 * UserId of its account), "characterBindings" ({UserId, CharacterId}, kept as the app binds), "rankingCategories"
 * ({type, name, and the character field, value label and note of the list computed from the characters; a character
 * answers its places in these lists, see placed}), "webTabs", "activationSettings", "activationCodes" ({SettingId,
 * Code}; a drawn or bought code keeps the UserId of its user; buying takes the setting's BuyScore from the user's
 * CurrentScore in "signs") and "userLocations" ({UserId, Latitude, Longitude}; kept as users look for others
 * nearby).
 */
class DiscoverRoutes {

  static void register(Backend backend) {
    backend.route("/api/Discovery/GetWebTabs", call -> Backend.ok(backend.list("webTabs")));
    backend.route("/api/GameInfo/PartitionAndWorld", call -> Backend.ok(backend.list("partitions")));
    backend.route("/api/GameInfo/GetRankingCategory", call -> Backend.ok(backend.list("rankingCategories")));
    backend.route("/api/GameInfo/GetBLCharacter", call -> {
      JsonObject character = find(backend.list("characters"), "CharacterId", call.param("characterId"));
      return character == null ? Backend.fail(1, "该角色不存在") : Backend.ok(placed(backend, character));
    });
    backend.route("/api/GameInfo/GetBLCharacters", call -> {
      String user = AccountRoutes.userOf(call);
      if (user == null) {
        return Backend.fail(10401, "请先登录");
      }
      JsonObject bound = bound(backend, user);
      JsonArray characters = new JsonArray();
      for (JsonElement element : backend.list("characters")) {
        JsonObject character = element.getAsJsonObject().deepCopy();
        if (user.equals(text(character, "UserId")) && text(character, "PartitionId").equals(call.param("partitionId"))
            && (call.intParam("worldId", 0) == 0 || text(character, "WorldId").equals(call.param("worldId")))) {
          character.addProperty("IsBind", bound != null && bound.get("CharacterId").equals(character.get("CharacterId")) ? 1 : 0);
          characters.add(character);
        }
      }
      return Backend.ok(characters);
    });
    backend.route("/api/User/GetBindingCharacter", call -> {
      String user = AccountRoutes.userOf(call);
      return user == null ? Backend.fail(10401, "请先登录") : Backend.ok(placed(backend, bound(backend, user)));
    });
    backend.route("/api/User/UpdateCharacter", call -> {
      String user = AccountRoutes.userOf(call);
      if (user == null) {
        return Backend.fail(10401, "请先登录");
      }
      JsonObject character = find(backend.list("characters"), "CharacterId", text(call.json(), "characterId"));
      if (character == null || !user.equals(text(character, "UserId"))) {
        return Backend.fail(1, "该角色不属于您的账号");
      }
      JsonArray bindings = backend.list("characterBindings");
      JsonObject binding = find(bindings, "UserId", user);
      if (binding == null) {
        binding = new JsonObject();
        binding.addProperty("UserId", Integer.parseInt(user));
        bindings.add(binding);
      }
      binding.add("CharacterId", character.get("CharacterId"));
      return ok(placed(backend, bound(backend, user)), "绑定成功");
    });
    backend.route("/api/GameInfo/GetRankingList", call -> {
      JsonObject category = find(backend.list("rankingCategories"), "type", call.param("type"));
      if (category == null) {
        return Backend.fail(1, "没有这个排行榜");
      }
      JsonObject labels = new JsonObject();
      labels.addProperty("place_label", "排名");
      labels.addProperty("content_label", "角色");
      labels.addProperty("value_label", text(category, "label"));
      Map<String, Object> table = new LinkedHashMap<String, Object>();
      table.put("table_label", labels);
      table.put("table_list", ranking(backend, category));
      table.put("Message", text(category, "note"));
      table.put("IsDetail", true);
      table.put("IsShow", false);
      table.put("IsShowLabel", true);
      return Backend.ok(table);
    });
    backend.route("/api/GameInfo/GetMyPlace", call -> {
      String user = AccountRoutes.userOf(call);
      JsonObject category = find(backend.list("rankingCategories"), "type", call.param("type"));
      if (user == null || category == null) {
        return Backend.fail(user == null ? 10401 : 1, user == null ? "请先登录" : "没有这个排行榜");
      }
      JsonObject bound = bound(backend, user);
      JsonObject entry = entryOf(backend, category, bound);
      if (entry != null) {
        return Backend.ok("您的角色" + text(bound, "CharacterName") + "排名第[" + text(entry, "place") + "]名");
      }
      return Backend.ok(bound == null ? "您还没有绑定角色" : "您的角色暂未上榜");
    });
    backend.route("/api/discovery/GetActivationSetting", call -> {
      JsonArray settings = backend.list("activationSettings");
      if (AccountRoutes.userOf(call) == null || settings.size() == 0) {
        return Backend.fail(1, AccountRoutes.userOf(call) == null ? "请先登录" : "暂时没有激活码活动");
      }
      return Backend.ok(settings.get(0));
    });
    backend.route("/api/discovery/Draw", call -> give(backend, call, false));
    backend.route("/DS/Act/buyActivationCode.aspx", call -> give(backend, call, true));
    backend.route("/api/User/GetNearbyUsers", call -> {
      String user = AccountRoutes.userOf(call);
      if (user == null) {
        return Backend.fail(10401, "请先登录");
      }
      JsonArray locations = backend.list("userLocations");
      JsonObject here = find(locations, "UserId", user);
      if (here == null) {
        here = new JsonObject();
        here.addProperty("UserId", Integer.parseInt(user));
        locations.add(here);
      }
      here.addProperty("Latitude", Double.parseDouble(call.param("latitude")));
      here.addProperty("Longitude", Double.parseDouble(call.param("longitude")));
      List<JsonObject> nearby = new ArrayList<JsonObject>();
      for (JsonElement element : locations) {
        JsonObject location = element.getAsJsonObject();
        JsonObject profile = find(backend.list("communityUsers"), "UserId", text(location, "UserId"));
        double meters = meters(here, location);
        if (profile != null && !user.equals(text(location, "UserId")) && meters < 50000) {
          JsonObject friend = new JsonObject();
          friend.add("UserId", profile.get("UserId"));
          friend.add("UserName", profile.get("UserName"));
          friend.add("HeadImage", profile.get("HeadImage"));
          JsonObject character = bound(backend, text(location, "UserId"));
          for (String key : new String[] {"CharacterName", "PartitionName", "WorldName"}) {
            friend.add(key, character == null ? null : character.get(key));
          }
          friend.addProperty("Meters", meters);
          friend.addProperty("Distance", meters < 1000 ? Math.round(meters) + "米" : String.format("%.1f公里", meters / 1000));
          boolean follows = follows(backend, user, text(location, "UserId"));
          friend.addProperty("FriendStatusCode", follows ? follows(backend, text(location, "UserId"), user) ? 2 : 1 : 0);
          nearby.add(friend);
        }
      }
      nearby.sort(Comparator.comparingDouble(friend -> friend.get("Meters").getAsDouble()));
      return Backend.ok(nearby);
    });
  }

  /**
   * Gives the signed-in user the next free code of the call's setting, once per user and setting: drawn for nothing,
   * or bought for the setting's BuyScore, taken from the user's points (CurrentScore in "signs").
   */
  private static Object give(Backend backend, Backend.Call call, boolean bought) {
    String user = AccountRoutes.userOf(call);
    if (user == null) {
      return Backend.fail(10401, "请先登录");
    }
    JsonObject setting = find(backend.list("activationSettings"), "SettingId", call.param("settingId"));
    JsonObject sign = find(backend.list("signs"), "UserId", user);
    int price = bought && setting != null ? setting.get("BuyScore").getAsInt() : 0;
    int points = sign == null ? 0 : sign.get("CurrentScore").getAsInt();
    if (points < price) {
      return Backend.fail(4, "积分不足，兑换需要" + price + "积分，您现有" + points + "积分");
    }
    JsonObject free = null;
    for (JsonElement element : backend.list("activationCodes")) {
      JsonObject code = element.getAsJsonObject();
      if (text(code, "SettingId").equals(call.param("settingId"))) {
        if (user.equals(text(code, "UserId"))) {
          return Backend.fail(2, "您已经领取过激活码：" + text(code, "Code"));
        }
        free = free == null && !code.has("UserId") ? code : free;
      }
    }
    if (free == null) {
      return Backend.fail(3, "很遗憾，激活码已经被抽完了");
    }
    if (price > 0) {
      sign.addProperty("CurrentScore", points - price);
    }
    free.addProperty("UserId", Integer.parseInt(user));
    return ok(text(free, "Code"), (bought ? "兑换成功，您的激活码：" : "恭喜您抽中激活码：") + text(free, "Code"));
  }

  /** Whether the user follows the other (the community's "communityFollows": {UserId, AttentionId}). */
  private static boolean follows(Backend backend, String user, String other) {
    for (JsonElement element : backend.list("communityFollows")) {
      if (user.equals(text(element.getAsJsonObject(), "UserId")) && other.equals(text(element.getAsJsonObject(), "AttentionId"))) {
        return true;
      }
    }
    return false;
  }

  /** The distance between two locations on the earth, in meters. */
  private static double meters(JsonObject a, JsonObject b) {
    double lat1 = Math.toRadians(a.get("Latitude").getAsDouble());
    double lat2 = Math.toRadians(b.get("Latitude").getAsDouble());
    double dLng = Math.toRadians(b.get("Longitude").getAsDouble() - a.get("Longitude").getAsDouble());
    double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
    return 2 * 6371000 * Math.asin(Math.sqrt(h));
  }

  /** Backend.ok with the message that the app shows (a binding, a drawn or bought code). */
  private static Map<String, Object> ok(Object returnObject, String message) {
    Map<String, Object> answer = Backend.ok(returnObject);
    answer.put("Message", message);
    return answer;
  }

  /** The character the user has bound, null when none. */
  static JsonObject bound(Backend backend, String user) {
    JsonObject binding = find(backend.list("characterBindings"), "UserId", user);
    return binding == null ? null : find(backend.list("characters"), "CharacterId", text(binding, "CharacterId"));
  }

  /** The category's list: the characters that have its field, highest first. */
  private static List<JsonObject> ranking(Backend backend, JsonObject category) {
    String field = text(category, "field");
    List<JsonObject> characters = new ArrayList<JsonObject>();
    for (JsonElement element : backend.list("characters")) {
      if (element.getAsJsonObject().get(field).getAsLong() > 0) {
        characters.add(element.getAsJsonObject());
      }
    }
    characters.sort(Comparator.comparingLong(character -> -character.get(field).getAsLong()));
    List<JsonObject> entries = new ArrayList<JsonObject>();
    for (JsonObject character : characters) {
      JsonObject entry = new JsonObject();
      entry.addProperty("place", entries.size() + 1);
      entry.add("content1", character.get("CharacterName"));
      entry.addProperty("content2", text(character, "PartitionName") + "-" + text(character, "WorldName"));
      entry.addProperty("value", text(character, field));
      entry.add("int1", character.get("PartitionId"));
      entry.add("int2", character.get("WorldId"));
      entry.add("int3", character.get("CharacterId"));
      entry.add("int4", character.get("UserId"));
      entries.add(entry);
    }
    return entries;
  }

  /**
   * A copy of the character (null for none) with its place in each ranking, as the list gives it (0 when not on it):
   * the list of the field "LadderScore" gives "LadderPlace", "Currency" "CurrencyPlace", "PlayTime" "PlayTimePlace".
   */
  private static JsonObject placed(Backend backend, JsonObject character) {
    if (character == null) {
      return null;
    }
    JsonObject placed = character.deepCopy();
    for (JsonElement element : backend.list("rankingCategories")) {
      String place = text(element.getAsJsonObject(), "field").replaceFirst("Score$", "") + "Place";
      JsonObject entry = entryOf(backend, element.getAsJsonObject(), character);
      placed.addProperty(place, entry == null ? 0 : entry.get("place").getAsInt());
    }
    return placed;
  }

  /** The character's entry in the category's list, null when it is not on it (or there is no character). */
  private static JsonObject entryOf(Backend backend, JsonObject category, JsonObject character) {
    for (JsonObject entry : ranking(backend, category)) {
      if (character != null && entry.get("int3").equals(character.get("CharacterId"))) {
        return entry;
      }
    }
    return null;
  }

  static JsonObject find(JsonArray list, String key, String value) {
    for (JsonElement element : list) {
      if (value != null && value.equals(text(element.getAsJsonObject(), key))) {
        return element.getAsJsonObject();
      }
    }
    return null;
  }

  static String text(JsonObject object, String key) {
    JsonElement value = object.get(key);
    return value == null || value.isJsonNull() ? null : value.getAsString();
  }
}
