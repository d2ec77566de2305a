// Stand-in for the USPA user-management server, which can't be had here: a small HTTP server on localhost
// that keeps virtual organisations in memory and checks the users that it is started with.
// Start: UspaServer PORT [USER_CODE:PASSWORD ...]
package uspa;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class UspaServer {
    private final List<JSONObject> orgs = new ArrayList<>();
    private final Map<String, String> users;
    private int sequence;

    private UspaServer(Map<String, String> users) {
        this.users = users;
    }

    public static HttpServer start(int port, Map<String, String> users) throws IOException {
        UspaServer uspa = new UspaServer(users);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/uspa/", uspa::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> users = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] user = args[i].split(":", 2);
            users.put(user[0], user[1]);
        }
        start(Integer.parseInt(args[0]), users);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2) {
                form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), URLDecoder.decode(field[1], StandardCharsets.UTF_8));
            }
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("RESULT", answer(exchange.getRequestURI().getPath(), form));
            answer.put("CODE", "0");
            answer.put("MESSAGE", "success");
        } catch (RuntimeException e) {
            answer.put("CODE", "1");
            answer.put("MESSAGE", e.getMessage());
        }
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Object answer(String path, Map<String, String> form) {
        switch (path) {
            case "/uspa/userAuth":
                String userCode = form.get("userCode");
                if (form.get("passWord") == null || !form.get("passWord").equals(users.get(userCode))) {
                    throw new IllegalArgumentException("wrong user code or password");
                }
                return new JSONObject().fluentPut("CODE", userCode);
            case "/uspa/virtualOrg/query":
                List<JSONObject> found = matching(form.containsKey("condition") ? json(form, "condition") : new JSONObject());
                String orderBy = form.get("order_by");
                if (orderBy != null) {
                    found.sort(Comparator.comparing(org -> (Comparable) org.get(orderBy), Comparator.nullsLast(Comparator.naturalOrder())));
                }
                return found;
            case "/uspa/virtualOrg/create":
                JSONObject org = json(form, "ins_value");
                org.put("CODE", String.format("VO%04d", ++sequence));
                orgs.add(org);
                return org;
            case "/uspa/virtualOrg/update":
                JSONObject values = json(form, "upd_value");
                List<JSONObject> updated = matching(json(form, "condition"));
                updated.forEach(o -> o.putAll(values));
                return updated;
            case "/uspa/virtualOrg/delete":
                List<JSONObject> deleted = matching(json(form, "condition"));
                orgs.removeAll(deleted);
                return deleted;
            default:
                throw new IllegalArgumentException("no service at " + path);
        }
    }

    private static JSONObject json(Map<String, String> form, String name) {
        JSONObject value = JSONObject.parseObject(form.get(name));
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(name + " is empty");
        }
        return value;
    }

    private List<JSONObject> matching(JSONObject condition) {
        return orgs.stream()
                .filter(org -> condition.entrySet().stream().allMatch(e -> Objects.equals(org.get(e.getKey()), e.getValue())))
                .collect(Collectors.toList());
    }
}
