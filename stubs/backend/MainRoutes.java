package backend;

/** The backend stand-in's endpoints for the start and the main screen. */
class MainRoutes {

  static void register(Backend backend) {
    registerMedia(backend);
    // the push messages of the seed, which the push service schedules
    backend.route("/api/Message/GetSelfPushMessages", call -> Backend.ok(backend.list("pushMessages")));
  }

  /** The home ad banner's pictures and the share reports of dynamics (media jobs). */
  static void registerMedia(Backend backend) {
    // the seed's ads [{"Pic":"...","Url":"..."}], as version 1 of the set; a picture's path is on this server
    backend.route("/news/GetHomeAdImages.aspx", call -> {
      com.google.gson.JsonArray pictures = new com.google.gson.JsonArray();
      for (com.google.gson.JsonElement ad : backend.list("homeAdImages")) {
        com.google.gson.JsonObject picture = ad.getAsJsonObject().deepCopy();
        if (picture.get("Pic").getAsString().startsWith("/")) {
          picture.addProperty("Pic", backend.url() + picture.get("Pic").getAsString());
        }
        pictures.add(picture);
      }
      java.util.Map<String, Object> ads = new java.util.LinkedHashMap<String, Object>();
      ads.put("Version", 1);
      ads.put("AdImgs", pictures);
      return Backend.ok(ads);
    });
    // a share of a dynamic (shareCode 1 QZone, 2 WeChat, 3 Weibo, 4 moments), kept in "dynamicShares"
    backend.route("/api/Dynamic/Share", call -> {
      com.google.gson.JsonObject share = new com.google.gson.JsonObject();
      share.addProperty("ArticleId", call.intParam("fkeyValue", -1));
      share.addProperty("ShareCode", call.intParam("shareCode", 0));
      backend.list("dynamicShares").add(share);
      return Backend.ok(null);
    });
  }
}
