/*
 * Stand-in for the app's backend server, which can't be had here: one HTTP process on this machine
 * serving the app's two hosts (member-app/ and rent-app/), the upload host (file/), the H5 pages,
 * stored files and the update APK. Start: main(args) (port from args[0], default 8080) or, from a
 * test, start(0). Tests read codes with smsCode(mobile, type) and imageCode().
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubServer {

    /** A business error: errcode and the message the app shows. */
    static class Biz extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Biz(int code, String msg) {
            super(msg);
            this.code = code;
        }

        Biz(String msg) {
            this(1, msg);
        }
    }

    /** One parsed request. */
    static class Req {
        String method, route;
        final Map<String, String> params = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();

        String get(String key) {
            return params.get(key);
        }

        String token() {
            String t = params.get("token");
            return Store.given(t) ? t.trim() : null;
        }
    }

    static class Upload {
        String filename;
        byte[] bytes;
    }

    /** What a handler answers: a status, a content type and the body. */
    static class Resp {
        int status = 200;
        String type;
        byte[] body;
        String location;

        static Resp of(String type, byte[] body) {
            Resp r = new Resp();
            r.type = type;
            r.body = body;
            return r;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Store store;
    final File fileDir;
    final Random random = new Random();
    private final HttpServer http;
    private final ExecutorService pool;
    private final Api api;
    private final Pages pages;

    private StubServer(int port) throws Exception {
        System.setProperty("java.awt.headless", "true");
        store = new Store(Store.findSeed());
        fileDir = Files.createTempDirectory("stubserver-files").toFile();
        fileDir.deleteOnExit();
        api = new Api(this);
        pages = new Pages(this);
        drawSeedImages();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.start();
    }

    // ---------------------------------------------------------------- start / stop / test accessors

    /** Starts a server on the port (0 = a free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start: " + e, e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.out.println("Stand-in server at " + s.baseUrl()
                + "  (run the app with -Dcyanrent.server=" + s.baseUrl() + ")");
    }

    /** http://127.0.0.1:PORT/ — the value of the app's system property cyanrent.server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        delete(fileDir);
    }

    private static void delete(File f) {
        File[] kids = f.listFiles();
        if (kids != null) {
            for (File k : kids) {
                delete(k);
            }
        }
        f.delete();
    }

    /** The SMS code last sent to the mobile for that purpose (type 2..7), or null. */
    public String smsCode(String mobile, int type) {
        synchronized (store) {
            Store.Sms s = store.sms.get(mobile + ":" + type);
            return s == null ? null : s.code;
        }
    }

    /** The text of the image code issued last, or null. */
    public String imageCode() {
        synchronized (store) {
            return store.lastImageCode;
        }
    }

    /** The versionCode app/getVersion.do offers (default from seed.json: 2). */
    public void setVersionCode(int versionCode) {
        synchronized (store) {
            store.versionCode = versionCode;
        }
    }

    /** The token of the user's newest login, or null (for tests that bypass the login screens). */
    public String tokenOf(String mobile) {
        synchronized (store) {
            Store.User u = store.userByMobile(mobile);
            String found = null;
            if (u != null) {
                for (Map.Entry<String, String> e : store.tokens.entrySet()) {
                    if (e.getValue().equals(u.id)) {
                        found = e.getKey();
                    }
                }
            }
            return found;
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void serve(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req req = parse(ex);
            synchronized (store) {
                resp = dispatch(req);
            }
            log(req, resp);
        } catch (Exception e) {
            e.printStackTrace();
            resp = Resp.of("text/plain;charset=UTF-8", ("server error: " + e).getBytes(StandardCharsets.UTF_8));
            resp.status = 500;
        }
        if (resp.location != null) {
            ex.getResponseHeaders().set("Location", resp.location);
        }
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(resp.body);
        }
    }

    private static void log(Req req, Resp resp) {
        String body = resp.type.startsWith("application/json") ? new String(resp.body, StandardCharsets.UTF_8) : resp.type;
        if (body.length() > 300) {
            body = body.substring(0, 300) + "...";
        }
        System.out.println("[stub] " + req.method + " " + req.route + " " + req.params + " -> " + resp.status + " " + body);
    }

    private Resp dispatch(Req req) {
        String r = req.route;
        if (r.equals("file/upload.do") || r.equals("file/pUpload.do")) {
            return json(api.upload(req, r.equals("file/pUpload.do")));
        }
        if (r.equals("user/imgCode.do")) {
            return Resp.of("image/png", api.imageCode());
        }
        if (r.startsWith("download/") && r.endsWith(".apk")) {
            return Resp.of("application/vnd.android.package-archive", api.apk(r));
        }
        if (pages.handles(r)) {
            return pages.page(req);
        }
        if (api.handles(r)) {
            Map<String, Object> env = new LinkedHashMap<>();
            try {
                Object result = api.call(req);
                env.put("errcode", 0);
                env.put("errmsg", "ok");
                if (result instanceof Api.Msg) {
                    env.put("errmsg", ((Api.Msg) result).text);
                } else if (result != null) {
                    env.put("result", result);
                }
            } catch (Biz b) {
                env.put("errcode", b.code);
                env.put("errmsg", b.getMessage());
            }
            return json(env);
        }
        File f = storedFile(r);
        if (f != null) {
            try {
                String type = r.endsWith(".png") ? "image/png" : r.endsWith(".jpg") || r.endsWith(".jpeg") ? "image/jpeg"
                        : "application/octet-stream";
                return Resp.of(type, Files.readAllBytes(f.toPath()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        Resp nf = Resp.of("text/plain;charset=UTF-8", ("not found: " + r).getBytes(StandardCharsets.UTF_8));
        nf.status = 404;
        return nf;
    }

    static Resp json(Object o) {
        return Resp.of("application/json;charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /** The stored file of a relative path, or null (paths never leave the file folder). */
    File storedFile(String rel) {
        if (rel.isEmpty() || rel.contains("..")) {
            return null;
        }
        File f = new File(fileDir, rel);
        return f.isFile() ? f : null;
    }

    /** Route = path with repeated slashes collapsed and the host prefix (member-app/, rent-app/) removed. */
    static String route(String rawPath) {
        String p = rawPath.replaceAll("/{2,}", "/");
        if (p.startsWith("/")) {
            p = p.substring(1);
        }
        for (String prefix : new String[]{"member-app/", "rent-app/"}) {
            if (p.startsWith(prefix)) {
                return p.substring(prefix.length());
            }
        }
        return p;
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.route = route(ex.getRequestURI().getRawPath() == null ? "/" : decode(ex.getRequestURI().getRawPath()));
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && type != null) {
            String lower = type.toLowerCase();
            if (lower.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), req.params);
            } else if (lower.startsWith("multipart/form-data")) {
                parseMultipart(type, body, req);
            }
        }
        return req;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                into.put(k, v);
            }
        }
    }

    private static void parseMultipart(String contentType, byte[] body, Req req) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) {
                boundary = part.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the next boundary
            String name = headerParam(headers, "name");
            String filename = headerParam(headers, "filename");
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            if (name != null) {
                if (filename != null) {
                    if (data.length > 0) {
                        Upload u = new Upload();
                        u.filename = filename;
                        u.bytes = data;
                        req.files.put(name, u);
                    }
                } else {
                    req.params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) {
                continue;
            }
            for (String part : line.split(";")) {
                part = part.trim();
                if (part.startsWith(key + "=")) {
                    return part.substring(key.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- images

    /** A PNG with the text drawn on it. */
    static byte[] png(String text, int w, int h, boolean noisy, Random random) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(noisy ? new Color(235, 240, 245) : new Color(0x2B, 0x9A, 0xD6));
        g.fillRect(0, 0, w, h);
        if (noisy) {
            for (int i = 0; i < 6; i++) {
                g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
                g.drawLine(random.nextInt(w), random.nextInt(h), random.nextInt(w), random.nextInt(h));
            }
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(12, h / 2)));
        int x = Math.max(4, (w - g.getFontMetrics().stringWidth(text)) / 2);
        g.setColor(noisy ? new Color(40, 60, 120) : Color.WHITE);
        g.drawString(text, x, h / 2 + g.getFontMetrics().getAscent() / 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Every seed/ path that seed.json refers to becomes a stored PNG. */
    private void drawSeedImages() throws IOException {
        java.util.List<String> paths = new java.util.ArrayList<>();
        for (Store.User u : store.users) {
            paths.add(u.headerImg);
            paths.add(u.licenceImg);
        }
        for (Store.RentOut r : store.rentOuts) {
            paths.addAll(r.photos);
        }
        for (Store.Certificate c : store.certificates) {
            paths.add(c.certImgUrl);
        }
        for (String p : paths) {
            if (Store.given(p) && p.startsWith("seed/")) {
                File f = new File(fileDir, p);
                f.getParentFile().mkdirs();
                String label = p.substring(5, p.lastIndexOf('.'));
                Files.write(f.toPath(), png(label, 320, 240, false, random));
            }
        }
    }
}
