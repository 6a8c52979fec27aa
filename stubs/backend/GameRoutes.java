package backend;

/** The backend stand-in's endpoints for the game encyclopedia and the mission calendar. */
class GameRoutes {

  static void register(Backend backend) {
  }
}
