package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the backend stand-in: the doctor's centre page, made from the account, what the
 * doctor's certification put on file (Certification) and whether a bank card is bound.
 */
public class DoctorCenter {
    /** Refused certification. */
    public static final int REFUSED = 3;

    DoctorCenter(Backend backend) {
        backend.route("/edocyun/edocyun-doctor/appDoctorCenter/doctorCenterInfoDTO", c -> {
            Accounts.Account doctor = backend.accounts.user(c);
            Certification.Record record = backend.certification.record(doctor);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("userId", doctor.userId);
            info.put("doctorId", doctor.userId);
            info.put("name", doctor.name);
            info.put("avatar", doctor.avatar);
            info.put("hospitalName", record.fields.get("hospitalName"));
            info.put("departmentName", record.fields.get("departmentName"));
            info.put("professionalName", record.fields.get("professionalName"));
            info.put("status", record.status);
            info.put("isCompleteBankCard", !backend.bank.cards(doctor).isEmpty());
            return info;
        });
    }
}
