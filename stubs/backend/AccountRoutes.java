package backend;

/** The backend stand-in's endpoints for the sign-in server of the account SDK and the app's own login. */
class AccountRoutes {

  static void register(Backend backend) {
  }
}
