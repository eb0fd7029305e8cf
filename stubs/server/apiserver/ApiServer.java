package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the location's API server, which can't be had here. It answers the app's API in
 * the BaseResponse envelope (data, timestamp, error) from the data files of a folder, read on
 * each request:
 * GET /{version}/{location}/Settings/ (settings.json), /Tapp/ (tapps.json), /User/ (the user of
 * users.json that the Bearer token names, else an error with 401) and PUT /PushSettings/ (kept
 * per device name). Start: java apiserver.ApiServer [port] [data folder] (8090, stubs/server/data).
 */
public class ApiServer {
    private final HttpServer m_server;
    private final File m_dataDir;
    private final Map<String, JsonObject> m_pushSettings = new ConcurrentHashMap<>();
    private volatile Headers m_lastHeaders;
    private volatile URI m_lastURI;
    private volatile int m_requestCount;

    public ApiServer(int _port, File _dataDir) throws IOException {
        m_dataDir = _dataDir;
        m_server = HttpServer.create(new InetSocketAddress("localhost", _port), 0);
        m_server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange _exchange) throws IOException {
                answer(_exchange);
            }
        });
        m_server.start();
    }

    public static void main(String[] _args) throws IOException {
        int port = _args.length > 0 ? Integer.parseInt(_args[0]) : 8090;
        new ApiServer(port, new File(_args.length > 1 ? _args[1] : "stubs/server/data"));
        System.out.println("API stand-in on http://localhost:" + port + "/");
    }

    public void stop() {
        m_server.stop(0);
    }

    public Headers getLastHeaders() {
        return m_lastHeaders;
    }

    public URI getLastURI() {
        return m_lastURI;
    }

    public int getRequestCount() {
        return m_requestCount;
    }

    public JsonObject getPushSettings(String _deviceName) {
        return m_pushSettings.get(_deviceName);
    }

    private void answer(HttpExchange _exchange) throws IOException {
        m_lastHeaders = _exchange.getRequestHeaders();
        m_lastURI = _exchange.getRequestURI();
        m_requestCount++;

        // "", version, location, resource
        String[] path = m_lastURI.getPath().split("/");
        String call = _exchange.getRequestMethod() + " " + (path.length == 4 ? path[3] : "");
        JsonObject response = new JsonObject();
        int status = 200;
        if (call.equals("GET Settings")) {
            response.add("data", read("settings.json"));
        } else if (call.equals("GET Tapp")) {
            response.add("data", read("tapps.json"));
        } else if (call.equals("GET User")) {
            String auth = m_lastHeaders.getFirst("Authorization");
            JsonObject users = read("users.json").getAsJsonObject();
            if (auth != null && auth.startsWith("Bearer ") && users.has(auth.substring(7))) {
                response.add("data", users.get(auth.substring(7)));
            } else {
                status = 401;
            }
        } else if (call.equals("PUT PushSettings")) {
            JsonObject request = JsonParser.parseReader(new InputStreamReader(_exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            m_pushSettings.put(request.get("deviceName").getAsString(), request);
            response.addProperty("data", "saved");
        } else {
            status = 404;
        }
        if (status != 200) {
            JsonObject error = new JsonObject();
            error.addProperty("message", status == 401 ? "Invalid access token" : "Unknown call " + call);
            error.addProperty("code", status);
            response.add("error", error);
        }
        response.addProperty("timestamp", System.currentTimeMillis() / 1000);

        byte[] body = response.toString().getBytes(StandardCharsets.UTF_8);
        _exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        _exchange.sendResponseHeaders(status, body.length);
        OutputStream out = _exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JsonElement read(String _file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(m_dataDir, _file).toPath()), StandardCharsets.UTF_8));
    }
}
