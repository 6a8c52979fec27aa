package backend;

/** The backend stand-in's endpoints for discover. */
class DiscoverRoutes {

  static void register(Backend backend) {
  }
}
