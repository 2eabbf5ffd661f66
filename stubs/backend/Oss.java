/*
 * The stsToken route hands out random credentials and remembers only the security token;
 * serveObject stores a PUT body under the path after the bucket and returns it on GET, and object
 * reads an upload back from its URL.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the backend stand-in: hands out object-storage credentials for the app's uploads, and is
 * the object storage itself: it keeps the objects put with those credentials and gives them back.
 * An IP endpoint makes the storage SDK use path-style URLs, /bucket/object.
 */
public class Oss {
    public static final String BUCKET = "doctor-files";
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();

    Oss(Backend backend) {
        backend.route("/edocyun/edocyun-oss/oss/stsToken", c -> {
            Map<String, Object> policy = new LinkedHashMap<>();
            policy.put("StatusCode", "200");
            policy.put("AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            policy.put("AccessKeySecret", UUID.randomUUID().toString());
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            policy.put("SecurityToken", token);
            policy.put("Expiration", java.time.Instant.now().plusSeconds(3600).toString());
            policy.put("bucket", BUCKET);
            policy.put("endpoint", backend.url().replaceAll("/$", ""));
            policy.put("host", backend.url());
            return policy;
        });
    }

    /** The stored object a URL of this storage names, or null. */
    public byte[] object(String url) {
        int at = url == null ? -1 : url.indexOf("/" + BUCKET + "/");
        return at < 0 ? null : objects.get(url.substring(at + BUCKET.length() + 2));
    }

    /** PUT stores an object (for holders of a handed-out token), GET gives it back. */
    void serveObject(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring(BUCKET.length() + 2);
        byte[] out;
        int status = 200;
        if ("PUT".equals(exchange.getRequestMethod())) {
            // Only a handed-out security token is checked here; unlike the real object storage,
            // the request signature and the Expiration sent with it are never verified.
            if (!tokens.contains(String.valueOf(exchange.getRequestHeaders().getFirst("x-oss-security-token")))) {
                status = 403;
                out = error("InvalidAccessKeyId", "The security token you provided is invalid.");
            } else {
                byte[] body = Backend.readAll(exchange.getRequestBody());
                objects.put(key, body);
                types.put(key, String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
                exchange.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                out = new byte[0];
            }
        } else if (objects.containsKey(key)) {
            out = objects.get(key);
            exchange.getResponseHeaders().set("Content-Type", types.get(key));
        } else {
            status = 404;
            out = error("NoSuchKey", "The specified key does not exist.");
        }
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] error(String code, String message) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId></Error>").getBytes(StandardCharsets.UTF_8);
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
