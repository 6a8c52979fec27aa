package backend;

/** The backend stand-in's endpoints for the community. */
class CommunityRoutes {

  static void register(Backend backend) {
  }
}
