package backend;

/** The backend stand-in's endpoints for the start and the main screen. */
class MainRoutes {

  static void register(Backend backend) {
  }
}
