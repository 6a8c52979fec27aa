package backend;

/** The backend stand-in's endpoints for chat. */
class ChatRoutes {

  static void register(Backend backend) {
  }
}
