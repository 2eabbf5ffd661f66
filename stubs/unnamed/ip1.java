package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.provider.Settings;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the signing SDK (BJCA Signet) and its cloud service, neither of which is to be
 * had: the users on this device. Registering a user makes an EC (P-256) key pair for it, kept
 * with the app's data, so a user registered stays registered; a signature is a real
 * SHA256withECDSA signature over the given data with that key; the certificate handed out is the
 * key's public half (X.509 encoded, Base64). What the SDK asks of the user on its own pages (find
 * back, registration without an id) comes back as the user cancelling, since there are none here.
 */
public class ip1 {
    public static final int STATE = 0, REGISTER = 1, SIGN = 2, IMAGE = 3, QUERY = 4, LIST = 5, SET = 6, CLEAR = 7, INPUT = 8;
    public static final String OK = "0x00000000", CANCEL = "0x11000001", NO_CERT = "0x14300001", FAIL = "0x12200000";
    public static final String ALGORITHM = "SHA256withECDSA";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("signet", Context.MODE_PRIVATE);
    }

    /** Runs one operation for user: data is what SIGN signs or SET stores under tag. */
    public static au1 run(int kind, Context context, String user, String tag, String data) {
        SharedPreferences prefs = prefs(context);
        String stored = hz1.a(user) ? null : prefs.getString("key:" + user, null);
        try {
            if (kind == INPUT) {
                return new au1(CANCEL, "用户取消操作", null);
            } else if (kind == LIST) {
                au1 result = new au1(OK, "成功", null);
                result.map = users(context);
                return result;
            } else if (kind == REGISTER) {
                if (hz1.a(user)) {
                    return new au1(FAIL, "异常 : 用户标识为空", null);
                }
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                generator.initialize(new ECGenParameterSpec("secp256r1"));
                KeyPair pair = generator.generateKeyPair();
                prefs.edit().putString("key:" + user, b64(pair.getPrivate().getEncoded()) + "," + b64(pair.getPublic().getEncoded())).apply();
                return new au1(OK, "成功", user);
            } else if (stored == null) {
                return new au1(NO_CERT, "本地无证书", kind == STATE ? NO_CERT : "");
            }
            String[] key = stored.split(",");
            switch (kind) {
                case STATE:
                    return new au1(OK, "成功", "0");
                case SIGN:
                    Signature signature = Signature.getInstance(ALGORITHM);
                    signature.initSign(KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key[0], Base64.NO_WRAP))));
                    signature.update(data.getBytes(StandardCharsets.UTF_8));
                    return new au1(OK, "成功", b64(signature.sign()));
                case IMAGE:
                    String image = signImage(user);
                    prefs.edit().putString("image:" + user, image).apply();
                    return new au1(OK, "成功", image);
                case QUERY:
                    return new au1(OK, "成功", key[1]);
                case SET:
                    prefs.edit().putString(tag + ":" + user, data).apply();
                    return new au1(OK, "成功", data);
                default:
                    prefs.edit().remove("key:" + user).remove("image:" + user).apply();
                    return new au1(OK, "成功", null);
            }
        } catch (GeneralSecurityException | RuntimeException e) {
            return new au1(FAIL, "异常 : " + e, null);
        }
    }

    /** The user's handwriting stands in as its id written out, a PNG in Base64. */
    static String signImage(String user) {
        Bitmap bitmap = Bitmap.createBitmap(240, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(28);
        canvas.drawText(user, 8, 50, paint);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return b64(png.toByteArray());
    }

    static HashMap<String, String> users(Context context) {
        HashMap<String, String> users = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            if (entry.getKey().startsWith("key:")) {
                users.put(entry.getKey().substring(4), entry.getKey().substring(4));
            }
        }
        return users;
    }

    static String b64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** Removes the user's certificates from this device. */
    public static eu1 a(Context context, String user, zv1 certType) {
        return run(CLEAR, context, user, null, null);
    }

    /** The user's sign image. */
    public static du1 a(Context context, String user) {
        au1 found = run(QUERY, context, user, null, null);
        return new du1(found.a(), found.b(), OK.equals(found.a()) ? prefs(context).getString("image:" + user, "") : "");
    }

    /** The users on this device, id to name. */
    public static tt1 c(Context context) {
        return new tt1(OK, "成功", users(context));
    }

    public static st1 b(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return hz1.a(id) ? new st1(FAIL, "异常 : 无设备标识", "") : new st1(OK, "成功", id);
    }

    /** What a certificate (here a Base64 public key) says of itself. */
    public static kt1 a(String certificate) {
        HashMap<String, String> info = new HashMap<>();
        try {
            PublicKey key = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(Base64.decode(certificate, Base64.NO_WRAP)));
            info.put("ALGORITHM", key.getAlgorithm());
            info.put("FORMAT", key.getFormat());
            return new kt1(OK, "成功", info);
        } catch (GeneralSecurityException | RuntimeException e) {
            return new kt1(FAIL, "异常 : " + e, info);
        }
    }

    public static rt1 b(Context context, String user, zv1 certType) {
        au1 found = run(QUERY, context, user, null, null);
        HashMap<zv1, String> certs = new HashMap<>();
        if (OK.equals(found.a())) {
            certs.put(certType, found.c());
        }
        return new rt1(found.a(), found.b(), certs);
    }
}
