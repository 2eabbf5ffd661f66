/*
 * Keeps each doctor's patients in memory, added only through add. The page route filters them by a
 * name substring and slices out the requested page. The share route builds the doctor's invitation
 * from the account and the certification fields and points shareCode at the qrcode route, which
 * renders the invite link as a 300 by 300 black-and-white PNG.
 */
package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;

/**
 * Part of the backend stand-in: each doctor's patients, searched by part of a name a page at a
 * time, and the invitation a doctor shares with patients: the doctor's card, the link and its QR
 * code, served as a PNG image of the link.
 */
public class Patients {
    private final Backend backend;
    private final Map<Integer, List<Map<String, Object>>> byDoctor = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1);

    Patients(Backend backend) {
        this.backend = backend;
        backend.route("/edocyun/edocyun-doctor/appDoctorInfo/patientInfoByDoctorId", this::page);
        backend.route("/edocyun/edocyun-doctor/appDoctorInfo/shareQRInfoPatient", this::shareInfo);
        backend.route("/patient/qrcode", c -> qrCode(invitePath(Integer.parseInt(c.param("doctorId")))));
    }

    /** Puts a patient on the doctor's list, as one who followed the doctor's invitation is; returns the record. */
    public Map<String, Object> add(Accounts.Account doctor, String name, int gender, int age) {
        Map<String, Object> patient = new LinkedHashMap<>();
        patient.put("id", ids.getAndIncrement());
        patient.put("userId", doctor.userId);
        patient.put("patientName", name);
        patient.put("patientGender", gender);
        patient.put("age", age);
        patient.put("enable", true);
        patient.put("createTime", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        byDoctor.computeIfAbsent(doctor.userId, id -> new CopyOnWriteArrayList<>()).add(patient);
        return patient;
    }

    private Object page(Backend.Call c) throws Backend.Fail {
        Accounts.Account doctor = backend.accounts.user(c);
        int pageNum = Integer.parseInt(c.param("pageNum"));
        int pageSize = Integer.parseInt(c.param("pageSize"));
        if (pageNum < 1 || pageSize < 1) {
            throw new Backend.Fail("500", "分页参数错误");
        }
        String name = c.params.getOrDefault("patientName", "");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> patient : byDoctor.getOrDefault(doctor.userId, List.of())) {
            if (((String) patient.get("patientName")).contains(name)) {
                found.add(patient);
            }
        }
        int from = Math.min((pageNum - 1) * pageSize, found.size());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("current", pageNum);
        page.put("size", pageSize);
        page.put("total", found.size());
        page.put("pages", (found.size() + pageSize - 1) / pageSize);
        page.put("records", found.subList(from, Math.min(from + pageSize, found.size())));
        return page;
    }

    private Object shareInfo(Backend.Call c) throws Backend.Fail {
        Accounts.Account doctor = backend.accounts.user(c);
        Map<String, Object> profile = backend.certification.record(doctor).fields;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("doctorId", doctor.userId);
        info.put("userName", doctor.name);
        info.put("avatar", doctor.avatar);
        info.put("professionalName", profile.get("professionalName"));
        info.put("departmentName", profile.get("departmentName"));
        info.put("hospitalName", profile.get("hospitalName"));
        info.put("sharePath", invitePath(doctor.userId));
        info.put("shareCode", backend.url() + "patient/qrcode?doctorId=" + doctor.userId);
        info.put("shareTitle", (doctor.name == null ? "" : doctor.name + "医生") + "邀请您成为我的患者");
        info.put("shareDescription", "关注后可随时向医生在线问诊、复诊");
        return info;
    }

    /** The page a patient opens to follow the doctor. */
    String invitePath(int doctorId) {
        return backend.url() + "patient/invite?doctorId=" + doctorId;
    }

    /** A PNG picture of the QR code of the text. */
    static Backend.Raw qrCode(String text) throws Backend.Fail {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new Backend.Raw(png.toByteArray(), "image/png");
        } catch (WriterException | IOException e) {
            throw new Backend.Fail("500", "二维码生成失败");
        }
    }
}
