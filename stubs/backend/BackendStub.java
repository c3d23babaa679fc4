/*
 * Stand-in for the shop's backend (https://backend.shop.example/api/), which can't be had here: a small
 * HTTP server on 127.0.0.1 that does its work for real, in the formats the app reads. Users sign in, are
 * registered, reset and edited; products, offers and the company come from shop-data.json beside it;
 * orders are stored with new ids and come back with the user's data; the pictures are served from img/.
 * It runs where org.json is at hand, as in the app's host.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendStub {
    private final HttpServer server;
    private final JSONObject data;
    private final String base;

    /**
     * Starts the server on 127.0.0.1; port 0 takes a free one.
     */
    public BackendStub(int port) throws IOException, JSONException {
        data = new JSONObject(new String(read("shop-data.json"), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                api(exchange);
            }
        });
        server.createContext("/img/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                picture(exchange);
            }
        });
        server.start();
    }

    /**
     * The address the app is pointed at.
     */
    public String url() {
        return base + "api/";
    }

    /**
     * The data the server works on, changed as it works.
     */
    public JSONObject data() {
        return data;
    }

    public void stop() {
        server.stop(0);
    }

    private static byte[] read(String name) throws IOException {
        InputStream in = BackendStub.class.getResourceAsStream(name);
        if (in == null) return null;
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private void picture(HttpExchange exchange) throws IOException {
        byte[] png = read("img/" + exchange.getRequestURI().getPath().substring("/img/".length()));
        if (png == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "image/png", png);
        }
    }

    private void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        JSONObject answer;
        try {
            synchronized (this) {
                answer = answer(exchange.getRequestMethod(), path, query, body);
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", ("Server error: " + e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (answer == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject answer(String method, String path, Map<String, String> query, String body) throws JSONException {
        if (method.equals("GET") && path.equals("offers")) return offers();
        if (!method.equals("POST")) return null;
        switch (path) {
            case "users/login":
                Map<String, String> fields = form(body);
                return login(fields.get("email"), fields.get("password"));
            case "users/create":
                return create(new JSONObject(body));
            case "users/resetpassword":
                return resetPassword(query.get("email"));
            case "users/usersetting":
                return userSetting(new JSONObject(body));
            case "users/reloaddata":
                JSONObject user = userById(Integer.parseInt(query.get("user_id")));
                return user == null ? refused("No such user") : success().put("data", userData(user));
            case "orders/create":
                return createOrder(new JSONObject(body));
            default:
                return null;
        }
    }

    private JSONObject login(String email, String password) throws JSONException {
        JSONObject user = userByEmail(email);
        if (user == null || !user.getString("password").equals(password))
            return refused("Wrong email or password");
        return success().put("data", userData(user));
    }

    private JSONObject create(JSONObject newUser) throws JSONException {
        JSONArray lines = new JSONArray();
        for (String field : new String[]{"username", "password", "email", "address", "phone"}) {
            if (newUser.optString(field).isEmpty()) lines.put("The " + field + " is required.");
        }
        if (userByEmail(newUser.optString("email")) != null) lines.put("The email has already been taken.");
        if (lines.length() > 0) return new JSONObject().put("code", 500).put("mesasage", lines);
        JSONArray users = data.getJSONArray("users");
        JSONObject user = new JSONObject();
        user.put("id", nextId(users));
        for (String field : new String[]{"username", "password", "email", "address", "phone"}) {
            user.put(field, newUser.getString(field));
        }
        users.put(user);
        return success();
    }

    /**
     * Gives the user a new password, which the real backend mails; here it is printed.
     */
    private JSONObject resetPassword(String email) throws JSONException {
        JSONObject user = userByEmail(email);
        if (user == null) return refused("No account has this email");
        String password = Long.toString(Math.abs(new SecureRandom().nextLong()), 36).substring(0, 8);
        user.put("password", password);
        System.out.println("BackendStub: new password for " + email + ": " + password);
        return success();
    }

    private JSONObject userSetting(JSONObject settings) throws JSONException {
        JSONObject user = userById(settings.optInt("id"));
        if (user == null) return refused("No such user");
        for (String field : new String[]{"username", "phone", "address"}) {
            if (settings.has(field)) user.put(field, settings.getString(field));
        }
        return success();
    }

    private JSONObject createOrder(JSONObject newOrder) throws JSONException {
        if (userById(newOrder.optInt("userId")) == null) return refused("No such user");
        JSONArray items = newOrder.optJSONArray("orderItems");
        if (items == null || items.length() == 0) return refused("The order has no items");
        JSONArray orders = data.getJSONArray("orders");
        int itemId = 1;
        for (int i = 0; i < orders.length(); i++) {
            itemId = Math.max(itemId, nextId(orders.getJSONObject(i).getJSONArray("orderItem")));
        }
        JSONArray orderItems = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (productById(item.getInt("productId")) == null) return refused("No such product");
            orderItems.put(new JSONObject().put("id", itemId++).put("quantity", item.getInt("quantity"))
                    .put("productId", item.getInt("productId")));
        }
        int id = nextId(orders);
        orders.put(new JSONObject().put("id", id).put("userId", newOrder.getInt("userId"))
                .put("orderNumber", newOrder.getLong("orderNumber")).put("totalCost", newOrder.getDouble("totalcost"))
                .put("date", System.currentTimeMillis() / 1000).put("currentStatusId", 0)
                .put("orderItem", orderItems).put("orderStatus", new JSONArray()));
        return success().put("orderId", id);
    }

    /**
     * With offers, their list; with none, hasData false and a message; with no offers list at all, a
     * server error.
     */
    private JSONObject offers() throws JSONException {
        JSONArray offers = data.getJSONArray("offers");
        JSONObject answer = new JSONObject().put("hasNext", false);
        if (offers.length() == 0)
            return answer.put("hasData", false).put("dataBaseError", true).put("msg", "There are no offers this week");
        JSONArray list = new JSONArray();
        for (int i = 0; i < offers.length(); i++) {
            JSONObject offer = new JSONObject(offers.getJSONObject(i).toString());
            list.put(offer.put("imag", base + offer.getString("imag")));
        }
        return answer.put("hasData", true).put("dataBaseError", false).put("data", list);
    }

    /**
     * What login and reloaddata give: the user, the company, the products and the user's orders.
     */
    private JSONObject userData(JSONObject user) throws JSONException {
        JSONObject userData = new JSONObject(user.toString());
        userData.remove("password");
        JSONArray products = new JSONArray();
        JSONArray allProducts = data.getJSONArray("products");
        for (int i = 0; i < allProducts.length(); i++) {
            products.put(product(allProducts.getJSONObject(i)));
        }
        JSONArray userOrders = new JSONArray();
        JSONArray orders = data.getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            if (order.getInt("userId") != user.getInt("id")) continue;
            JSONObject userOrder = new JSONObject(order.toString());
            JSONArray items = userOrder.getJSONArray("orderItem");
            for (int j = 0; j < items.length(); j++) {
                JSONObject item = items.getJSONObject(j);
                JSONObject product = product(productById(item.getInt("productId")));
                item.put("product", product).put("totalPrice", item.getInt("quantity") * product.getDouble("price"));
            }
            userOrders.put(userOrder);
        }
        return new JSONObject().put("userData", userData).put("companyData", data.getJSONObject("companyData"))
                .put("products", products).put("userOrders", userOrders);
    }

    private JSONObject product(JSONObject product) throws JSONException {
        JSONObject copy = new JSONObject(product.toString());
        return copy.put("photoUrl", base + copy.getString("photoUrl"));
    }

    private JSONObject userByEmail(String email) throws JSONException {
        return find("users", "email", email);
    }

    private JSONObject userById(int id) throws JSONException {
        return find("users", "id", id);
    }

    private JSONObject productById(int id) throws JSONException {
        return find("products", "id", id);
    }

    private JSONObject find(String list, String key, Object value) throws JSONException {
        JSONArray array = data.getJSONArray(list);
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            Object found = object.get(key);
            if (found instanceof String && ((String) found).equalsIgnoreCase(String.valueOf(value))
                    || found.equals(value)) return object;
        }
        return null;
    }

    private static int nextId(JSONArray array) throws JSONException {
        int id = 0;
        for (int i = 0; i < array.length(); i++) {
            id = Math.max(id, array.getJSONObject(i).getInt("id"));
        }
        return id + 1;
    }

    private static JSONObject success() throws JSONException {
        return new JSONObject().put("code", 200);
    }

    private static JSONObject refused(String message) throws JSONException {
        return new JSONObject().put("code", 500).put("mesasage", message);
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return fields;
        try {
            for (String pair : encoded.split("&")) {
                int at = pair.indexOf('=');
                if (at > 0) fields.put(URLDecoder.decode(pair.substring(0, at), "UTF-8"),
                        URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
