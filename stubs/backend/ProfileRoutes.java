package backend;

/** The backend stand-in's endpoints for profile, score, settings and phone binding. */
class ProfileRoutes {

  static void register(Backend backend) {
  }
}
