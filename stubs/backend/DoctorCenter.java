package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the backend stand-in: the doctor's centre page, made from the account, what the
 * doctor's certification put on file and whether a bank card is bound, and the reason a refused
 * certification was refused.
 */
public class DoctorCenter {
    /** Refused certification. */
    public static final int REFUSED = 3;

    /** What the doctor's certification put on file, and the review's answer. */
    public static class Profile {
        public String hospitalName;
        public String departmentName;
        public String professionalName;
        public int status;
        public String refuseReason;
    }

    private final Map<Integer, Profile> profiles = new ConcurrentHashMap<>();

    DoctorCenter(Backend backend) {
        backend.route("/edocyun/edocyun-doctor/appDoctorCenter/doctorCenterInfoDTO", c -> {
            Accounts.Account doctor = backend.accounts.user(c);
            Profile profile = profile(doctor);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("userId", doctor.userId);
            info.put("doctorId", doctor.userId);
            info.put("name", doctor.name);
            info.put("avatar", doctor.avatar);
            info.put("hospitalName", profile.hospitalName);
            info.put("departmentName", profile.departmentName);
            info.put("professionalName", profile.professionalName);
            info.put("status", profile.status);
            info.put("isCompleteBankCard", !backend.bank.cards(doctor).isEmpty());
            return info;
        });
        backend.route("/edocyun/edocyun-doctor/wechatDoctorInfo/refuseReason", c -> {
            Profile profile = profile(backend.accounts.user(c));
            return profile.status == REFUSED ? profile.refuseReason : null;
        });
    }

    /** The doctor's profile, empty until certification fills it. */
    public Profile profile(Accounts.Account doctor) {
        return profiles.computeIfAbsent(doctor.userId, id -> new Profile());
    }
}
