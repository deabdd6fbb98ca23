package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the app's API server, which cannot be had here. A small HTTP server (the JDK's
 * HttpServer) on 127.0.0.1:{@link #PORT} with its state in memory, seeded from
 * stubserver/seed.json (stubs/resources).
 * <ul>
 * <li>"{prefix}m/" (the prefix is the release type's path: "/", "/debug/", "/test/"): the API named
 * by the "api" parameter (query and form), answered by the handler ApiRegistry names, as
 * {"code":0,"msg":"ok","data":...} or {"code":1,"msg":"<reason>"}.</li>
 * <li>any other path: a plain file, put with {@link #putFile} or found on the class path under
 * stubserver/www (e.g. /upgrade/manifest.json).</li>
 * </ul>
 * Tests and the example use {@link #start()}, {@link #get()} and {@link #reset()}.
 */
public final class ApiServer {
    public static final int PORT = 18765;
    /** Lets a second class loader (another Robolectric sandbox) take the port over. */
    private static final String RUNNING_KEY = "stubserver.ApiServer.running";

    private static ApiServer sInstance;

    private final Gson mGson = new Gson();
    private final HttpServer mServer;
    private final Map<String, ApiHandler> mHandlers = new HashMap<>();
    private final Map<String, byte[]> mFiles = new HashMap<>();
    private final Map<String, JsonObject> mAccounts = new HashMap<>();
    private final Map<String, List<JsonObject>> mRecords = new HashMap<>();
    private final Map<String, Integer> mCounts = new HashMap<>();
    private final Map<String, String> mFailNext = new HashMap<>();
    private JsonObject mSeed;
    private String mLastPath;

    /**
     * Starts the server once; later calls return the running one.
     */
    public static synchronized ApiServer start() {
        if (sInstance == null) {
            Object running = System.getProperties().get(RUNNING_KEY);
            if (running instanceof HttpServer) {
                ((HttpServer) running).stop(0);
            }
            try {
                sInstance = new ApiServer();
            } catch (IOException e) {
                throw new IllegalStateException("port " + PORT + " is taken", e);
            }
            System.getProperties().put(RUNNING_KEY, sInstance.mServer);
        }
        return sInstance;
    }

    public static synchronized ApiServer get() {
        return sInstance;
    }

    private ApiServer() throws IOException {
        reset();
        ApiRegistry.registerAll(this);
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        mServer.start();
    }

    /**
     * Back to the seed: accounts, records, counts and put files are dropped.
     */
    public synchronized void reset() {
        try (Reader reader = new InputStreamReader(
                ApiServer.class.getResourceAsStream("/stubserver/seed.json"), StandardCharsets.UTF_8)) {
            mSeed = new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        mAccounts.clear();
        mRecords.clear();
        mCounts.clear();
        mFailNext.clear();
        mFiles.clear();
        mLastPath = null;
        for (Map.Entry<String, JsonElement> entry : mSeed.getAsJsonObject("accounts").entrySet()) {
            mAccounts.put("token:" + entry.getKey(), entry.getValue().getAsJsonObject());
        }
    }

    public synchronized void register(ApiHandler handler, String... apis) {
        for (String api : apis) {
            mHandlers.put(api, handler);
        }
    }

    /**
     * The seed data, a section per area (e.g. seed().getAsJsonObject("ads")). Read it, don't change it.
     */
    public synchronized JsonObject seed() {
        return mSeed;
    }

    /**
     * An account's live state by key ("token:<token>" or "did:<device id>").
     */
    public synchronized JsonObject account(String key) {
        JsonObject account = mAccounts.get(key);
        if (account == null) {
            account = mSeed.getAsJsonObject("newAccount").deepCopy();
            mAccounts.put(key, account);
        }
        return account;
    }

    public synchronized void record(String name, JsonObject entry) {
        records(name).add(entry);
    }

    /**
     * What was recorded under name, oldest first (live list; empty when nothing was).
     */
    public synchronized List<JsonObject> records(String name) {
        List<JsonObject> list = mRecords.get(name);
        if (list == null) {
            list = new ArrayList<>();
            mRecords.put(name, list);
        }
        return list;
    }

    public synchronized int increment(String counter) {
        int count = count(counter) + 1;
        mCounts.put(counter, count);
        return count;
    }

    public synchronized int count(String counter) {
        Integer count = mCounts.get(counter);
        return count == null ? 0 : count;
    }

    /**
     * The next call of api answers an error with reason (as a server fault would), until the next reset.
     */
    public synchronized void failNext(String api, String reason) {
        mFailNext.put(api, reason);
    }

    /**
     * Serves data at path (e.g. "/upgrade/bundle.so") until the next reset.
     */
    public synchronized void putFile(String path, byte[] data) {
        mFiles.put(path, data);
    }

    /**
     * The path of the last request, e.g. "/test/m/".
     */
    public synchronized String lastPath() {
        return mLastPath;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String contentType;
        int status = 200;
        synchronized (this) {
            mLastPath = path;
            if (path.endsWith("/m/")) {
                Map<String, String> params = new HashMap<>();
                parseForm(exchange.getRequestURI().getRawQuery(), params);
                parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
                body = mGson.toJson(answer(new ApiRequest(this, params))).getBytes(StandardCharsets.UTF_8);
                contentType = "application/json; charset=utf-8";
            } else {
                body = mFiles.get(path);
                if (body == null) {
                    try (InputStream in = ApiServer.class.getResourceAsStream("/stubserver/www" + path)) {
                        body = in == null ? null : readAll(in);
                    }
                }
                if (body == null) {
                    status = 404;
                    body = new byte[0];
                }
                contentType = path.endsWith(".json") ? "application/json" : path.endsWith(".png") ? "image/png"
                        : path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
            }
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(ApiRequest request) {
        JsonObject result = new JsonObject();
        ApiHandler handler = mHandlers.get(request.api());
        try {
            if (handler == null) {
                throw new ApiHandler.Failure("未知接口：" + request.api());
            }
            if (mFailNext.containsKey(request.api())) {
                throw new ApiHandler.Failure(mFailNext.remove(request.api()));
            }
            JsonElement data = mGson.toJsonTree(handler.handle(request));
            result.addProperty("code", 0);
            result.addProperty("msg", "ok");
            result.add("data", data);
        } catch (ApiHandler.Failure e) {
            result.addProperty("code", 1);
            result.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            result.addProperty("code", 500);
            result.addProperty("msg", e.toString());
        }
        return result;
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
