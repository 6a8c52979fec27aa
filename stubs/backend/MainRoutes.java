package backend;

/** The backend stand-in's endpoints for the start and the main screen. */
class MainRoutes {

  static void register(Backend backend) {
    // the push messages of the seed, which the push service schedules
    backend.route("/api/Message/GetSelfPushMessages", call -> Backend.ok(backend.list("pushMessages")));
  }
}
