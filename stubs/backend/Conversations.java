/*
 * Keeps each doctor's consultations in memory, seeded with three patients on the first call to of,
 * and serves them through the routes registered in the constructor. The IM send route adds doctor
 * messages to a conversation. patientSays and serviceSends add patient-side messages and also
 * queue them in a per-doctor inbox, which also gets order status changes and which
 * /im/message/receive empties on each fetch. Unread counts come from each message's read flag,
 * which the read and unreadNumEmpty routes set. One shared counter numbers conversations, orders,
 * patients and uploaded files, so their numbers do not repeat across doctors.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the backend stand-in: the doctor's consultations (patients, orders, messages, unread
 * counts, complaints, summaries) and the IM service that carries the messages. Each doctor's
 * consultations are opened on first use with a few patients. The IM side stores every message in
 * its conversation and keeps what the patient's side writes, and order changes, in the doctor's
 * inbox until the app fetches them. patientSays is the patient's side writing.
 */
public class Conversations {
    static final String PREFIX = "/sampleapp/sampleapp-conversation/";
    static final String DOCTOR = "/sampleapp/sampleapp-doctor/doctorDiagnosisRecord/";
    /** Order states: waiting to be seen, in consultation, withdrawn, follow-up period. */
    public static final int TO_BE_SEEN = 3, IN_CONSULTATION = 4, WITHDRAWN = 6, FOLLOW_UP = 8;
    static final List<String> FUNCTIONS = Arrays.asList("图片", "拍摄", "问诊小结", "电子处方");

    /** One IM message, with the fields of the app's ChatDTO. idType 1 is the doctor's side. */
    public static class Message {
        public String targetId;
        public int messageType;
        public String message;
        public String imageUrl;
        public int idType;
        public long sentTime;
        public String objectName;
        public String orderNo;
        public String summaryCondition;
        public String summarySuggestions;
        public String patientDescribes;
        public String diseaseName;
        public List<String> images;
        public String prescriptionNo;
        public String prescriptionUrl;
        public int prescriptionState;
        transient boolean read;
    }

    /** One patient's consultation with a doctor. */
    public static class Conversation {
        public String conversationNo, orderNo, patientNo, patientName;
        public long patientId;
        public int patientGender, patientAge, visitStatus;
        public long startTime;
        public Map<String, Object> conclusion;
        public final List<Message> messages = new CopyOnWriteArrayList<>();

        public String imId() {
            return "patient_" + patientNo;
        }

        public int unread() {
            return (int) messages.stream().filter(m -> m.idType != 1 && !m.read).count();
        }
    }

    private final Backend backend;
    private final AtomicInteger seq = new AtomicInteger(1);
    private final Map<Integer, List<Conversation>> byDoctor = new ConcurrentHashMap<>();
    private final Map<Integer, List<Message>> inbox = new ConcurrentHashMap<>();
    private final Map<Integer, byte[]> files = new ConcurrentHashMap<>();
    /** The complaints doctors filed: complaint, patientId, doctorId. */
    public final List<Map<String, Object>> complaints = new CopyOnWriteArrayList<>();
    /** While set, the IM service refuses every message, as when it cannot be reached. */
    public volatile boolean imDown;

    Conversations(Backend backend) {
        this.backend = backend;
        backend.route(PREFIX + "doctorConversation/conversationList", c -> list(backend.accounts.user(c), c.param("type")));
        backend.route(PREFIX + "doctorConversation/current", c -> current(backend.accounts.user(c), c.param("patientId")));
        backend.route(PREFIX + "doctorMessage/history", c -> history(backend.accounts.user(c), c.json(Map.class)));
        backend.route(PREFIX + "doctorConversation/unreadNumEmpty", c -> {
            String conversationNo = c.param("conversationNo"), patientNo = c.param("patientNo");
            Conversation conv = find(backend.accounts.user(c), x -> x.conversationNo.equals(conversationNo) && x.patientNo.equals(patientNo));
            conv.messages.forEach(m -> m.read = true);
            return null;
        });
        backend.route(DOCTOR + "mainOrderAccept", c -> order(c, IN_CONSULTATION));
        backend.route(DOCTOR + "mainOrderCancel", c -> order(c, WITHDRAWN));
        backend.route("/sampleapp/sampleapp-order/orderVisitDetails/saveConclusion", c -> {
            Map<?, ?> body = c.json(Map.class);
            Conversation conv = find(backend.accounts.user(c), x -> x.orderNo.equals(body.get("orderNo")));
            if (conv.visitStatus != IN_CONSULTATION && conv.visitStatus != FOLLOW_UP) {
                throw new Backend.Fail("500", "问诊未开始或已结束");
            }
            conv.conclusion = new LinkedHashMap<>();
            conv.conclusion.put("illnessSummary", body.get("illnessSummary"));
            conv.conclusion.put("conclusionSuggestion", body.get("conclusionSuggestion"));
            return null;
        });
        backend.route(PREFIX + "doctorComplaint/getComplaints", c -> {
            Accounts.Account doctor = backend.accounts.user(c);
            List<Map<String, Object>> list = new ArrayList<>();
            for (String text : Arrays.asList("患者言语辱骂", "患者恶意骚扰", "患者提供虚假信息")) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", list.size() + 1);
                item.put("complaint", text);
                item.put("doctorId", doctor.userId);
                list.add(item);
            }
            return list;
        });
        backend.route(PREFIX + "doctorComplaint/save", c -> {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("complaint", c.param("complaint"));
            item.put("patientId", c.param("patientId"));
            item.put("doctorId", backend.accounts.user(c).userId);
            complaints.add(item);
            return null;
        });
        backend.route("/im/message/send", c -> send(backend.accounts.user(c), c.json(Message.class)));
        backend.route("/im/message/receive", c -> {
            List<Message> box = inbox.computeIfAbsent(backend.accounts.user(c).userId, id -> new ArrayList<>());
            synchronized (box) {
                List<Message> out = new ArrayList<>(box);
                box.clear();
                return out;
            }
        });
        backend.route("/im/message/read", c -> {
            long upTo = Long.parseLong(c.param("sentTime"));
            String targetId = c.param("targetId");
            find(backend.accounts.user(c), x -> x.imId().equals(targetId)).messages.stream()
                    .filter(m -> m.sentTime <= upTo).forEach(m -> m.read = true);
            return null;
        });
        backend.route("/im/file/upload", c -> {
            backend.accounts.user(c);
            byte[] file = c.files.get("file");
            if (file == null || imDown) {
                throw new Backend.Fail("503", "图片上传失败");
            }
            int id = seq.getAndIncrement();
            files.put(id, file);
            return backend.url() + "im/file?id=" + id;
        });
        backend.route("/im/file", c -> {
            byte[] file = files.get(Integer.parseInt(c.param("id")));
            if (file == null) {
                throw new Backend.Fail("404", "文件不存在");
            }
            return new Backend.Raw(file, "image/jpeg");
        });
    }

    /** The doctor's consultations, opened with three patients on first use. */
    public List<Conversation> of(Accounts.Account doctor) {
        return byDoctor.computeIfAbsent(doctor.userId, id -> {
            List<Conversation> list = new CopyOnWriteArrayList<>();
            long now = System.currentTimeMillis();
            Conversation a = open(list, "王建国", 1, 46, IN_CONSULTATION, "咳嗽两周，夜间加重，无发热", "慢性咳嗽", now - 3_600_000);
            say(a, 1, "您好，咳嗽有痰吗？", now - 3_000_000, true);
            say(a, 2, "有白痰，早上多一些", now - 2_400_000, false);
            say(a, 2, "需要做什么检查吗？", now - 2_340_000, false);
            Conversation b = open(list, "李秀英", 2, 32, TO_BE_SEEN, "反复头痛一个月，以太阳穴为主", "头痛", now - 1_800_000);
            b.messages.get(0).read = false;
            open(list, "张伟", 1, 58, FOLLOW_UP, "高血压复诊，血压控制在140/90左右", "高血压", now - 86_400_000);
            return list;
        });
    }

    /** A patient's side writes a text into the consultation: stored, and held for the doctor's app. */
    public Message patientSays(String doctorPhone, String patientName, String text) {
        Message m = new Message();
        m.messageType = 2;
        m.message = text;
        m.objectName = "RC:TxtMsg";
        return serviceSends(doctorPhone, patientName, m);
    }

    /**
     * A message from the patient's side or the services (a prescription, its review, ...) into the
     * consultation: stored, and held for the doctor's app.
     */
    public Message serviceSends(String doctorPhone, String patientName, Message m) {
        Accounts.Account doctor = backend.accounts.account(doctorPhone);
        Conversation conv = of(doctor).stream().filter(x -> x.patientName.equals(patientName)).findFirst().orElseThrow();
        m.targetId = conv.imId();
        m.idType = 2;
        m.orderNo = conv.orderNo;
        m.sentTime = System.currentTimeMillis();
        conv.messages.add(m);
        deliver(doctor, m);
        return m;
    }

    Conversation open(List<Conversation> list, String name, int gender, int age, int status, String describes, String disease, long time) {
        Conversation conv = new Conversation();
        int n = seq.getAndIncrement();
        conv.conversationNo = "C" + n;
        conv.orderNo = "O" + n;
        conv.patientId = 5000 + n;
        conv.patientNo = "P" + conv.patientId;
        conv.patientName = name;
        conv.patientGender = gender;
        conv.patientAge = age;
        conv.visitStatus = status;
        conv.startTime = time / 1000;
        Message record = say(conv, 2, null, time, true);
        record.messageType = 1;
        record.patientDescribes = describes;
        record.diseaseName = disease;
        record.images = new ArrayList<>();
        list.add(conv);
        return conv;
    }

    private Message say(Conversation conv, int idType, String text, long time, boolean read) {
        Message m = new Message();
        m.targetId = conv.imId();
        m.messageType = 2;
        m.message = text;
        m.idType = idType;
        m.sentTime = time;
        m.orderNo = conv.orderNo;
        m.objectName = "RC:TxtMsg";
        m.read = read;
        conv.messages.add(m);
        return m;
    }

    private void deliver(Accounts.Account doctor, Message m) {
        List<Message> box = inbox.computeIfAbsent(doctor.userId, id -> new ArrayList<>());
        synchronized (box) {
            box.add(m);
        }
    }

    private Conversation find(Accounts.Account doctor, java.util.function.Predicate<Conversation> which) throws Backend.Fail {
        return of(doctor).stream().filter(which).findFirst().orElseThrow(() -> new Backend.Fail("500", "会话不存在"));
    }

    private Object list(Accounts.Account doctor, String type) {
        List<Map<String, Object>> rows = new ArrayList<>();
        int typeOne = 0, typeTwo = 0;
        for (Conversation conv : of(doctor)) {
            boolean inConsultation = conv.visitStatus == IN_CONSULTATION || conv.visitStatus == FOLLOW_UP;
            typeOne += inConsultation ? conv.unread() : 0;
            typeTwo += conv.visitStatus == TO_BE_SEEN ? conv.unread() : 0;
            if ("1".equals(type) && !inConsultation || "2".equals(type) && conv.visitStatus != TO_BE_SEEN) {
                continue;
            }
            Message last = conv.messages.get(conv.messages.size() - 1);
            Map<String, Object> row = patient(conv);
            row.put("conversationNo", conv.conversationNo);
            row.put("unreadNum", conv.unread());
            row.put("lastMessageContent", last.messageType == 2 ? last.message : last.messageType == 6 ? "[图片]" : "[病历]");
            row.put("lastMessageTime", new SimpleDateFormat("MM-dd HH:mm").format(new Date(last.sentTime)));
            rows.add(row);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("typeOneMsgSumNum", typeOne);
        result.put("typeTwoMsgSumNum", typeTwo);
        result.put("doctorConversationsDTOList", rows);
        return result;
    }

    private Map<String, Object> patient(Conversation conv) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("patientId", conv.patientId);
        p.put("patientNo", conv.patientNo);
        p.put("patientName", conv.patientName);
        p.put("patientGender", conv.patientGender);
        p.put("patientAge", conv.patientAge);
        p.put("userPatientIMId", conv.imId());
        return p;
    }

    private Object current(Accounts.Account doctor, String patientId) throws Backend.Fail {
        Conversation conv = find(doctor, x -> String.valueOf(x.patientId).equals(patientId));
        Map<String, Object> doctorUser = new LinkedHashMap<>();
        doctorUser.put("clientUserId", doctor.userId);
        doctorUser.put("clientUserNo", "D" + doctor.userId);
        doctorUser.put("imId", doctor.imId());
        doctorUser.put("name", doctor.name);
        doctorUser.put("avatar", doctor.avatar);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderNo", conv.orderNo);
        order.put("visitStatus", conv.visitStatus);
        order.put("payStatus", 1);
        order.put("startTime", String.valueOf(conv.startTime));
        order.put("currentSystemTime", String.valueOf(System.currentTimeMillis() / 1000));
        order.put("periodOfValidity", 7 * 24 * 3600);
        List<Map<String, Object>> functions = new ArrayList<>();
        for (String name : FUNCTIONS) {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("functionCode", functions.size() + 1);
            f.put("functionName", name);
            functions.add(f);
        }
        Map<String, Object> panel = new LinkedHashMap<>();
        panel.put("functions", functions);
        panel.put("quickFunctions", functions.subList(2, 4));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("conversationNo", conv.conversationNo);
        result.put("userId", doctor.userId);
        result.put("doctorIMUserDTO", doctorUser);
        result.put("patientIMUserDTO", patient(conv));
        result.put("orderConversationDTO", order);
        result.put("doctorMessageFunctionDTO", panel);
        return result;
    }

    private Object history(Accounts.Account doctor, Map<?, ?> query) throws Backend.Fail {
        if (!("D" + doctor.userId).equals(query.get("doctorNo"))) {
            throw new Backend.Fail("500", "医生编号不符");
        }
        List<Message> all = find(doctor, x -> x.patientNo.equals(query.get("patientNo"))).messages;
        int page = ((Number) query.get("page")).intValue(), size = ((Number) query.get("pageSize")).intValue();
        int end = Math.max(0, all.size() - (page - 1) * size);
        return new ArrayList<>(all.subList(Math.max(0, end - size), end));
    }

    private Object order(Backend.Call c, int status) throws Backend.Fail {
        Accounts.Account doctor = backend.accounts.user(c);
        Conversation conv = find(doctor, x -> x.orderNo.equals(c.params.get("orderNo")));
        if (conv.visitStatus != TO_BE_SEEN) {
            throw new Backend.Fail("500", "订单状态已变更");
        }
        conv.visitStatus = status;
        conv.startTime = System.currentTimeMillis() / 1000;
        Message update = new Message();
        update.targetId = conv.imId();
        update.objectName = "UP_EXTRA";
        update.orderNo = conv.orderNo;
        update.sentTime = System.currentTimeMillis();
        deliver(doctor, update);
        return conv.orderNo;
    }

    private Object send(Accounts.Account doctor, Message m) throws Backend.Fail {
        if (imDown) {
            throw new Backend.Fail("503", "消息发送失败");
        }
        Conversation conv = find(doctor, x -> x.imId().equals(m.targetId));
        m.idType = 1;
        m.read = true;
        m.sentTime = m.sentTime > 0 ? m.sentTime : System.currentTimeMillis();
        if (m.orderNo == null) {
            m.orderNo = conv.orderNo;
        }
        conv.messages.add(m);
        return m;
    }
}
