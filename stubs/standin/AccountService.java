/*
 * Stand-in for three servers the app needs: the account service (ClientApi user/*), the vendor
 * time host (/api/time/timestamp) and the firmware host (/api/version), with in-memory state
 * (accounts, the last code mailed to each address, tokens, bound stations). Replies are HttpResult
 * JSON; a refusal has code 400 and the reason in msg. Parameters come from the query string; paths
 * match by their ending. "Mailing" a verification code prints it to stdout.
 *
 * Start: java -cp <classes>:gson-2.8.9.jar standin.AccountService [port=8080] [firmwareVersion=2]
 * (127.0.0.1 only; app: -Dwmr500.api=http://127.0.0.1:8080/java/WRM500/v1/ and
 * -Dwmr500.vendor / -Dwmr500.firmware=http://127.0.0.1:8080)
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountService {

    static class Account {
        String uid;
        String passHash;
        String token;
        List<String> devs = new ArrayList<>();
    }

    /** Refuses a request: code 400, msg the reason. */
    static class Refusal extends Exception {
        private static final long serialVersionUID = 1L;

        Refusal(String why) {
            super(why);
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> byEmail = new HashMap<>();
    private final Map<String, Account> byUid = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>(); // address -> last code issued
    private final int firmwareVersion;

    AccountService(int firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int version = args.length > 1 ? Integer.parseInt(args[1]) : 2;
        AccountService service = new AccountService(version);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", service::handle);
        server.start();
        System.out.println("AccountService on http://127.0.0.1:" + port + "/ (firmware version " + version + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        Map<String, Object> reply;
        synchronized (this) {
            try {
                if (path.endsWith("/api/time/timestamp")) {
                    reply = one("timestamp", System.currentTimeMillis());
                } else if (path.endsWith("/api/version")) {
                    reply = one("ver", firmwareVersion);
                    reply.put("url", "/wmr500_v" + firmwareVersion + ".bin");
                } else {
                    Map<String, Object> data = user(path, q);
                    reply = data != null ? result(200, "ok", data) : result(404, "not found", null);
                }
            } catch (Refusal r) {
                reply = result(400, r.getMessage(), null);
            }
        }
        int status = Integer.valueOf(404).equals(reply.get("code")) ? 404 : 200;
        System.out.println(exchange.getRequestMethod() + " " + path + " -> " + reply.getOrDefault("code", 200));
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The data of a user/... call; null for an unknown path. */
    private Map<String, Object> user(String path, Map<String, String> q) throws Refusal {
        if (path.endsWith("user/checkEmail")) return checkEmail(q);
        if (path.endsWith("user/register")) return register(q);
        if (path.endsWith("user/login")) return login(q);
        if (path.endsWith("user/insertLog")) return devs(account(q, true));
        if (path.endsWith("user/insertDev")) return insertDev(q);
        if (path.endsWith("user/deleteDev")) return deleteDev(q);
        return null;
    }

    private Map<String, Object> checkEmail(Map<String, String> q) throws Refusal {
        String type = q.get("type");
        String mail = required(q, "mail");
        if ("1".equals(type)) {
            if (byEmail.containsKey(mail)) throw new Refusal("the email is registered");
        } else if ("2".equals(type)) {
            if (!byEmail.containsKey(mail)) throw new Refusal("the email is not registered");
        } else {
            throw new Refusal("unknown type");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(mail, code);
        System.out.println("mail to " + mail + ": your verification code is " + code);
        return one("verification", code);
    }

    private Map<String, Object> register(Map<String, String> q) throws Refusal {
        String type = q.get("type");
        String mail = required(q, "regname");
        String hash = required(q, "regpass");
        String code = q.get("code");
        if (!"1".equals(type) && !"2".equals(type)) throw new Refusal("unknown type");
        if (code == null || !code.equals(codes.get(mail))) throw new Refusal("incorrect code");
        Account account = byEmail.get(mail);
        if ("1".equals(type)) {
            if (account != null) throw new Refusal("the email is registered");
            account = new Account();
            account.uid = newId("u", 8);
            byEmail.put(mail, account);
            byUid.put(account.uid, account);
        } else if (account == null) {
            throw new Refusal("the email is not registered");
        }
        account.passHash = hash;
        codes.remove(mail);
        return one("uid", account.uid);
    }

    private Map<String, Object> login(Map<String, String> q) throws Refusal {
        Account account = byEmail.get(required(q, "logname"));
        if (account == null) throw new Refusal("the email is not registered");
        if (!account.passHash.equals(q.get("logpass"))) throw new Refusal("wrong password");
        account.token = newId("t", 24);
        Map<String, Object> data = one("uid", account.uid);
        data.put("token", account.token);
        data.put("devs", new ArrayList<>(account.devs));
        return data;
    }

    private Map<String, Object> insertDev(Map<String, String> q) throws Refusal {
        Account account = account(q, false);
        String devid = required(q, "devid");
        if (!devid.matches("[A-Za-z0-9]+")) throw new Refusal("devid must be letters and digits");
        account.devs.remove(devid); // re-binding moves it last: the app takes the last one
        account.devs.add(devid);
        return devs(account);
    }

    private Map<String, Object> deleteDev(Map<String, String> q) throws Refusal {
        Account account = account(q, false);
        if (!account.devs.remove(required(q, "devid"))) throw new Refusal("station not bound");
        return devs(account);
    }

    /** The account named by uid; with checkToken, sn must be its current token. */
    private Account account(Map<String, String> q, boolean checkToken) throws Refusal {
        Account account = byUid.get(required(q, "uid"));
        if (account == null) throw new Refusal("unknown uid");
        if (checkToken && (account.token == null || !account.token.equals(q.get("sn")))) {
            throw new Refusal("invalid token");
        }
        return account;
    }

    private Map<String, Object> devs(Account account) {
        return one("devs", new ArrayList<>(account.devs));
    }

    /** The prefix, which is a letter, then random hex digits. */
    private String newId(String prefix, int hexDigits) {
        StringBuilder sb = new StringBuilder(prefix);
        for (int i = 0; i < hexDigits; i++) sb.append(Character.forDigit(random.nextInt(16), 16));
        return sb.toString();
    }

    private static String required(Map<String, String> q, String name) throws Refusal {
        String value = q.get(name);
        if (value == null || value.trim().isEmpty()) throw new Refusal("missing " + name);
        return value.trim();
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> m = one("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            String[] nv = pair.split("=", 2);
            try {
                q.put(URLDecoder.decode(nv[0], "UTF-8"), nv.length > 1 ? URLDecoder.decode(nv[1], "UTF-8") : "");
            } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                // a malformed escape leaves the parameter out
            }
        }
        return q;
    }
}
