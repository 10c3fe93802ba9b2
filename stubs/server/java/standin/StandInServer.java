// Stand-in for the app's servers (backend api.php, video site, dictionary services), answering from the
// files in stubs/server/data; run by the host side only.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {
    private static final String JSON = "application/json; charset=utf-8", HTML = "text/html; charset=utf-8";
    private final Path data = Paths.get(System.getProperty("standin.data", "stubs/server/data"));
    private final HttpServer server;

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange x) throws IOException {
        String p = x.getRequestURI().getPath(), type = JSON, out = null;
        Map<String, String> q = form(x.getRequestURI().getRawQuery());
        boolean post = x.getRequestMethod().equals("POST");
        if (post) q.putAll(form(new BufferedReader(new InputStreamReader(x.getRequestBody(), UTF_8)).lines().collect(Collectors.joining())));
        if (p.equals("/api_belmedex/api.php")) out = json(m("HD_VIDEO", api(q)));
        else if (p.equals("/watch")) {
            type = HTML;
            out = watch(q.get("v"));
        } else if (p.equals("/api/timedtext")) {
            type = "text/xml; charset=utf-8";
            out = ttml(q.get("v"), q.get("lang"), q.get("tlang"));
        } else if (p.startsWith("/vi/") || p.startsWith("/images/")) {
            // Every thumbnail and image path gets the same image.png whatever id or name it asks
            // for, where the real image hosts serve a separate picture for each video.
            send(x, 200, "image/png", Files.readAllBytes(data.resolve("image.png")));
            return;
        } else if (p.equals("/gapi_v0_1/translate")) {
            out = json(result(words("glosbe.tsv", q.get("dest"), q.get("phrase"))));
        } else if (p.startsWith("/en/")) {
            type = HTML;
            String[] s = p.split("/");
            out = page(s[3], words("pages.tsv", s[2], s[3]));
        } else if (p.equals("/apiv1/api/looked-up"))
            out = json(result(post ? parse(q.get("html")) : words("server.tsv", q.get("lang"), q.get("word"))));
        if (out == null) send(x, 404, "text/plain", "Not found".getBytes(UTF_8));
        else send(x, 200, type, out.getBytes(UTF_8));
    }

    private static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length);
        x.getResponseBody().write(body);
        x.close();
    }

    // Rows of a tab-separated data file; lines starting with # name the columns.
    private List<String[]> rows(String name) throws IOException {
        List<String[]> r = new ArrayList<>();
        for (String l : Files.readAllLines(data.resolve(name), UTF_8))
            if (!l.isEmpty() && !l.startsWith("#")) r.add(l.split("\t", -1));
        return r;
    }

    private List<Object> api(Map<String, String> q) throws IOException {
        List<Object> out = new ArrayList<>();
        Map<String, String> cats = new HashMap<>();
        for (String[] c : rows("categories.tsv")) {
            cats.put(c[0], c[1]);
            out.add(m("cid", c[0], "category_name", c[1], "category_image", c[2]));
        }
        if (q.containsKey("cat_list")) return out;
        out.clear();
        List<Map<String, Object>> vs = new ArrayList<>();
        for (String[] v : rows("videos.tsv"))
            vs.add(m("id", v[0], "cat_id", v[1], "category_name", cats.get(v[1]), "video_type", v[2], "video_id", v[3],
                    "video_url", v[4].isEmpty() ? "https://www.youtube.com/watch?v=" + v[3] : v[4],
                    "video_thumbnail_b", v[5].isEmpty() ? "http://img.youtube.com/vi/" + v[3] + "/hqdefault.jpg" : v[5],
                    "video_title", v[6], "video_duration", v[7], "total_views", v[8], "video_description", v[9]));
        if (q.containsKey("all_videos")) {
            int from = (Integer.parseInt(q.getOrDefault("page", "1")) - 1) * 10;
            for (Map<String, Object> v : vs.subList(Math.min(from, vs.size()), Math.min(from + 10, vs.size()))) {
                v.put("num", vs.size());
                out.add(v);
            }
        } else if (q.containsKey("video_id")) {
            for (Map<String, Object> v : vs)
                if (v.get("id").equals(q.get("video_id"))) {
                    List<Object> rel = new ArrayList<>();
                    for (Map<String, Object> o : vs)
                        if (o != v && o.get("cat_id").equals(v.get("cat_id"))) {
                            Map<String, Object> r = new LinkedHashMap<>(o);
                            r.put("rel_vid", r.remove("id"));
                            r.remove("cat_id");
                            r.remove("video_description");
                            rel.add(r);
                        }
                    v.put("related", rel);
                    out.add(v);
                }
        } else {
            Map<String, Object> a = new LinkedHashMap<>();
            for (String[] r : rows("about.tsv")) a.put(r[0], r[1]);
            out.add(a);
        }
        return out;
    }

    private String watch(String id) throws IOException {
        String title = "YouTube";
        Map<String, Object> r = m("playabilityStatus", m("status", "ERROR", "reason", "Video unavailable"));
        for (String[] s : rows("site.tsv"))
            if (s[0].equals(id)) {
                title = s[1];
                List<Object> tracks = new ArrayList<>();
                for (String l : s[4].split(","))
                    tracks.add(m("baseUrl", "https://www.youtube.com/api/timedtext?v=" + id + "&lang=" + l, "languageCode", l));
                r = m("playabilityStatus", m("status", "OK"), "videoDetails", m("videoId", id, "title", title),
                        "streamingData", m("formats", streams(id, s[2]), "adaptiveFormats", streams(id, s[3])),
                        "captions", m("playerCaptionsTracklistRenderer", m("captionTracks", tracks)));
            }
        // The page holds only the player response script, while a YouTube watch page carries much
        // more markup and script around it.
        return "<html><head><title>" + esc(title) + "</title></head><body><script>var ytInitialPlayerResponse = "
                + json(r) + ";</script></body></html>";
    }

    /**
     * Every format is labelled video/mp4 and its URL carries only the id and quality, so none is
     * audio-only and none needs deciphering, unlike real player responses.
     */
    private static List<Object> streams(String id, String qualities) {
        List<Object> l = new ArrayList<>();
        for (String q : qualities.split(","))
            if (!q.isEmpty()) l.add(m("url", "https://www.youtube.com/videoplayback?v=" + id + "&q=" + q, "qualityLabel", q, "mimeType", "video/mp4"));
        return l;
    }

    // Rows of the video itself, else the shared "default" rows; with tlang its rows in that language.
    private String ttml(String v, String lang, String tlang) throws IOException {
        // Rows already written in the tlang language are served, where YouTube translates the
        // track on request; a language with no rows gives a track with no paragraphs.
        List<String[]> subs = rows("subtitles.tsv");
        String shown = tlang == null ? lang : tlang, base = "default";
        for (String[] s : subs) if (s[0].equals(v + "." + lang)) base = v;
        StringBuilder t = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><tt xmlns=\"http://www.w3.org/ns/ttml\" xml:lang=\""
                + shown + "\"><body><div>");
        for (String[] s : subs)
            if (s[0].equals(base + "." + shown))
                t.append("\n<p begin=\"").append(s[1]).append("\" end=\"").append(s[2]).append("\">").append(esc(s[3])).append("</p>");
        return t.append("</div></body></tt>\n").toString();
    }

    // Dictionary rows {kind, a, b} of a word: T = phrase a with meanings b (split by |), E = example a -> b.
    private List<String[]> words(String file, String lang, String word) throws IOException {
        List<String[]> r = new ArrayList<>();
        for (String[] s : rows(file))
            if (s[0].equals(lang) && s[1].equalsIgnoreCase(word)) r.add(Arrays.copyOfRange(s, 2, 5));
        return r;
    }

    private static Map<String, Object> result(List<String[]> rows) {
        List<Object> tuc = new ArrayList<>(), ex = new ArrayList<>();
        for (String[] r : rows)
            if (r[0].equals("E")) ex.add(m("first", r[1], "second", r[2]));
            else {
                Map<String, Object> t = m("phrase", m("text", r[1]));
                if (!r[2].isEmpty()) {
                    List<Object> ms = new ArrayList<>();
                    for (String s : r[2].split("\\|")) ms.add(m("text", s));
                    t.put("meanings", ms);
                }
                tuc.add(t);
            }
        return m("result", "ok", "tuc", tuc, "examples", ex);
    }

    private static String page(String word, List<String[]> rows) {
        if (rows.isEmpty()) return null;
        StringBuilder h = new StringBuilder("<html><head><title>" + esc(word) + "</title></head><body><h1>" + esc(word) + "</h1>\n");
        for (String[] r : rows)
            if (r[0].equals("E"))
                h.append("<div class=\"ex\"><p class=\"first\">").append(esc(r[1])).append("</p><p class=\"second\">").append(esc(r[2])).append("</p></div>\n");
            else {
                h.append("<div class=\"tr\"><h3 class=\"phrase\">").append(esc(r[1])).append("</h3><ul>");
                if (!r[2].isEmpty()) for (String s : r[2].split("\\|")) h.append("<li class=\"meaning\">").append(esc(s)).append("</li>");
                h.append("</ul></div>\n");
            }
        return h.append("</body></html>\n").toString();
    }

    // Reads the rows back out of a word page's html.
    private static List<String[]> parse(String html) {
        List<String[]> rows = new ArrayList<>();
        Matcher mt = Pattern.compile("<(h3|li|p) class=\"(\\w+)\">(.*?)</\\1>", Pattern.DOTALL).matcher(html);
        while (mt.find()) {
            String k = mt.group(2), s = unesc(mt.group(3));
            String[] last = rows.isEmpty() ? null : rows.get(rows.size() - 1);
            if (k.equals("phrase")) rows.add(new String[]{"T", s, ""});
            else if (k.equals("first")) rows.add(new String[]{"E", s, ""});
            else if (k.equals("second")) last[2] = s;
            else if (k.equals("meaning")) last[2] = last[2].isEmpty() ? s : last[2] + "|" + s;
        }
        return rows;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String unesc(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> r = new HashMap<>();
        if (s != null)
            for (String p : s.split("&")) {
                int i = p.indexOf('=');
                if (!p.isEmpty()) r.put(URLDecoder.decode(i < 0 ? p : p.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), "UTF-8"));
            }
        return r;
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    private static String json(Object o) {
        if (o instanceof Map) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) j.add(json(e.getKey()) + ":" + json(e.getValue()));
            return j.toString();
        }
        if (o instanceof List) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            for (Object e : (List<?>) o) j.add(json(e));
            return j.toString();
        }
        if (o instanceof Number) return o.toString();
        StringBuilder b = new StringBuilder("\"");
        for (char c : ((String) o).toCharArray())
            b.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return b.append('"').toString();
    }
}
