package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the backend stand-in: each doctor's certification (what each step sent, the state of
 * the submission and the platform's review), the assistants the doctor invited, the hospitals and
 * departments to choose from, and the ID-card recognizer.
 */
public class Certification {
    /** One doctor's certification: the fields sent so far, its state and the refusal reason. */
    public static class Record {
        public final Map<String, Object> fields = new ConcurrentHashMap<>();
        /** 0 not submitted, 1 submitted, 2 passed, 3 not passed. */
        public volatile int status;
        public volatile String refuseReason;
        public final List<Map<String, String>> assistants = new ArrayList<>();
    }

    static final String[] HOSPITALS = {"北京协和医院", "四川大学华西医院", "复旦大学附属中山医院", "中南大学湘雅医院",
            "浙江大学医学院附属第一医院", "武汉大学人民医院", "上海交通大学医学院附属瑞金医院", "广州市第一人民医院"};
    static final String[] DEPARTMENTS = {"内科", "外科", "儿科", "妇产科", "眼科", "耳鼻喉科", "口腔科", "皮肤科", "中医科", "急诊科"};
    /** The ID number as the recognizer finds it in the picture's text. */
    private static final Pattern ID_NUMBER = Pattern.compile("\\d{17}[\\dX]");

    /** 0: a submission needs any one of the three certificates; 1: all three. */
    public volatile int configMode;
    private final Map<Integer, Record> records = new ConcurrentHashMap<>();

    Certification(Backend backend) {
        String doctor = "/edocyun/edocyun-doctor/";
        backend.route(doctor + "appDoctorInfo/getCertificationDocInfo", c -> record(backend.accounts.user(c)).fields);
        backend.route(doctor + "appDoctorInfo/queryCerConfig", c -> Map.of("configMode", configMode));
        backend.route(doctor + "appDoctorInfo/getAssistantsById", c -> record(backend.accounts.user(c)).assistants);
        backend.route(doctor + "appDoctorInfo/inviteAssistant", c -> {
            Record record = record(backend.accounts.user(c));
            String phone = c.param("assistantPhone");
            if (!phone.matches("1\\d{10}")) {
                throw new Backend.Fail("500", "医助手机号格式错误");
            }
            record.assistants.add(Map.of("assistantName", c.param("assistantName"), "assistantPhone", phone));
            return null;
        });
        backend.route(doctor + "wechatDoctorInfo/refuseReason", c -> record(backend.accounts.user(c)).refuseReason);
        backend.route(doctor + "appDoctorCenter/updateUserCenterData", c -> {
            Record record = record(backend.accounts.user(c));
            Map<?, ?> center = c.json(Map.class);
            for (String key : new String[]{"identityCard", "identityCardFront", "identityCardBack"}) {
                if (center.get(key) == null || String.valueOf(center.get(key)).isEmpty()) {
                    throw new Backend.Fail("500", "身份证信息不完整");
                }
                record.fields.put(key, center.get(key));
            }
            return null;
        });
        backend.route(doctor + "ocr/ocrByIdCard", c -> {
            backend.accounts.user(c);
            byte[] picture = backend.oss.object(c.param("url"));
            if (picture == null) {
                throw new Backend.Fail("500", "图片不存在");
            }
            Matcher number = ID_NUMBER.matcher(new String(picture, StandardCharsets.ISO_8859_1));
            if (!number.find()) {
                throw new Backend.Fail("500", "身份证识别失败，请手动填写");
            }
            return Map.of("number", number.group());
        });
        backend.route(doctor + "appHospitalInfo/list", c -> page(c, HOSPITALS, "hospitalName"));
        backend.route(doctor + "appDepartmentInfo/list", c -> page(c, DEPARTMENTS, "departmentName"));
    }

    public Record record(Accounts.Account account) {
        return records.computeIfAbsent(account.userId, id -> new Record());
    }

    /**
     * A step of the certification (any body but the CA's, type 5): its fields are kept, the name and
     * avatar as the account's; step 4 is the submission, which needs the base information, the
     * avatar, the ID card and the certificates the config mode asks for, and waits for the
     * platform's review.
     */
    Object submit(Accounts.Account account, Map<?, ?> step) throws Backend.Fail {
        Record record = record(account);
        step.forEach((key, value) -> {
            if (value != null && !"step".equals(key) && !"gender".equals(key)) {
                record.fields.put(String.valueOf(key), value);
            }
        });
        account.name = (String) record.fields.get("name");
        account.avatar = (String) record.fields.get("avatar");
        if (((Number) step.get("step")).intValue() < 4) {
            return null;
        }
        for (String key : new String[]{"name", "hospitalName", "departmentName", "professionalName", "avatar",
                "identityCardFront", "identityCardBack", "identityCard"}) {
            Object value = record.fields.get(key);
            if (value == null || String.valueOf(value).isEmpty()) {
                throw new Backend.Fail("500", "认证资料不完整：" + key);
            }
        }
        int certificates = 0;
        for (String key : new String[]{"professionalCertificateUrls", "doctorCertificateUrls", "certificateUrls"}) {
            Object urls = record.fields.get(key);
            certificates += urls instanceof Collection && !((Collection<?>) urls).isEmpty() ? 1 : 0;
        }
        if (certificates < (configMode == 1 ? 3 : 1)) {
            throw new Backend.Fail("500", "资质证书不完整");
        }
        record.status = 1;
        record.refuseReason = null;
        return null;
    }

    /** The platform's review of the doctor's submission: passed, or not passed for the reason. */
    public void review(Accounts.Account account, boolean passed, String reason) {
        Record record = record(account);
        record.status = passed ? 2 : 3;
        record.refuseReason = passed ? null : reason;
    }

    private static Map<String, Object> page(Backend.Call c, String[] names, String search) throws Backend.Fail {
        int pageNum = Integer.parseInt(c.param("pageNum"));
        int pageSize = Integer.parseInt(c.param("pageSize"));
        String key = c.params.getOrDefault(search, "");
        List<Map<String, Object>> found = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            if (names[i].contains(key)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", i + 1);
                row.put("hospitalName".equals(search) ? "hospitalName" : "name", names[i]);
                found.add(row);
            }
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("records", found.subList(Math.min(found.size(), (pageNum - 1) * pageSize), Math.min(found.size(), pageNum * pageSize)));
        page.put("total", found.size());
        page.put("current", pageNum);
        page.put("size", pageSize);
        return page;
    }
}
