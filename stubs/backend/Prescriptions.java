package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Part of the backend stand-in: the drug and disease catalogue (the server's own tables), the
 * medication option lists, the complaints of the doctor's consultation orders, the doctor's
 * certification info, the signing jobs of prescriptions and the prescriptions saved.
 */
public class Prescriptions {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A patient's consultation order with a doctor, as the patient's app books it. */
    public static class Order {
        public final String orderNo;
        public final int doctorId;
        public final long patientId;
        public final String patientName;
        public final int patientGender;
        public final int age;
        public final String diseaseName;
        public final String diseaseDescription;

        Order(String orderNo, int doctorId, long patientId, String patientName, int patientGender, int age, String diseaseName, String diseaseDescription) {
            this.orderNo = orderNo;
            this.doctorId = doctorId;
            this.patientId = patientId;
            this.patientName = patientName;
            this.patientGender = patientGender;
            this.age = age;
            this.diseaseName = diseaseName;
            this.diseaseDescription = diseaseDescription;
        }
    }

    private final Backend backend;
    private final List<Map<String, Object>> drugs = new ArrayList<>();
    private final List<Map<String, Object>> diseases = new ArrayList<>();
    private final Map<String, List<String>> medications = new LinkedHashMap<>();
    /** Sign jobs not yet used by a save: job id to the doctor's user id. */
    private final Map<String, Integer> jobs = new ConcurrentHashMap<>();
    private final AtomicLong sequence = new AtomicLong(5000);
    /** The prescriptions saved, in order: each as it was sent, with its number, doctor and time. */
    public final List<Map<String, Object>> saved = Collections.synchronizedList(new ArrayList<>());

    Prescriptions(Backend backend) {
        this.backend = backend;
        drug(1, "阿莫西林胶囊", "0.25g*24粒", "华北制药", "盒", "口服。成人一次0.5g，每6～8小时1次", true);
        drug(2, "布洛芬缓释胶囊", "0.3g*20粒", "中美天津史克", "盒", "口服。成人一次1粒，一日2次", true);
        drug(3, "头孢克肟分散片", "0.1g*6片", "广州白云山", "盒", "口服。成人一次0.1g，一日2次", false);
        drug(4, "氯雷他定片", "10mg*6片", "拜耳医药", "盒", "口服。成人一次10mg，一日1次", true);
        drug(5, "蒙脱石散", "3g*10袋", "博福-益普生", "盒", "口服。成人一次1袋，一日3次", false);
        drug(6, "奥美拉唑肠溶胶囊", "20mg*14粒", "阿斯利康", "盒", "口服。一次20mg，一日1～2次", false);
        drug(7, "板蓝根颗粒", "10g*20袋", "白云山和记黄埔", "包", "开水冲服。一次1～2袋，一日3～4次", false);
        drug(8, "阿奇霉素片", "0.25g*6片", "辉瑞制药", "盒", "口服。一次0.5g，一日1次", false);
        disease(1, "上呼吸道感染", "SHXDGR", true);
        disease(2, "急性支气管炎", "JXZQGY", true);
        disease(3, "急性胃肠炎", "JXWCY", true);
        disease(4, "过敏性鼻炎", "GMXBY", true);
        disease(5, "原发性高血压", "YFXGXY", true);
        disease(6, "2型糖尿病", "2XTNB", false);
        disease(7, "慢性胃炎", "MXWY", false);
        disease(8, "偏头痛", "PTT", false);
        disease(9, "急性扁桃体炎", "JXBTTY", false);
        disease(10, "湿疹", "SZ", false);
        medications.put("ATTENTION", List.of("饭后服用", "忌辛辣油腻", "忌烟酒", "多饮水", "注意休息", "服药期间避免驾驶"));
        medications.put("FREQUENCY", List.of("每日一次", "每日两次", "每日三次", "每日四次", "必要时"));
        medications.put("UNIT", List.of("片", "粒", "袋", "毫升", "克"));
        medications.put("USAGE", List.of("口服", "外用", "含服", "冲服"));

        String doctor = "/edocyun/edocyun-doctor";
        backend.route(doctor + "/appDrugInfo/listDrugs", c -> {
            backend.accounts.user(c);
            String name = c.param("drugName");
            return page(drugs, d -> String.valueOf(d.get("drugName")).contains(name) || String.valueOf(d.get("drugCommonName")).contains(name), c);
        });
        backend.route(doctor + "/appDrugInfo/listRecommendedDrugs", c -> {
            backend.accounts.user(c);
            return page(drugs, d -> Boolean.TRUE.equals(d.get("recommended")), c);
        });
        backend.route(doctor + "/departmentMedicationRecord/getDrugDetails", c -> {
            backend.accounts.user(c);
            String id = c.param("drugId");
            return drugs.stream().filter(d -> id.equals(String.valueOf(d.get("drugId")))).findFirst()
                    .orElseThrow(() -> new Backend.Fail("500", "药品不存在"));
        });
        backend.route(doctor + "/departmentMedicationRecord/listMedicationByType", c -> {
            backend.accounts.user(c);
            String type = c.param("type");
            if (!medications.containsKey(type)) {
                throw new Backend.Fail("500", "类型不存在");
            }
            return Map.of(type, medications.get(type));
        });
        backend.route(doctor + "/appDiseaseInfo/listHotSpotDisease", c -> {
            backend.accounts.user(c);
            return page(diseases, d -> Boolean.TRUE.equals(d.get("isCommon")), c);
        });
        backend.route(doctor + "/appDiseaseInfo/listDiseases", c -> {
            backend.accounts.user(c);
            String name = c.param("diseaseName");
            return page(diseases, d -> String.valueOf(d.get("disease")).contains(name)
                    || String.valueOf(d.get("diseaseSimple")).startsWith(name.toUpperCase()), c);
        });
        backend.route(doctor + "/doctorDiagnosisRecord/getPatientComplain", c -> complaint(backend.accounts.user(c), c.param("orderNo")));
        backend.route(doctor + "/wechatDoctorInfo/addAuthJob", this::addAuthJob);
        backend.route("/edocyun/edocyun-prescription/prescription/prescriptionSave", this::save);
    }

    /**
     * Books a consultation of a new patient with the doctor, under way in the doctor's consultations;
     * its number names it to the doctor's app.
     */
    public Order book(Accounts.Account doctor, String patientName, int patientGender, int age, String diseaseName, String diseaseDescription) {
        Conversations.Conversation conv = backend.conversations.open(backend.conversations.of(doctor), patientName, patientGender, age,
                Conversations.IN_CONSULTATION, diseaseDescription, diseaseName, System.currentTimeMillis());
        return new Order(conv.orderNo, doctor.userId, conv.patientId,
                patientName, patientGender, age, diseaseName, diseaseDescription);
    }

    private Object complaint(Accounts.Account doctor, String orderNo) throws Backend.Fail {
        Conversations.Conversation order = backend.conversations.of(doctor).stream().filter(x -> x.orderNo.equals(orderNo)).findFirst()
                .orElseThrow(() -> new Backend.Fail("500", "订单不存在"));
        Conversations.Message record = order.messages.stream().filter(m -> m.messageType == 1).findFirst().orElseThrow();
        Map<String, Object> patient = new LinkedHashMap<>();
        patient.put("patientName", order.patientName);
        patient.put("patientGender", order.patientGender);
        patient.put("age", order.patientAge);
        patient.put("patientNo", order.patientNo);
        Map<String, Object> complaint = new LinkedHashMap<>();
        complaint.put("orderNo", order.orderNo);
        complaint.put("doctorId", doctor.userId);
        complaint.put("patientId", order.patientId);
        complaint.put("diseaseName", record.diseaseName);
        complaint.put("diseaseDescription", record.patientDescribes);
        complaint.put("patientInfoDTO", patient);
        return complaint;
    }

    /** A prescription to be signed: it must be complete, and its doctor certified with the CA. */
    private Object addAuthJob(Backend.Call c) throws Backend.Fail {
        Accounts.Account doctor = backend.accounts.user(c);
        Map<?, ?> prescription = c.json(Map.class);
        if (!(prescription.get("medicineDTOS") instanceof List) || ((List<?>) prescription.get("medicineDTOS")).isEmpty()) {
            throw new Backend.Fail("500", "处方药品不能为空");
        }
        for (String field : new String[]{"confirmedDisease", "symptoms", "patientId"}) {
            if (prescription.get(field) == null || String.valueOf(prescription.get(field)).isEmpty()) {
                throw new Backend.Fail("500", field + "不能为空");
            }
        }
        if (!backend.ca.certified(doctor)) {
            throw new Backend.Fail("500", "请先完成CA认证");
        }
        String jobId = "SJ" + UUID.randomUUID().toString().replace("-", "");
        jobs.put(jobId, doctor.userId);
        Map<String, Object> job = new LinkedHashMap<>();
        job.put("signJobId", jobId);
        job.put("signData", sha256(c.body));
        return job;
    }

    /** Keeps a prescription signed for one of the doctor's jobs; each job signs one prescription. */
    private Object save(Backend.Call c) throws Backend.Fail {
        Accounts.Account doctor = backend.accounts.user(c);
        @SuppressWarnings("unchecked")
        Map<String, Object> prescription = new LinkedHashMap<>(c.json(Map.class));
        Object jobId = prescription.get("ressignId");
        Object signature = prescription.get("ressign");
        if (jobId == null || signature == null || String.valueOf(signature).isEmpty()) {
            throw new Backend.Fail("500", "处方未签名");
        }
        if (!Integer.valueOf(doctor.userId).equals(jobs.get(String.valueOf(jobId)))) {
            throw new Backend.Fail("500", "签名任务不存在");
        }
        jobs.remove(String.valueOf(jobId));
        String number = "RX" + sequence.incrementAndGet();
        prescription.put("prescriptionNo", number);
        prescription.put("doctorId", doctor.userId);
        prescription.put("createTime", LocalDateTime.now().format(TIME));
        saved.add(prescription);
        return number;
    }

    private Map<String, Object> page(List<Map<String, Object>> table, Predicate<Map<String, Object>> match, Backend.Call c) {
        int pageNum = Integer.parseInt(c.params.getOrDefault("pageNum", "1"));
        int pageSize = Integer.parseInt(c.params.getOrDefault("pageSize", "10"));
        List<Map<String, Object>> found = table.stream().filter(match).collect(Collectors.toList());
        int from = Math.min(found.size(), (pageNum - 1) * pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("current", pageNum);
        page.put("size", pageSize);
        page.put("total", found.size());
        page.put("records", found.subList(from, Math.min(found.size(), from + pageSize)));
        return page;
    }

    private void drug(long id, String name, String specifications, String manufacturer, String packingUnit, String dosage, boolean recommended) {
        Map<String, Object> drug = new LinkedHashMap<>();
        drug.put("drugId", id);
        drug.put("drugName", name);
        drug.put("drugCommonName", name);
        drug.put("drugTradeName", name);
        drug.put("specifications", specifications);
        drug.put("drugSpecification", specifications);
        drug.put("manufacturer", manufacturer);
        drug.put("packingUnit", packingUnit);
        drug.put("dosage", dosage);
        drug.put("drugType", 1);
        drug.put("enable", true);
        drug.put("recommended", recommended);
        drugs.add(drug);
    }

    private void disease(long id, String name, String simple, boolean common) {
        Map<String, Object> disease = new LinkedHashMap<>();
        disease.put("diseaseId", id);
        disease.put("disease", name);
        disease.put("diseaseSimple", simple);
        disease.put("enable", true);
        disease.put("isCommon", common);
        diseases.add(disease);
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
