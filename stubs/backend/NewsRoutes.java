package backend;

/** The backend stand-in's endpoints for news. */
class NewsRoutes {

  static void register(Backend backend) {
  }
}
