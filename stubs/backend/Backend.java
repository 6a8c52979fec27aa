/*
 * Stand-in for the app's own backend: the hosts that com.quararex.dna.net.RequestHelper (appHost, gameHost,
 * serverHost, chatHost and the test hosts) and the other classes name. That server can't be had, so this is a small
 * working replacement: one HTTP server on the JDK's com.sun.net.httpserver, listening on a loopback port.
 * It answers the endpoints that the app's jobs call, in the JSON shapes the app's models read
 * ({"ReturnCode":0,"Message":"","ReturnObject":...}). Read-only content (news, encyclopedia entries, rankings...) comes from the
 * seed JSON given at start; what the app sends is kept in memory and later reads answer from it.
 * "${host}" in the seed's text stands for this server's own address (its pictures and pages), as url() gives it.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Backend {

  /** One endpoint: returns the object that is sent back as JSON. */
  public interface Route {
    Object answer(Call call);
  }

  /** A request as the endpoints see it: query and form parameters together. */
  public static class Call {
    public final String method;
    public final String path;
    public final Map<String, String> params;
    public final Map<String, String> headers = new HashMap<String, String>();
    /** The request's body as sent (an upload's multipart body, say). */
    public byte[] body;
    /** Headers of the answer (Set-Cookie, the Content-Type of a byte[] answer). */
    public final Headers responseHeaders = new Headers();

    Call(String method, String path, Map<String, String> params) {
      this.method = method;
      this.path = path;
      this.params = params;
    }

    public String param(String name) {
      for (Map.Entry<String, String> entry : params.entrySet()) {
        if (entry.getKey().equalsIgnoreCase(name)) {
          return entry.getValue();
        }
      }
      return null;
    }

    /** The body as JSON, for what the app sends as JSON rather than as a form. */
    public JsonObject json() {
      return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public int intParam(String name, int fallback) {
      try {
        return Integer.parseInt(param(name));
      } catch (RuntimeException e) {
        return fallback;
      }
    }
  }

  static final Gson GSON = new Gson();

  private final HttpServer server;
  private final Map<String, Route> routes = new HashMap<String, Route>();
  /** The seed's content and all that the app has sent since the start. */
  final JsonObject data;

  public Backend(String seedJson) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    data = new JsonParser().parse(seedJson.replace("${host}", url())).getAsJsonObject();
    server.createContext("/", this::handle);
    AccountRoutes.register(this);
    MainRoutes.register(this);
    NewsRoutes.register(this);
    GameRoutes.register(this);
    CommunityRoutes.register(this);
    ChatRoutes.register(this);
    DiscoverRoutes.register(this);
    ProfileRoutes.register(this);
    MessageRoutes.register(this);
    server.start();
  }

  public static Backend startWithSeedFile(String path) throws IOException {
    return new Backend(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
  }

  /** The base address, to be given to the app's host settings. */
  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  /** A path that ends with '/' also answers every path below it (ids in the path: "/api/x/Article/" + id). */
  public void route(String path, Route route) {
    routes.put(path.toLowerCase(), route);
  }

  /** The endpoint registered for a path, for an area that adds to another's answer. */
  public Route routeOf(String path) {
    return routes.get(path.toLowerCase());
  }

  /** A list of the seed (or of what the app sent), created empty when the seed has none. */
  public JsonArray list(String name) {
    synchronized (data) {
      if (!data.has(name)) {
        data.add(name, new JsonArray());
      }
      return data.getAsJsonArray(name);
    }
  }

  public static Map<String, Object> ok(Object returnObject) {
    Map<String, Object> answer = new LinkedHashMap<String, Object>();
    answer.put("ReturnCode", 0);
    answer.put("Message", "");
    answer.put("ReturnObject", returnObject);
    return answer;
  }

  public static Map<String, Object> fail(int code, String message) {
    Map<String, Object> answer = new LinkedHashMap<String, Object>();
    answer.put("ReturnCode", code);
    answer.put("Message", message);
    return answer;
  }

  private void handle(HttpExchange exchange) throws IOException {
    String uri = exchange.getRequestURI().getRawPath();
    String query = exchange.getRequestURI().getRawQuery();
    // the app appends parameters with '&' also where the url has no '?'
    int amp = uri.indexOf('&');
    if (amp >= 0) {
      query = uri.substring(amp + 1) + (query == null ? "" : "&" + query);
      uri = uri.substring(0, amp);
    }
    Map<String, String> params = new LinkedHashMap<String, String>();
    parse(query, params);
    byte[] requestBody = readAll(exchange.getRequestBody());
    String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
    if (contentType == null || !contentType.startsWith("multipart/")) {
      parse(new String(requestBody, StandardCharsets.UTF_8), params);
    }
    Call call = new Call(exchange.getRequestMethod(), uri, params);
    call.body = requestBody;
    for (Map.Entry<String, java.util.List<String>> header : exchange.getRequestHeaders().entrySet()) {
      call.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
    }
    Route route = routes.get(uri.toLowerCase());
    for (String prefix = uri.toLowerCase(); route == null && prefix.lastIndexOf('/') > 0; ) {
      prefix = prefix.substring(0, prefix.lastIndexOf('/'));
      route = routes.get(prefix + "/");
    }
    Object answer;
    int status = 200;
    if (route == null) {
      status = 404;
      answer = fail(-1, "no such endpoint: " + uri);
      System.err.println("backend: no endpoint for " + call.method + " " + uri);
    } else {
      synchronized (data) {
        answer = route.answer(call);
      }
    }
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.getResponseHeaders().putAll(call.responseHeaders);
    byte[] body = answer instanceof byte[] ? (byte[]) answer
        : (answer instanceof JsonElement ? answer.toString() : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
    exchange.sendResponseHeaders(status, body.length);
    OutputStream out = exchange.getResponseBody();
    out.write(body);
    out.close();
  }

  private static void parse(String query, Map<String, String> into) throws IOException {
    if (query == null || query.isEmpty()) {
      return;
    }
    for (String pair : query.split("&")) {
      if (pair.isEmpty()) {
        continue;
      }
      int eq = pair.indexOf('=');
      String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
      String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
      into.put(key, value);
    }
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    for (int n; (n = in.read(buffer)) > 0; ) {
      out.write(buffer, 0, n);
    }
    return out.toByteArray();
  }
}
