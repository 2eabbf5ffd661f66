package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's server, which is not to be had: a small HTTP server on 127.0.0.1 that
 * answers every path the app calls, as the app calls it. It keeps its state while it runs and
 * computes each answer from the requests it got. Every answer is the server's envelope
 * {"code", "msg", "data", "success"}; code "200" is success. The areas (accounts, doctors, ...)
 * each register their paths in the constructor.
 */
public class Backend {
    /** Answers one path: returns the envelope's data, or throws Fail for an error answer. */
    public interface Handler {
        Object handle(Call call) throws Fail;
    }

    /** An error answer: its code and message go back in the envelope. */
    public static class Fail extends Exception {
        final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A request as the server got it. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public String body = "";

        Call(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** A parameter the path needs: missing or empty is an error answer. */
        public String param(String name) throws Fail {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new Fail("500", name + "不能为空");
            }
            return value;
        }

        public <T> T json(Class<T> type) throws Fail {
            try {
                T value = GSON.fromJson(body, type);
                if (value == null) {
                    throw new Fail("500", "请求体不能为空");
                }
                return value;
            } catch (com.google.gson.JsonParseException e) {
                throw new Fail("500", "请求体格式错误");
            }
        }
    }

    static final Gson GSON = new Gson();
    private final HttpServer server;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    /** Every request seen, in order. */
    public final List<Call> calls = new CopyOnWriteArrayList<>();
    public final Accounts accounts = new Accounts(this);
    public final Oss oss = new Oss(this);
    public final Conversations conversations = new Conversations(this);
    public final Certification certification = new Certification(this);
    public final DoctorCenter doctorCenter = new DoctorCenter(this);
    public final Bank bank = new Bank(this);
    public final Patients patients = new Patients(this);
    public final Ca ca = new Ca(this);
    public final Prescriptions prescriptions = new Prescriptions(this);
    public final FollowUps followUps = new FollowUps(this);

    public Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.createContext("/" + Oss.BUCKET + "/", oss::serveObject);
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static Backend start() throws IOException {
        Backend backend = new Backend(0);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the app is pointed at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Logs what the server sends out of band, as an SMS gateway would deliver it. */
    void log(String line) {
        System.out.println("BACKEND " + line);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange.getRequestMethod(), exchange.getRequestURI().getPath());
        exchange.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(), v.get(0)));
        parseForm(exchange.getRequestURI().getRawQuery(), call.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = call.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), call.params);
        } else if (type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, call.params, call.files);
        } else {
            call.body = new String(body, StandardCharsets.UTF_8);
        }
        calls.add(call);
        Map<String, Object> envelope = new LinkedHashMap<>();
        int status = 200;
        Handler handler = routes.get(call.path);
        if (handler == null) {
            status = 404;
            envelope.put("code", "404");
            envelope.put("msg", "no such path: " + call.path);
        } else {
            try {
                Object data = handler.handle(call);
                envelope.put("code", "200");
                envelope.put("msg", "success");
                envelope.put("data", data);
                envelope.put("success", true);
            } catch (Fail fail) {
                envelope.put("code", fail.code);
                envelope.put("msg", fail.getMessage());
                envelope.put("success", false);
            } catch (RuntimeException e) {
                envelope.put("code", "500");
                envelope.put("msg", String.valueOf(e));
                envelope.put("success", false);
            }
        }
        Object data = envelope.get("data");
        boolean raw = data instanceof Raw;
        byte[] out = raw ? ((Raw) data).bytes : GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", raw ? ((Raw) data).contentType : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** What a handler returns to send a file as it is, not in an envelope. */
    public static class Raw {
        final byte[] bytes;
        final String contentType;

        public Raw(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
