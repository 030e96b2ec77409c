// Stand-in for the app's config server (its host can't be reached): answers
// POST /ntyyap/agmbrv/configInfo/list.json from a properties file, <appSource>.<configKey>.status and .value;
// data is null for an unknown key. Run: java stubs/configserver/ConfigServer.java [port] [file]
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfigServer {
    public static HttpServer start(int port, Path file) throws IOException {
        Properties config = new Properties();
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            config.load(reader);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ntyyap/agmbrv/configInfo/list.json", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String key = field(body, "appSource") + "." + field(body, "configKey");
            String value = config.getProperty(key + ".value");
            String data = value == null ? "null"
                    : "{\"status\":" + config.getProperty(key + ".status", "1") + ",\"configValue\":" + quote(value) + "}";
            byte[] out = ("{\"code\":200,\"message\":\"success\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        return server;
    }

    /** a string field of the request's JSON */
    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8123;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/configserver/config.properties");
        start(port, file);
        System.out.println("config server on http://127.0.0.1:" + port + "/");
    }
}
