// Stand-in replacement of the shop's HTTP server. It keeps users, SMS codes, coupons, balances and
// orders in memory (starting from /shopserver/shop-data.json on the class path) and answers the
// app's form-encoded requests with {"success":bool,"msg":str,"data":any}. It also serves the user
// agreement page and a generated file to download. JDK com.sun.net.httpserver plus Gson only.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

public class ShopServer {
    private static final Gson GSON = new Gson();
    private static final String AGREEMENT = "<html><head><meta charset=\"utf-8\"><title>用户协议</title></head>"
            + "<body><h1>用户协议</h1><p>使用本应用即表示您同意本协议的全部条款。</p></body></html>";
    private static final byte[] APK = new byte[200 * 1024];

    static {
        for (int i = 0; i < APK.length; i++) {
            APK[i] = (byte) i;
        }
    }

    static class User {
        String id, phone, password, nickname, icon, region_id, invite_code, third;
        int is_message;
    }

    static class Coupon {
        String favourableid, user_id, name, amount, max_amount;
    }

    static class Order {
        String id, user_id, amount;
    }

    static class Data {
        List<User> users;
        Map<String, String> balances;
        List<Order> orders;
        List<Coupon> coupons;
    }

    private final HttpServer server;
    private final Data data;
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();

    private ShopServer(int port) throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream("/shopserver/shop-data.json")) {
            data = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        }
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server with fresh starting data; port 0 picks a free port. */
    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The latest code sent to this phone, as a user would read it from the SMS. */
    public synchronized String codeOf(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) {
        ShopServer shop = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ShopServer on http://localhost:" + shop.getPort() + "/");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/agreement.html") || path.equals("/download/app.apk")) {
            boolean page = path.equals("/agreement.html");
            send(ex, 200, page ? "text/html; charset=utf-8" : "application/vnd.android.package-archive",
                    page ? AGREEMENT.getBytes(StandardCharsets.UTF_8) : APK);
            return;
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        JsonObject reply;
        try {
            reply = answer(path, params(ex), host == null ? "localhost:" + getPort() : host);
        } catch (RuntimeException e) {
            reply = fail("参数错误");
        }
        if (reply == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String path, Map<String, String> p, String host) {
        String phone = p.get("phone");
        String uid = p.get("user_id");
        User user = data.users.stream().filter(u -> phone != null && phone.equals(u.phone)).findFirst().orElse(null);
        switch (path) {
            case "/user/login":
                if (user == null) {
                    return fail("该手机号未注册");
                }
                return user.password.equals(p.get("password")) ? ok(userJson(user)) : fail("密码错误");
            case "/user/smsLogin":
                return user != null && codeMatches(p) ? ok(userJson(user)) : fail("登录失败");
            case "/user/register":
                if (user != null) {
                    return fail("该手机号已注册");
                }
                if (!codeMatches(p)) {
                    return fail("验证码输入错误");
                }
                user = newUser(phone, phone);
                user.password = p.get("password");
                user.invite_code = p.get("invite_code");
                user.region_id = p.get("region_id");
                return ok(userJson(user));
            case "/user/resetPassword":
                if (user == null) {
                    return fail("该手机号未注册");
                }
                if (!codeMatches(p)) {
                    return fail("验证码输入错误");
                }
                user.password = p.get("password");
                return ok(null);
            case "/user/code":
                String type = p.get("type");
                if (user == null && !"3".equals(type)) {
                    return fail("该手机号未注册");
                }
                // the code goes out by SMS only; the reply does not carry it
                codes.put(phone, String.format("%06d", random.nextInt(1000000)));
                return ok(null);
            case "/user/otherLogin":
                String third = p.get("type") + ":" + p.get("token");
                user = data.users.stream().filter(u -> third.equals(u.third)).findFirst().orElse(null);
                if (user == null) {
                    user = newUser(null, p.get("name"));
                    user.icon = p.get("icon");
                    user.third = third;
                }
                return ok(userJson(user));
            case "/user/agreement":
                return ok(new JsonPrimitive("http://" + host + "/agreement.html"));
            case "/user/money":
                JsonObject balance = new JsonObject();
                balance.addProperty("money", data.balances.get(uid));
                return data.balances.containsKey(uid) ? ok(balance) : fail("用户不存在");
            case "/coupon/list":
                List<Coupon> mine = data.coupons.stream().filter(c -> c.user_id.equals(uid)).collect(Collectors.toList());
                int size = Integer.parseInt(p.get("size"));
                int from = Math.min((Integer.parseInt(p.get("page")) - 1) * size, mine.size());
                return ok(GSON.toJsonTree(mine.subList(from, Math.min(from + size, mine.size()))));
            case "/coupon/delete":
                boolean removed = data.coupons.removeIf(c -> c.user_id.equals(uid) && c.favourableid.equals(p.get("favourable_id")));
                return removed ? ok(null) : fail("优惠券不存在");
            case "/order/pay":
                Order order = data.orders.stream().filter(o -> o.id.equals(p.get("order_id")) && o.user_id.equals(uid))
                        .findFirst().orElse(null);
                if (order == null) {
                    return fail("订单不存在");
                }
                String payType = p.get("pay_type");
                if ("3".equals(payType)) {
                    BigDecimal left = new BigDecimal(data.balances.get(uid)).subtract(new BigDecimal(order.amount));
                    if (left.signum() < 0) {
                        return fail("余额不足");
                    }
                    data.balances.put(uid, left.setScale(2).toPlainString());
                    return ok(new JsonPrimitive(data.balances.get(uid)));
                } else if ("1".equals(payType) || "2".equals(payType)) {
                    JsonObject charge = new JsonObject();
                    charge.addProperty("id", "ch_" + Long.toHexString(random.nextLong()));
                    charge.addProperty("channel", "1".equals(payType) ? "alipay" : "wx");
                    charge.addProperty("order_no", order.id);
                    charge.addProperty("amount", order.amount);
                    return ok(charge);
                }
                return fail("不支持的支付方式");
            default:
                return null;
        }
    }

    private User newUser(String phone, String nickname) {
        User user = new User();
        user.id = String.valueOf(data.users.size() + 1);
        user.phone = phone;
        user.nickname = nickname;
        data.users.add(user);
        data.balances.put(user.id, "0.00");
        return user;
    }

    private static JsonObject userJson(User user) {
        JsonObject o = GSON.toJsonTree(user).getAsJsonObject();
        o.remove("password");
        o.remove("third");
        return o;
    }

    // the code typed in the app against the latest one sent to that phone
    private boolean codeMatches(Map<String, String> p) {
        return p.get("code") != null && p.get("code").equals(codes.get(p.get("phone")));
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = fail("成功");
        o.addProperty("success", true);
        o.add("data", data);
        return o;
    }

    private static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("msg", msg);
        return o;
    }

    // query string and form body together
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> map = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
