// Stand-in for the app's backend (not obtainable here): a small working server on 127.0.0.1 that
// answers every address in UrlConstant from in-memory state seeded from seed.json.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Routes by path only (every host of the app is pointed here), so each address of UrlConstant maps
 * to one route below. Start in-process with {@link #start(int)} or alone with {@link #main}.
 */
public final class StubServer {

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(path.replace("{id}", "([^/]+)"));
            this.handler = handler;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final List<Route> routes = new ArrayList<Route>();
    final Store store;
    private final String baseUrl;

    private StubServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new Store(baseUrl);
        Accounts.register(this);
        Catalog catalog = Catalog.register(this);
        Orders.register(this);
        Mine.register(this, catalog);
        route("GET", "/img/.*", r -> image(r.path));
        route("GET", "/up/{id}", r -> store.upload(r.args[0]));
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::dispatch);
        http.start();
    }

    /** Starts a server on the port (0 = any free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    /** "http://127.0.0.1:PORT" */
    public String baseUrl() {
        return baseUrl;
    }

    /** The SMS code last sent to the phone and not used yet (what its owner reads), or null. */
    public String smsCode(String phone) {
        return store.smsCodes.get(phone);
    }

    /** The feedback received so far, oldest first, each as its JSON text. */
    public List<String> feedback() {
        synchronized (store) {
            List<String> out = new ArrayList<String>();
            for (JSONObject fb : store.feedback)
                out.add(fb.toString());
            return out;
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastDone = System.nanoTime();

    /** How long no request has been in hand (0 while one is), so a host can tell when replies are all out. */
    public long idleMs() {
        return inFlight.get() > 0 ? 0 : (System.nanoTime() - lastDone) / 1000000;
    }

    private void dispatch(HttpExchange ex) {
        inFlight.incrementAndGet();
        try {
            answer(ex);
        } finally {
            lastDone = System.nanoTime();
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) {
        Object out;
        int status = 200;
        try {
            Req r = new Req(ex, baseUrl);
            Route found = null;
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(r.path);
                if (!m.matches())
                    continue;
                pathKnown = true;
                if (route.method != null && !route.method.equals(r.method))
                    continue;
                String[] args = new String[m.groupCount()];
                for (int i = 0; i < args.length; i++)
                    args[i] = m.group(i + 1);
                r.args = args;
                found = route;
                break;
            }
            if (found == null) {
                status = pathKnown ? 405 : 404;
                out = Req.fail(status, (pathKnown ? "不支持的请求方式 " : "没有这个地址 ") + r.method + " " + r.path);
            } else {
                try {
                    synchronized (store) {
                        out = found.handler.handle(r);
                    }
                } catch (Req.ApiError e) {
                    out = Req.fail(e.code, e.getMessage());
                }
            }
            log(r.method + " " + ex.getRequestURI() + " -> " + summary(out));
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = Req.fail(500, "服务器错误: " + e);
        }
        try {
            byte[] bytes;
            String type;
            if (out instanceof Req.Raw) {
                Req.Raw raw = (Req.Raw) out;
                status = raw.status;
                bytes = raw.bytes;
                type = raw.contentType;
            } else {
                bytes = String.valueOf(out).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            OutputStream os = ex.getResponseBody();
            os.write(bytes);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static String summary(Object out) {
        if (out instanceof Req.Raw)
            return ((Req.Raw) out).contentType;
        String s = String.valueOf(out);
        return s.length() > 160 ? s.substring(0, 160) + "…" : s;
    }

    static void log(String line) {
        if (!Boolean.getBoolean("stubserver.quiet"))
            System.out.println("[stub-server] " + line);
    }

    /** A small PNG for any /img/* path, coloured from the name so pictures differ. */
    private static Req.Raw image(String path) throws Exception {
        String name = path.replaceAll("[@|].*$", "");
        int h = name.hashCode(), size = 96;
        byte[] raw = new byte[size * (size * 3 + 1)];
        int i = 0;
        for (int y = 0; y < size; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < size; x++) {
                int dx = x - size / 2, dy = y - size / 2;
                boolean dot = dx * dx + dy * dy < (size / 5) * (size / 5);
                raw[i++] = (byte) (dot ? 255 : 120 + (h & 0x7f));
                raw[i++] = (byte) (dot ? 255 : 120 + ((h >> 8) & 0x7f));
                raw[i++] = (byte) (dot ? 255 : 120 + ((h >> 16) & 0x7f));
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13);
        ihdr.putInt(size).putInt(size).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(out, "IHDR", ihdr.array());
        java.io.ByteArrayOutputStream z = new java.io.ByteArrayOutputStream();
        java.util.zip.DeflaterOutputStream dz = new java.util.zip.DeflaterOutputStream(z);
        dz.write(raw);
        dz.close();
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return new Req.Raw(200, "image/png", out.toByteArray());
    }

    private static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        java.io.DataOutputStream d = new java.io.DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        StubServer s = start(port);
        System.out.println("stub server listening on " + s.baseUrl());
        System.out.println("demo account: " + s.store.demoAccountText());
    }
}
