package backend;

/** The backend stand-in's endpoints for the message centre and push. */
class MessageRoutes {

  static void register(Backend backend) {
  }
}
