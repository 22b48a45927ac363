/*
 * Stand-in for the weather station (a device). TCP Wi-Fi setup on 127.0.0.1:<port>:
 * reads WMR500C(<len2><ssid>,<len2><password>), answers <deviceId>,WMR500C, waits for CONFIRM.
 * MQTT: answers the app's commands on enno/out/json/<deviceId> on enno/out/json/<the app's id>,
 * and getStatus {"id":<deviceId>} on status/<deviceId>. All it reports comes from a JSON file;
 * setSettings merges into the reported settings (in memory only).
 *
 * Start: java -cp <classes>:gson-2.8.9.jar:org.eclipse.paho.client.mqttv3-1.1.1.jar standin.Station
 *        [readings=stubs/standin/station.json] [broker=tcp://127.0.0.1:1883] [tcpPort=50007]
 */
package standin;

import com.google.gson.*;
import org.eclipse.paho.client.mqttv3.*;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.Map;
import java.util.concurrent.*;

/**
 * Plays a device on both of its channels at once, with each reply built from the readings object.
 * The TCP side accepts loopback connections in an endless loop and gives each one its own thread.
 * Each thread appends incoming text to a buffer, handles every whole message at its front and
 * keeps any partial tail for the next read; a malformed buffer is dropped without an answer.
 * Connecting, subscribing, handling messages and publishing all run on one scheduled worker
 * thread: it retries the first connection every 5 s, subscribes again after each connect, and
 * sends each command's reply back under the sender's id. For example, getChannel2Status is
 * answered under key "7", because 5 + 2 = 7.
 */
public class Station implements MqttCallbackExtended {

    private static final String PREFIX = "enno/out/json/";
    private static final String SETUP = "WMR500C(";
    private static final String CONFIRM = "CONFIRM";

    private final JsonObject readings;
    private final String deviceId;
    private MqttClient client;
    // paho's callback thread must not wait, so MQTT work runs on this one
    private final ScheduledExecutorService mqttWork = Executors.newSingleThreadScheduledExecutor();

    public static void main(String[] args) throws Exception {
        String file = args.length > 0 ? args[0] : "stubs/standin/station.json";
        String broker = args.length > 1 ? args[1] : "tcp://127.0.0.1:1883";
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 50007;
        JsonObject readings;
        try (Reader in = Files.newBufferedReader(Paths.get(file), UTF_8)) {
            readings = JsonParser.parseReader(in).getAsJsonObject();
        }
        new Station(readings).start(broker, port);
    }

    Station(JsonObject readings) {
        this.readings = readings;
        this.deviceId = readings.get("deviceId").getAsString();
        if (!deviceId.matches("[A-Za-z][A-Za-z0-9]*")) throw new IllegalArgumentException("bad deviceId");
    }

    void start(String broker, int port) throws IOException, MqttException {
        client = new MqttClient(broker, "Station_" + deviceId, new MemoryPersistence());
        client.setCallback(this);
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        options.setAutomaticReconnect(true);
        mqttWork.execute(() -> connect(broker, options));
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        log("station " + deviceId + ": Wi-Fi setup on 127.0.0.1:" + port);
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> serveSetup(socket)).start();
        }
    }

    /** Retried until the first connection; from then on paho reconnects by itself. */
    private void connect(String broker, MqttConnectOptions options) {
        try {
            client.connect(options);
        } catch (MqttException e) {
            log("mqtt: cannot connect to " + broker + " (" + e.getMessage() + "), retrying in 5 s");
            mqttWork.schedule(() -> connect(broker, options), 5, TimeUnit.SECONDS);
        }
    }

    private void serveSetup(Socket socket) {
        String who = "tcp " + socket.getRemoteSocketAddress() + ": ";
        log(who + "connected");
        try (Socket s = socket; Reader in = new InputStreamReader(s.getInputStream(), UTF_8)) {
            StringBuilder buf = new StringBuilder();
            char[] chunk = new char[512];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buf.append(chunk, 0, n);
                handle(buf, s.getOutputStream(), who);
            }
            log(who + "closed" + (buf.length() > 0 ? " with an incomplete message" : ""));
        } catch (IOException e) {
            log(who + e.getMessage());
        }
    }

    /** Handles and removes the whole messages at the start of buf; leaves a partial one. */
    private void handle(StringBuilder buf, OutputStream out, String who) throws IOException {
        while (true) {
            String s = buf.toString().replaceFirst("^\\s+", "");
            String[] ssid = new String[1];
            int end = s.startsWith(CONFIRM) ? CONFIRM.length() : s.startsWith(SETUP) ? parseSetup(s, ssid)
                    : s.isEmpty() || CONFIRM.startsWith(s) || SETUP.startsWith(s) ? 0 : -1;
            buf.setLength(0);
            if (end < 0) log(who + "malformed message (" + s.length() + " chars) ignored, no answer");
            if (end <= 0) {
                buf.append(end == 0 ? s : "");
                return;
            }
            buf.append(s, end, s.length());
            if (ssid[0] == null) {
                log(who + "CONFIRM received");
            } else {
                log(who + "setup for Wi-Fi '" + ssid[0] + "' (password not logged)");
                out.write((deviceId + ",WMR500C").getBytes(UTF_8));
                out.flush();
            }
        }
    }

    /** Index after the setup command's ')', 0 if s stops early, -1 if malformed; ssid[0] = ssid. */
    private static int parseSetup(String s, String[] ssid) {
        int p = SETUP.length();
        for (int field = 0; field < 2; field++) {
            for (int i = p; i < p + 2; i++) {
                if (i >= s.length()) return 0;
                if (s.charAt(i) < '0' || s.charAt(i) > '9') return -1;
            }
            int len = Integer.parseInt(s.substring(p, p + 2));
            if (p + 2 + len >= s.length()) return 0;
            if (field == 0) ssid[0] = s.substring(p + 2, p + 2 + len);
            p += 2 + len;
            if (s.charAt(p++) != (field == 0 ? ',' : ')')) return -1;
        }
        return p;
    }

    public void connectComplete(boolean reconnect, String uri) {
        log("mqtt: connected to " + uri);
        mqttWork.execute(() -> { // again on each reconnect: the session is clean
            try {
                client.subscribe(new String[]{PREFIX + deviceId, "getStatus"}, new int[]{0, 0});
            } catch (MqttException e) {
                log("mqtt: subscribe failed: " + e.getMessage());
            }
        });
    }

    public void connectionLost(Throwable cause) {
        log("mqtt: connection lost: " + cause);
    }

    public void messageArrived(String topic, MqttMessage message) {
        String text = new String(message.getPayload(), UTF_8);
        mqttWork.execute(() -> {
            try {
                onMessage(topic, text);
            } catch (RuntimeException e) { // not JSON or not shaped as expected
                log("mqtt: ignored on " + topic + ": " + text + " (" + e + ")");
            }
        });
    }

    public void deliveryComplete(IMqttDeliveryToken token) {
    }

    private void onMessage(String topic, String text) {
        JsonObject msg = JsonParser.parseString(text).getAsJsonObject();
        String id = msg.get("id").getAsString();
        if (topic.equals("getStatus")) {
            if (id.equals(deviceId)) {
                publish("status/" + deviceId, obj("data", obj("online", new JsonPrimitive(true))));
            }
            return;
        }
        String command = msg.get("command").getAsString();
        if (!id.matches("[A-Za-z0-9-]+") || id.equals(deviceId)) throw new IllegalArgumentException("bad id");
        JsonObject data = msg.getAsJsonObject("data");
        JsonObject reply;
        switch (command) {
            case "getSettingStatus":
                reply = obj("4", obj("settings", readings.get("settings")));
                break;
            case "getInfo":
                reply = obj("2", obj("w8", readings.get("general")));
                break;
            case "getChannel1Status":
            case "getChannel2Status":
            case "getChannel3Status":
                char n = command.charAt(10);
                JsonObject indoor = obj("w8", readings.get("general"));
                indoor.add("w9", readings.get("indoor"));
                indoor.add("moonphase", readings.get("moonphase"));
                JsonObject status = obj("indoor", indoor);
                status.add("outdoor", obj("channel" + n, readings.getAsJsonObject("channels").get("channel" + n)));
                reply = obj(String.valueOf(5 + n - '0'), status);
                break;
            case "setSettings":
                JsonObject settings = readings.getAsJsonObject("settings");
                for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("settings").entrySet()) {
                    settings.add(e.getKey(), e.getValue());
                }
                log("mqtt: setSettings, settings now " + settings);
                reply = obj("5", obj("command", new JsonPrimitive(command)));
                break;
            case "updatefirmware":
                log("mqtt: updatefirmware from " + data.get("url") + ", md5 " + data.get("md5"));
                reply = obj("5", obj("command", new JsonPrimitive(command)));
                break;
            default:
                throw new IllegalArgumentException("unknown command");
        }
        publish(PREFIX + id, obj("data", reply));
    }

    private void publish(String topic, JsonObject body) {
        try {
            client.publish(topic, body.toString().getBytes(UTF_8), 0, false);
        } catch (MqttException e) {
            log("mqtt: publish to " + topic + " failed: " + e.getMessage());
        }
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static synchronized void log(String line) {
        System.out.println(line);
    }
}
