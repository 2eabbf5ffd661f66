package backend;

import java.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the backend stand-in: doctors' accounts, passwords, issued SMS codes and login tokens,
 * with the sign-in paths and the doctor's own information.
 */
public class Accounts {
    /** One doctor's account. */
    public static class Account {
        public final String phone;
        public final int userId;
        public String password;
        public String name;
        public String avatar;
        public boolean newUser = true;

        Account(String phone, int userId) {
            this.phone = phone;
            this.userId = userId;
        }

        public String imId() {
            return "doctor_" + userId;
        }
    }

    static final String LATEST_VERSION = "1.0.0";
    private final Backend backend;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> byPhone = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** WeChat users (openid) bound to an account's phone. */
    private final Map<String, String> wechatBindings = new ConcurrentHashMap<>();

    Accounts(Backend backend) {
        this.backend = backend;
        backend.route("/edocyun/edocyun-auth/phoneCaptcha", this::phoneCaptcha);
        backend.route("/edocyun/edocyun-auth/phoneCaptcha/validate", c -> {
            checkCode(c.param("phoneNumber"), c.param("phoneCaptcha"), false);
            return null;
        });
        backend.route("/edocyun/edocyun-auth/tokenByPassword", c -> {
            Account account = byPhone.get(c.param("loginName"));
            if (account == null || account.password == null || !account.password.equals(c.param("password"))) {
                throw new Backend.Fail("500", "账号或密码错误");
            }
            return login(account);
        });
        backend.route("/edocyun/edocyun-auth/tokenByPhone", c -> {
            checkCode(c.param("phoneNumber"), c.param("phoneCaptcha"), true);
            return login(account(c.param("phoneNumber")));
        });
        backend.route("/edocyun/edocyun-auth/app/flashMobileLogin", c -> {
            String phone = new String(Base64.getDecoder().decode(c.param("token")), StandardCharsets.UTF_8);
            if (!phone.matches("\\+?\\d{5,15}")) {
                throw new Backend.Fail("500", "一键登录token无效");
            }
            return login(account(phone));
        });
        backend.route("/edocyun/edocyun-auth/app/tokenByOpenId", c -> {
            String phone = wechatBindings.get(c.param("openId"));
            if (phone == null) {
                throw new Backend.Fail("500", "该微信未绑定手机号");
            }
            return login(account(phone));
        });
        backend.route("/edocyun/edocyun-auth/app/bindAndRegister", c -> {
            Map<?, ?> req = c.json(Map.class);
            String phone = String.valueOf(req.get("phone"));
            if (req.get("openid") == null) {
                throw new Backend.Fail("500", "openid不能为空");
            }
            checkCode(phone, String.valueOf(req.get("phoneCaptcha")), true);
            wechatBindings.put(String.valueOf(req.get("openid")), phone);
            return login(account(phone));
        });
        backend.route("/edocyun/edocyun-auth/hasPassword", c -> String.valueOf(user(c).password != null));
        backend.route("/edocyun/edocyun-auth/resetPassword", c -> {
            String phone = c.param("phoneNumber");
            checkCode(phone, c.param("phoneCaptcha"), true);
            account(phone).password = c.param("password");
            return null;
        });
        backend.route("/edocyun/edocyun-auth/logout", c -> {
            tokens.remove(c.param("token"));
            return null;
        });
        backend.route("/edocyun/edocyun-conversation/doctorIMUser/info", c -> {
            Account account = user(c);
            Map<String, Object> im = login(account);
            im.put("token", "im_" + UUID.nameUUIDFromBytes(account.imId().getBytes(StandardCharsets.UTF_8)));
            return im;
        });
        backend.route("/edocyun/edocyun-doctor/doctorInfo/getBaseInfoById", c -> {
            Account account = user(c);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("userId", account.userId);
            info.put("doctorId", account.userId);
            info.put("userName", account.name);
            info.put("avatar", account.avatar);
            return info;
        });
        backend.route("/edocyun/edocyun-managementsystem/managementsystem/queryUserVersionDetailInfo", c -> {
            Map<String, Object> query = c.json(Map.class);
            Map<String, Object> info = new LinkedHashMap<>(query);
            info.put("appCurNewVersion", LATEST_VERSION);
            boolean older = LATEST_VERSION.compareTo(String.valueOf(query.get("appCurVersion"))) > 0;
            info.put("updateStatus", older);
            info.put("prompt", older);
            return info;
        });
    }

    private Object phoneCaptcha(Backend.Call c) throws Backend.Fail {
        String phone = c.param("phoneNumber");
        if (!phone.matches("1\\d{10}")) {
            throw new Backend.Fail("500", "手机号格式错误");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        // Unlike a real SMS or voice gateway, this only prints the code to the console and keeps
        // it for issuedCode, so nothing reaches the phone.
        backend.log(("2".equals(c.params.get("sendType")) ? "voice code to " : "SMS code to ") + phone + ": " + code);
        return null;
    }

    /** The code last sent to the phone, as its owner reads it off the SMS. */
    public String issuedCode(String phone) {
        return codes.get(phone);
    }

    /** The code last issued to the phone must match; a used code is spent when consume is set. */
    private void checkCode(String phone, String code, boolean consume) throws Backend.Fail {
        if (!code.equals(codes.get(phone))) {
            throw new Backend.Fail("500", "验证码错误");
        }
        if (consume) {
            codes.remove(phone);
        }
    }

    /** The phone's account, opened on first sign-in. */
    public Account account(String phone) {
        return byPhone.computeIfAbsent(phone, p -> new Account(p, 1000 + byPhone.size()));
    }

    /** The signed-in doctor of a request, by its Authorization token. */
    public Account user(Backend.Call c) throws Backend.Fail {
        String phone = tokens.get(c.headers.getOrDefault("authorization", ""));
        if (phone == null) {
            throw new Backend.Fail("401", "请先登录");
        }
        return byPhone.get(phone);
    }

    Map<String, Object> login(Account account) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account.phone);
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("token", token);
        login.put("newUser", account.newUser);
        login.put("imId", account.imId());
        login.put("userName", account.name);
        login.put("name", account.name);
        login.put("avatar", account.avatar);
        account.newUser = false;
        return login;
    }
}
