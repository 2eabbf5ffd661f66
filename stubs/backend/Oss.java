package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the backend stand-in: hands out object-storage credentials for the app's uploads.
 */
public class Oss {
    public static final String BUCKET = "doctor-files";

    Oss(Backend backend) {
        backend.route("/edocyun/edocyun-oss/oss/stsToken", c -> {
            Map<String, Object> policy = new LinkedHashMap<>();
            policy.put("StatusCode", "200");
            policy.put("AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            policy.put("AccessKeySecret", UUID.randomUUID().toString());
            policy.put("SecurityToken", UUID.randomUUID().toString());
            policy.put("Expiration", java.time.Instant.now().plusSeconds(3600).toString());
            policy.put("bucket", BUCKET);
            policy.put("endpoint", backend.url().replaceAll("/$", ""));
            policy.put("host", backend.url());
            return policy;
        });
    }
}
