package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the studio's API server, which can't be had here. It takes the multipart/form-data
 * POSTs of new_install and content_from_user under /api/, prints each request's fields and
 * answers JSON from what it got. Start: java stubs/api-server/apistub/ApiServer.java PORT
 */
public class ApiServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), System.out);
        System.out.println("API stand-in listening on http://127.0.0.1:" + args[0] + "/api/");
    }

    public static HttpServer start(int port, PrintStream log) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", exchange -> {
            String endpoint = exchange.getRequestURI().getPath().substring("/api/".length());
            Map<String, String> fields = parseFields(exchange);
            log.println(endpoint + " " + fields);
            if (endpoint.equals("new_install"))
                answer(exchange, 200, "{\"success\": " + fields.containsKey("package_name") + "}");
            else if (endpoint.equals("content_from_user"))
                answer(exchange, 200, "{\"success\": " + (fields.containsKey("email") || fields.containsKey("phone_no")) + "}");
            else
                answer(exchange, 404, "{\"success\": false}");
        });
        server.start();
        return server;
    }

    /** The fields of a multipart/form-data body, in the order sent. */
    private static Map<String, String> parseFields(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (type == null || !type.contains("boundary="))
            return fields;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        for (String part : body.split(boundary)) {
            int nameAt = part.indexOf("name=\"");
            int valueAt = part.indexOf("\r\n\r\n");
            if (nameAt < 0 || valueAt < 0)
                continue;
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(valueAt + 4);
            fields.put(name, value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
        return fields;
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
