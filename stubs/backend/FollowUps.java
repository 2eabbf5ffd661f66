/*
 * Stores one case map per doctor and patient under the key userId/patientId. save creates it once
 * and refuses a second; update finds it by id among the calling doctor's cases and overwrites its
 * text fields; detail returns it, or a map holding just the patientId.
 */
package backend;

import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the backend stand-in: each doctor's follow-up case of a patient (the histories and
 * examinations), one per doctor and patient, created once and then updated.
 */
public class FollowUps {
    static final List<String> TEXTS = List.of("historyPresentIllness", "pastHistory", "personalHistory", "familyHistory",
            "physicalExamination", "supplementaryExamination", "handlingOpinions");
    /** By doctor's user id and patient id. */
    private final Map<String, Map<String, Object>> cases = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();

    FollowUps(Backend backend) {
        String path = "/edocyun/edocyun-doctor/followcase/";
        backend.route(path + "detail", c -> {
            Accounts.Account doctor = backend.accounts.user(c);
            long patientId = Long.parseLong(c.param("patientId"));
            // a patient without a case yet gets an empty one, not yet created
            return cases.getOrDefault(doctor.userId + "/" + patientId, Map.of("patientId", patientId));
        });
        backend.route(path + "save", c -> {
            Accounts.Account doctor = backend.accounts.user(c);
            Map<?, ?> sent = c.json(Map.class);
            if (!(sent.get("patientId") instanceof Number)) {
                throw new Backend.Fail("500", "patientId不能为空");
            }
            long patientId = ((Number) sent.get("patientId")).longValue();
            String key = doctor.userId + "/" + patientId;
            if (cases.containsKey(key)) {
                throw new Backend.Fail("500", "随访病历已存在");
            }
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("id", ids.incrementAndGet());
            record.put("doctorId", doctor.userId);
            record.put("patientId", patientId);
            record.put("enable", true);
            record.put("createTime", LocalDateTime.now().format(Prescriptions.TIME));
            copyTexts(sent, record);
            cases.put(key, record);
            return null;
        });
        backend.route(path + "update", c -> {
            Accounts.Account doctor = backend.accounts.user(c);
            Map<?, ?> sent = c.json(Map.class);
            Map<String, Object> record = cases.values().stream()
                    .filter(r -> r.get("doctorId").equals(doctor.userId) && sent.get("id") instanceof Number
                            && r.get("id").equals(((Number) sent.get("id")).intValue()))
                    .findFirst().orElseThrow(() -> new Backend.Fail("500", "随访病历不存在"));
            copyTexts(sent, record);
            record.put("updateTime", LocalDateTime.now().format(Prescriptions.TIME));
            return null;
        });
    }

    private static void copyTexts(Map<?, ?> from, Map<String, Object> to) {
        for (String field : TEXTS) {
            to.put(field, from.get(field));
        }
    }
}
