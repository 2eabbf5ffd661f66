package backend;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import javax.imageio.ImageIO;

/**
 * Part of the backend stand-in: the doctor's bank cards (bind, list, unbind), the bank of a card
 * number by its first digits, and reading the number off a photo of the card. The stand-in's
 * reader reads the number from a barcode on the picture (zxing), where the real service reads
 * the printed digits.
 */
public class Bank {
    /** Card-number prefixes (BIN) of the banks the stand-in knows: prefix, bank, abbreviation. */
    private static final String[][] BINS = {
            {"622202", "中国工商银行", "ICBC"}, {"621700", "中国建设银行", "CCB"},
            {"622848", "中国农业银行", "ABC"}, {"621483", "招商银行", "CMB"}};

    /** One bound card, as the app reads BankInfo and sends BankInfoUploadDTO. */
    static class Card {
        Long bankCardId;
        Long doctorId;
        String bankCardNumber;
        String bankCardHolder;
        String bankCardType;
        String bankName;
        String bankBranchName;
    }

    private final Map<Integer, List<Card>> cards = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1);

    Bank(Backend backend) {
        backend.route("/edocyun/edocyun-doctor/appDoctorCenter/doctorBankList", c -> cards(backend.accounts.user(c)));
        backend.route("/edocyun/edocyun-doctor/appDoctorCenter/deleteBankCardInfo", c -> {
            long id = Long.parseLong(c.param("bankCardId"));
            if (!cards(backend.accounts.user(c)).removeIf(card -> card.bankCardId == id)) {
                throw new Backend.Fail("500", "银行卡不存在");
            }
            return null;
        });
        backend.route("/edocyun/edocyun-doctor/identify/getBankNameByBankNo", c -> {
            String number = c.param("bankNo").replace(" ", "");
            String[] bin = bin(number);
            Map<String, Object> bank = new LinkedHashMap<>();
            bank.put("bank", bin[1]);
            bank.put("abbreviation", bin[2]);
            bank.put("cardBin", bin[0]);
            bank.put("binDigits", bin[0].length());
            bank.put("cardDigits", number.length());
            bank.put("type", "借记卡");
            bank.put("isLuhn", luhn(number));
            return bank;
        });
        backend.route("/edocyun/edocyun-doctor/ocr/ocrByBankCard", c -> {
            byte[] photo = c.files.get("file");
            if (photo == null) {
                throw new Backend.Fail("500", "file不能为空");
            }
            return Map.of("bankCardNum", readNumber(photo));
        });
        backend.route("/edocyun/edocyun-doctor/appDoctorCenter/saveDoctorBankInfo", c -> {
            Accounts.Account doctor = backend.accounts.user(c);
            Card card = c.json(Card.class);
            if (card.bankCardNumber == null || !luhn(card.bankCardNumber = card.bankCardNumber.replace(" ", ""))) {
                throw new Backend.Fail("500", "银行卡号错误");
            }
            if (card.bankCardHolder == null || card.bankCardHolder.isEmpty()) {
                throw new Backend.Fail("500", "持卡人不能为空");
            }
            card.bankName = bin(card.bankCardNumber)[1];
            card.doctorId = (long) doctor.userId;
            List<Card> list = cards(doctor);
            if (card.bankCardId == null) {
                card.bankCardId = ids.getAndIncrement();
            } else if (!list.removeIf(old -> old.bankCardId.equals(card.bankCardId))) {
                throw new Backend.Fail("500", "银行卡不存在");
            }
            list.add(card);
            return null;
        });
    }

    /** The doctor's bound cards. */
    List<Card> cards(Accounts.Account doctor) {
        return cards.computeIfAbsent(doctor.userId, id -> new CopyOnWriteArrayList<>());
    }

    private static String[] bin(String number) throws Backend.Fail {
        for (String[] bin : BINS) {
            if (number.startsWith(bin[0])) {
                return bin;
            }
        }
        throw new Backend.Fail("500", "未查询到银行卡所属银行");
    }

    /** The card number's check digit (Luhn) is right. */
    static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? digit : digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
        }
        return sum % 10 == 0;
    }

    private static String readNumber(byte[] photo) throws Backend.Fail {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(photo));
            if (image != null) {
                int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
                String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
                if (text.matches("\\d{12,19}")) {
                    return text;
                }
            }
        } catch (IOException | NotFoundException e) {
            // no number on the picture
        }
        throw new Backend.Fail("500", "未识别到银行卡号");
    }
}
