// Stands in for the IPTV panel server that the app talks to: player_api.php, xmltv.php, the
// live/movie/series stream URLs and the image URLs. Every answer is computed from data.json (next to
// this file) and the request: credentials and expiry are checked, lists are filtered by category,
// the EPG is built around the current time, unknown ids get 404, streams are a few bytes of empty
// MPEG-TS (there is no video), and images are plain solid-colour PNGs.
package com.torvarex.player.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StandInServer {

    /** The data file, relative to the project root (only .java files of this source root are compiled). */
    static final String DATA_FILE = "stubs/server/com/torvarex/player/server/data.json";
    private static final int DAY = 86400;
    private static final int[] COLOURS = {0x1E88E5, 0xE53935, 0x43A047, 0xFB8C00, 0x8E24AA, 0x00897B, 0x6D4C41, 0x3949AB};

    private final JsonObject data;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private volatile long epgShift;

    private StandInServer(int port) throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("data.json");
        if (in == null) in = Files.newInputStream(Paths.get(DATA_FILE));
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Starts the server on the given port (0 = a free one). */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    /** Every request so far, as "METHOD /path?query" (plus " body" for a POST form). */
    public List<String> requests() {
        synchronized (requests) { return new ArrayList<>(requests); }
    }

    /** Moves every EPG slot the given seconds later (by default slots start at whole multiples of their length). */
    public void shiftEpg(long seconds) { epgShift = seconds; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("IPTV server stand-in at " + server.url());
        for (JsonElement a : server.data.getAsJsonArray("accounts")) {
            JsonObject account = a.getAsJsonObject();
            System.out.println("  account " + str(account, "username") + " / " + str(account, "password")
                    + (active(account) ? " (active)" : " (expired)"));
        }
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body));
            Map<String, String> params = params(query);
            params.putAll(params(body));
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "127.0.0.1:" + port();
            String[] parts = path.split("/");
            if (path.equals("/player_api.php")) {
                api(ex, params, host);
            } else if (path.equals("/xmltv.php")) {
                xmltv(ex, params);
            } else if (path.matches("/images/[\\w-]+\\.png")) {
                String name = parts[2].substring(0, parts[2].length() - 4);
                boolean wide = name.startsWith("backdrop") || name.startsWith("ep_");
                send(ex, 200, "image/png", png(wide ? 320 : 120, wide ? 180 : 160, COLOURS[Math.floorMod(name.hashCode(), COLOURS.length)]));
            } else if (parts.length == 5 && parts[1].matches("live|movie|series") && parts[4].contains(".")) {
                stream(ex, parts[1], parts[2], parts[3], parts[4]);
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---- player_api.php ----

    private void api(HttpExchange ex, Map<String, String> p, String host) throws IOException {
        JsonObject account = account(p.get("username"), p.get("password"));
        String action = p.getOrDefault("action", "");
        JsonObject refused = new JsonObject();
        refused.add("user_info", new JsonObject());
        refused.getAsJsonObject("user_info").addProperty("auth", 0);
        if (action.isEmpty()) {
            json(ex, 200, account == null ? refused : login(account, host), host);
            return;
        }
        if (account == null || !active(account)) {
            json(ex, 401, refused, host);
            return;
        }
        String category = p.get("category_id");
        JsonElement out;
        switch (action) {
            case "get_live_categories": case "get_vod_categories": case "get_series_categories":
                out = data.get(action.substring(4)); break;
            case "get_live_streams": out = list("live_streams", category, ""); break;
            case "get_vod_streams": out = list("vod_streams", category, "info"); break;
            case "get_series": out = list("series", category, "seasons"); break;
            case "get_vod_info": out = vodInfo(p.get("vod_id")); break;
            case "get_series_info": out = seriesInfo(p.get("series_id")); break;
            default: out = null;
        }
        if (out == null) send(ex, 404, "application/json", "[]".getBytes(StandardCharsets.UTF_8));
        else json(ex, 200, out, host);
    }

    private JsonObject login(JsonObject account, String host) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject user = new JsonObject();
        user.addProperty("username", str(account, "username"));
        user.addProperty("password", str(account, "password"));
        user.addProperty("message", "");
        user.addProperty("auth", 1);
        user.addProperty("status", active(account) ? "Active" : "Expired");
        user.addProperty("exp_date", String.valueOf(dayOffset(account, "exp_days")));
        user.addProperty("is_trial", str(account, "is_trial"));
        // Always "0" here, whatever is connected, whereas a real panel reports the account's open
        // connections in this field.
        user.addProperty("active_cons", "0");
        user.addProperty("created_at", String.valueOf(dayOffset(account, "created_days")));
        user.addProperty("max_connections", str(account, "max_connections"));
        JsonArray formats = new JsonArray();
        formats.add("m3u8");
        formats.add("ts");
        user.add("allowed_output_formats", formats);
        String zone = str(data.getAsJsonObject("server"), "timezone");
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time.setTimeZone(TimeZone.getTimeZone(zone));
        JsonObject server = new JsonObject();
        server.addProperty("url", host.replaceAll(":\\d+$", ""));
        server.addProperty("port", host.matches(".*:\\d+") ? host.replaceAll(".*:", "") : "80");
        server.addProperty("https_port", "");
        server.addProperty("server_protocol", "http");
        server.addProperty("timezone", zone);
        server.addProperty("timestamp_now", now);
        server.addProperty("time_now", time.format(new Date(now * 1000)));
        JsonObject out = new JsonObject();
        out.add("user_info", user);
        out.add("server_info", server);
        return out;
    }

    private JsonArray list(String key, String category, String drop) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(key)) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            if (category != null && !category.isEmpty() && !category.equals(str(item, "category_id"))) continue;
            item.remove(drop);
            out.add(item);
        }
        return out;
    }

    private JsonObject vodInfo(String id) {
        JsonObject movie = find("vod_streams", "stream_id", id);
        if (movie == null) return null;
        JsonObject info = movie.getAsJsonObject("info").deepCopy();
        info.addProperty("name", str(movie, "name"));
        info.addProperty("movie_image", str(movie, "stream_icon"));
        info.addProperty("cover_big", str(movie, "stream_icon"));
        info.addProperty("actors", str(info, "cast"));
        JsonObject movieData = new JsonObject();
        for (String k : new String[]{"stream_id", "name", "added", "category_id", "container_extension", "custom_sid", "direct_source"})
            movieData.add(k, movie.get(k));
        JsonObject out = new JsonObject();
        out.add("info", info);
        out.add("movie_data", movieData);
        return out;
    }

    private JsonObject seriesInfo(String id) {
        JsonObject series = find("series", "series_id", id);
        if (series == null) return null;
        JsonObject info = series.deepCopy();
        for (String k : new String[]{"seasons", "num", "series_id"}) info.remove(k);
        JsonArray seasons = new JsonArray();
        JsonObject episodes = new JsonObject();
        for (JsonElement s : series.getAsJsonArray("seasons")) {
            JsonObject season = s.getAsJsonObject();
            int number = season.get("season_number").getAsInt();
            JsonArray list = season.getAsJsonArray("episodes");
            JsonObject seasonOut = new JsonObject();
            seasonOut.addProperty("air_date", str(season, "air_date"));
            seasonOut.addProperty("episode_count", list.size());
            seasonOut.addProperty("id", number);
            seasonOut.addProperty("name", "Season " + number);
            seasonOut.addProperty("overview", "");
            seasonOut.addProperty("season_number", number);
            seasonOut.addProperty("cover", str(series, "cover"));
            seasonOut.addProperty("cover_big", str(series, "cover"));
            seasons.add(seasonOut);
            JsonArray episodeList = new JsonArray();
            for (int i = 0; i < list.size(); i++) {
                JsonObject episode = list.get(i).getAsJsonObject();
                int minutes = Integer.parseInt(str(series, "episode_run_time"));
                JsonObject episodeInfo = new JsonObject();
                episodeInfo.addProperty("movie_image", "{base}images/ep_" + str(episode, "id") + ".png");
                episodeInfo.addProperty("plot", str(episode, "plot"));
                episodeInfo.addProperty("releasedate", str(season, "air_date"));
                episodeInfo.addProperty("rating", str(series, "rating"));
                episodeInfo.addProperty("name", str(episode, "title"));
                episodeInfo.addProperty("duration_secs", minutes * 60);
                episodeInfo.addProperty("duration", String.format("%02d:%02d:00", minutes / 60, minutes % 60));
                JsonObject out = new JsonObject();
                out.addProperty("id", str(episode, "id"));
                out.addProperty("episode_num", i + 1);
                out.addProperty("title", String.format("%s - S%02dE%02d - %s", str(series, "name"), number, i + 1, str(episode, "title")));
                out.addProperty("container_extension", "mp4");
                out.add("info", episodeInfo);
                out.addProperty("custom_sid", "");
                out.addProperty("added", str(series, "last_modified"));
                out.addProperty("season", number);
                out.addProperty("direct_source", "");
                episodeList.add(out);
            }
            episodes.add(String.valueOf(number), episodeList);
        }
        JsonObject out = new JsonObject();
        out.add("seasons", seasons);
        out.add("info", info);
        out.add("episodes", episodes);
        return out;
    }

    // ---- xmltv.php ----

    private void xmltv(HttpExchange ex, Map<String, String> p) throws IOException {
        JsonObject account = account(p.get("username"), p.get("password"));
        if (account == null || !active(account)) {
            send(ex, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss Z");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis() / 1000;
        StringBuilder channels = new StringBuilder(), programmes = new StringBuilder();
        JsonObject epg = data.getAsJsonObject("epg");
        for (JsonElement e : data.getAsJsonArray("live_streams")) {
            JsonObject channel = e.getAsJsonObject();
            String id = str(channel, "epg_channel_id");
            if (!epg.has(id)) continue;
            channels.append("  <channel id=\"").append(xml(id)).append("\"><display-name>").append(xml(str(channel, "name")))
                    .append("</display-name></channel>\n");
            JsonObject guide = epg.getAsJsonObject(id);
            JsonArray titles = guide.getAsJsonArray("titles");
            long slot = guide.get("slot_minutes").getAsLong() * 60;
            // The guide is generated here rather than stored. Slots run from the slot boundary at
            // or before three hours ago to six hours ahead, and titles repeat in their listed
            // order. A real panel serves the programmes it has loaded.
            for (long start = (now - 3 * 3600 - epgShift) / slot * slot + epgShift; start < now + 6 * 3600; start += slot) {
                String title = titles.get((int) (((start - epgShift) / slot) % titles.size())).getAsString();
                programmes.append("  <programme start=\"").append(format.format(new Date(start * 1000)))
                        .append("\" stop=\"").append(format.format(new Date((start + slot) * 1000)))
                        .append("\" channel=\"").append(xml(id)).append("\"><title>").append(xml(title))
                        .append("</title><desc>").append(xml(title + " on " + str(channel, "name"))).append("</desc></programme>\n");
            }
        }
        String doc = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"stand-in\">\n" + channels + programmes + "</tv>\n";
        send(ex, 200, "application/xml", doc.getBytes(StandardCharsets.UTF_8));
    }

    // ---- streams ----

    private void stream(HttpExchange ex, String type, String user, String pass, String file) throws IOException {
        JsonObject account = account(URLDecoder.decode(user, StandardCharsets.UTF_8), URLDecoder.decode(pass, StandardCharsets.UTF_8));
        if (account == null || !active(account)) {
            send(ex, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String id = file.substring(0, file.lastIndexOf('.'));
        String ext = file.substring(file.lastIndexOf('.') + 1);
        boolean known = type.equals("live") ? find("live_streams", "stream_id", id) != null
                : type.equals("movie") ? find("vod_streams", "stream_id", id) != null : episodeExists(id);
        if (!known) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else if (ext.equals("m3u8")) {
            // Always a one-segment playlist closed by #EXT-X-ENDLIST, even for live channels.
            // Under HLS a live playlist has no ENDLIST tag and keeps gaining segments.
            String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:10.0,\n" + id + ".ts\n#EXT-X-ENDLIST\n";
            send(ex, 200, "application/vnd.apple.mpegurl", playlist.getBytes(StandardCharsets.UTF_8));
        } else {
            byte[] ts = new byte[188 * 8]; // empty MPEG-TS: null packets only
            for (int i = 0; i < ts.length; i += 188) {
                ts[i] = 0x47; ts[i + 1] = 0x1F; ts[i + 2] = (byte) 0xFF; ts[i + 3] = 0x10;
                java.util.Arrays.fill(ts, i + 4, i + 188, (byte) 0xFF);
            }
            send(ex, 200, "video/mp2t", ts);
        }
    }

    private boolean episodeExists(String id) {
        for (JsonElement s : data.getAsJsonArray("series"))
            for (JsonElement season : s.getAsJsonObject().getAsJsonArray("seasons"))
                for (JsonElement e : season.getAsJsonObject().getAsJsonArray("episodes"))
                    if (str(e.getAsJsonObject(), "id").equals(id)) return true;
        return false;
    }

    // ---- helpers ----

    private JsonObject account(String user, String pass) {
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "username").equals(user) && str(a, "password").equals(pass)) return a;
        }
        return null;
    }

    /** Unix seconds of today's midnight (UTC) plus the account's day offset. */
    private static long dayOffset(JsonObject account, String key) {
        return (System.currentTimeMillis() / 1000 / DAY + account.get(key).getAsLong()) * DAY;
    }

    private static boolean active(JsonObject account) {
        return dayOffset(account, "exp_days") > System.currentTimeMillis() / 1000;
    }

    private JsonObject find(String key, String idField, String id) {
        for (JsonElement e : data.getAsJsonArray(key))
            if (str(e.getAsJsonObject(), idField).equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, String> params(String form) {
        Map<String, String> out = new HashMap<>();
        if (form == null || form.isEmpty()) return out;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void json(HttpExchange ex, int code, JsonElement body, String host) throws IOException {
        send(ex, code, "application/json", body.toString().replace("{base}", "http://" + host + "/").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /** A w x h PNG of one solid colour, written by hand (no AWT). */
    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            byte[] row = new byte[1 + 3 * w];
            for (int x = 0; x < w; x++) {
                row[1 + 3 * x] = (byte) (rgb >> 16); row[2 + 3 * x] = (byte) (rgb >> 8); row[3 + 3 * x] = (byte) rgb;
            }
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(header);
        hd.writeInt(w); hd.writeInt(h); hd.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
