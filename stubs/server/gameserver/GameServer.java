package gameserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stand-in for the game's server, which can't be had here: it answers the SDK's paths on the
 * loopback port that the app's environment properties name, checks each request's signature
 * with the app secret there, and gives answers from the request: a token per channel user at
 * login, new order numbers, confirmation of the orders it gave. The privacy items, agreement,
 * notice and update entries come from gameserver-data.json beside this folder. An auth/ path
 * without a token that it gave answers errorCode 50011.
 */
public class GameServer extends NanoHTTPD {
    private static final String ENVIRONMENT = "src/main/assets/ys4fun_mix_environment_0.properties";
    private static final String DATA = "stubs/gameserver-data.json";
    private static GameServer running;

    private final String secret;
    private final JsonObject data;
    private final Map<String, String> tokens = Collections.synchronizedMap(new HashMap<>());
    /** The orders it gave, by order number: the fields the game sent. */
    public final Map<String, Map<String, String>> orders = Collections.synchronizedMap(new HashMap<>());
    /** The order numbers confirmed paid. */
    public final List<String> paidOrders = Collections.synchronizedList(new ArrayList<>());
    /** Each agreement log uploaded, and each activation's channel. */
    public final List<String> agreementLogs = Collections.synchronizedList(new ArrayList<>());
    public final List<String> activations = Collections.synchronizedList(new ArrayList<>());

    private GameServer(URI url, String secret, JsonObject data) {
        super(url.getHost(), url.getPort());
        this.secret = secret;
        this.data = data;
    }

    /** Starts the server once per process; later calls give the running one. */
    public static synchronized GameServer launch() throws IOException {
        if (running != null) {
            return running;
        }
        Properties environment = new Properties();
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(ENVIRONMENT), StandardCharsets.UTF_8)) {
            environment.load(in);
        }
        URI url = URI.create(environment.getProperty("YS_MIX_SDK_URL").split(",")[0]);
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
        GameServer server = new GameServer(url, environment.getProperty("YS_MIX_SDK_APP_SECRET"), data);
        server.start(SOCKET_READ_TIMEOUT, true);
        System.out.println("game server stand-in on " + url);
        running = server;
        return server;
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        String path = session.getUri().substring(1);
        JsonObject answer;
        try {
            session.parseBody(new HashMap<String, String>());
            Map<String, String> params = new HashMap<>(session.getParms());
            if (!sign(params).equals(params.get("sign"))) {
                answer = error(50014, "签名错误");
            } else if (path.startsWith("auth/") && !tokens.containsKey(session.getHeaders().get("token"))) {
                answer = error(50011, "登陆超时,请重新登陆");
            } else {
                answer = answer(path, params);
            }
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.toString());
        }
        if (answer == null) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "no such path");
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", answer.toString());
    }

    private JsonObject answer(String path, Map<String, String> params) {
        switch (path) {
            case "pass/user/login": {
                JsonObject channelLogin = new JsonParser().parse(params.get("channelLoginRespInfo")).getAsJsonObject();
                if (!channelLogin.has("channelUserId") || channelLogin.get("channelUserId").getAsString().isEmpty()) {
                    return error(50001, "验证失败");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, channelLogin.get("channelUserId").getAsString());
                JsonObject user = new JsonObject();
                user.addProperty("id", md5(params.get("channelId") + ":" + channelLogin.get("channelUserId").getAsString()).substring(0, 12));
                user.addProperty("token", token);
                user.add("channelUserId", channelLogin.get("channelUserId"));
                user.add("channelUserNickName", channelLogin.get("channelUserNickName"));
                user.addProperty("enableLogin", true);
                user.addProperty("enablePay", true);
                return ok(user);
            }
            case "auth/order/submit": {
                String orderNo = "YS" + System.currentTimeMillis() + orders.size();
                orders.put(orderNo, new TreeMap<>(params));
                JsonObject order = new JsonObject();
                order.addProperty("orderNo", orderNo);
                order.addProperty("orderSign", md5(orderNo + params.get("totalFee") + secret));
                return ok(order);
            }
            case "pass/game/getInfo": {
                JsonObject setting = new JsonObject();
                setting.add("android", data.get("privacy"));
                JsonObject info = new JsonObject();
                info.addProperty("devicePermissionSetting", setting.toString());
                return ok(info);
            }
            case "pass/game/agreementupdate/getLatest":
                return ok(data.get("agreement"));
            case "pass/game/notice/getCurrent":
                return ok(data.get("notice"));
            case "pass/game/updateversion/getLatest":
                return ok(data.get("updates"));
            case "pass/game/activate/log/add":
                activations.add(params.get("channelId"));
                return ok(null);
            case "auth/game/agreement/log/add":
                agreementLogs.add(params.get("log"));
                return ok(null);
            case "pass/sys/health":
                return ok(null);
            default:
                if (path.matches("auth/pay/\\d+/notify")) {
                    String orderNo = new JsonParser().parse(params.get("payNotifyInfo")).getAsJsonObject().get("orderNo").getAsString();
                    boolean given = orders.containsKey(orderNo);
                    if (given) {
                        paidOrders.add(orderNo);
                    }
                    JsonObject result = new JsonObject();
                    result.addProperty("success", given);
                    return ok(result);
                }
                if (path.matches("auth/pay/\\d+/sign")) {
                    JsonObject result = ok(null);
                    result.addProperty("data", sign(params));
                    return result;
                }
                return null;
        }
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", "0");
        answer.addProperty("errorMsg", "");
        answer.add("data", result);
        return answer;
    }

    private static JsonObject error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", code);
        answer.addProperty("errorMsg", message);
        return answer;
    }

    /** The signature the app's RequestSigner gives: sorted non-empty params, then the secret. */
    private String sign(Map<String, String> params) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!entry.getKey().equals("sign") && !entry.getValue().isEmpty()) {
                content.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        return md5(content.append("key=").append(secret).toString());
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
