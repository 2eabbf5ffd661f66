package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the backend stand-in: each doctor's user with the signing service (its id, and the
 * one-time code that lets a device register it) and the certificate step the CA screen reports;
 * the other certification steps, sent to the same path, go to Certification.
 */
public class Ca {
    private final Map<Integer, String> authCodes = new ConcurrentHashMap<>();
    private final Backend backend;

    Ca(Backend backend) {
        this.backend = backend;
        backend.route("/edocyun/edocyun-doctor/appDoctorInfo/CATrustUser", c -> {
            Accounts.Account account = backend.accounts.user(c);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("userId", msspId(account));
            user.put("authCode", authCodes.computeIfAbsent(account.userId, id -> UUID.randomUUID().toString()));
            return user;
        });
        backend.route("/edocyun/edocyun-doctor/appDoctorInfo/certification", c -> {
            Accounts.Account account = backend.accounts.user(c);
            Map<?, ?> step = c.json(Map.class);
            if (!step.containsKey("type")) {
                return backend.certification.submit(account, step);
            }
            if (!Double.valueOf(5).equals(step.get("type"))) {
                throw new Backend.Fail("500", "认证类型错误");
            }
            if (!msspId(account).equals(step.get("userId"))) {
                throw new Backend.Fail("500", "签名用户与医生不符");
            }
            backend.certification.record(account).fields.put("caMsspId", step.get("userId"));
            return null;
        });
    }

    /** Whether the doctor has reported the certificate step, so signs with the signing service. */
    public boolean certified(Accounts.Account account) {
        return backend.certification.record(account).fields.containsKey("caMsspId");
    }

    /** The doctor's user id with the signing service. */
    public static String msspId(Accounts.Account account) {
        return "mssp" + account.userId;
    }
}
