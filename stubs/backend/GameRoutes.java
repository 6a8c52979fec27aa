package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

/** The backend stand-in's endpoints for the game encyclopedia and the mission calendar. */
class GameRoutes {

  static void register(Backend backend) {
    backend.route("/api/Baike/GetNewbieList", call -> Backend.ok(nodes(backend.list("baikeNewbie"))));
    backend.route("/api/Baike/GetSystemIntroList", call -> Backend.ok(nodes(backend.list("baikeSystemIntro"))));
    backend.route("/api/Baike/GetEquipListByType", call -> {
      Map<String, Object> page = page(call, where(backend.list("baikeEquips"), "EquipType", call.intParam("typeId", 0)));
      page.put("ReturnCode", 1);
      return Backend.ok(page);
    });
    backend.route("/api/Baike/GetNpcList", call -> Backend.ok(page(call, backend.list("baikeNpcs"))));
    backend.route("/api/Baike/GetMapList", call -> Backend.ok(datas(backend.list("baikeMaps"))));
    backend.route("/api/Baike/GetMonsterListByMap",
        call -> Backend.ok(page(call, where(backend.list("baikeMonsters"), "MapId", call.intParam("mapId", 0)))));
    backend.route("/api/Baike/GetBossList", call -> Backend.ok(datas(backend.list("baikeBosses"))));
    // the days of [begindate, enddate] that have missions: [{"MissionDate":"2015-06-01","Missions":[...]}]
    backend.route("/mission/getlist.aspx", call -> {
      LocalDate begin = day(call.param("begindate"));
      LocalDate end = day(call.param("enddate"));
      JsonArray days = new JsonArray();
      for (JsonElement mission : backend.list("missions")) {
        LocalDate date = day(mission.getAsJsonObject().get("MissionDate").getAsString());
        if (!date.isBefore(begin) && !date.isAfter(end)) {
          days.add(mission);
        }
      }
      return Backend.ok(days);
    });
  }

  /** The guide tree, in the shape the app's NewbileModel reads: ReturnCode 1 inside ReturnObject. */
  private static Map<String, Object> nodes(JsonArray nodes) {
    Map<String, Object> answer = datas(nodes);
    answer.put("ReturnCode", 1);
    return answer;
  }

  private static Map<String, Object> datas(JsonArray datas) {
    Map<String, Object> answer = new LinkedHashMap<String, Object>();
    answer.put("Datas", datas);
    return answer;
  }

  private static JsonArray where(JsonArray items, String field, int value) {
    JsonArray found = new JsonArray();
    for (JsonElement item : items) {
      JsonObject object = item.getAsJsonObject();
      if (object.has(field) && object.get(field).getAsInt() == value) {
        found.add(object);
      }
    }
    return found;
  }

  /** One page ("page" from 1, "pageSize") of the items, with the counts the app pages by. */
  private static Map<String, Object> page(Backend.Call call, JsonArray items) {
    int size = Math.max(1, call.intParam("pageSize", 20));
    int from = (Math.max(1, call.intParam("page", 1)) - 1) * size;
    JsonArray page = new JsonArray();
    for (int i = from; i < Math.min(items.size(), from + size); i++) {
      page.add(items.get(i));
    }
    Map<String, Object> answer = new LinkedHashMap<String, Object>();
    answer.put("RecordCount", items.size());
    answer.put("PageCount", (items.size() + size - 1) / size);
    answer.put("Datas", page);
    return answer;
  }

  /** "2015-6-1" as the app sends it, or "2015-06-01" as the seed has it. */
  private static LocalDate day(String text) {
    return LocalDate.parse(text, DateTimeFormatter.ofPattern("yyyy-M-d"));
  }
}
