package host;

import backend.Backend;

import com.quararex.dna.net.RequestHelper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The host's part: starts the backend stand-in and points the app's host settings at it. */
public final class AppHost {

  private AppHost() {
  }

  public static Backend startBackend(String seedFile) throws IOException {
    return pointAt(new Backend(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8)));
  }

  public static Backend pointAt(Backend backend) {
    String url = backend.url();
    RequestHelper.appHost = url;
    RequestHelper.gameHost = url;
    RequestHelper.serverHost = url;
    RequestHelper.testHost = url;
    RequestHelper.fallbackHost = url;
    RequestHelper.chatHost = url;
    RequestHelper.testChatHost = url;
    return backend;
  }
}
