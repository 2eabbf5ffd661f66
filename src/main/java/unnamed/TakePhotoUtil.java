package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.galtarel.common.event.SelectPicEvent;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Gets a photo from the camera or the gallery for the activity, cut to a square when crop is on,
 * and hands its file path to the listener. The activity passes its results to onActivityResult.
 * Leaving for the camera or the gallery posts SelectPicEvent, so the return is no new app start.
 */
public class TakePhotoUtil {
    public static final int TAKE_PHOTO = 10001;
    public static final int SELECT_PHOTO = 10002;
    public static final int CROP_PHOTO = 10003;
    public static final String AUTHORITY = "com.galtarel.mine.fileProvider";

    public interface PhotoSelectListener {
        void onFinish(String filePath);
    }

    private final Activity activity;
    private final PhotoSelectListener listener;
    private final boolean crop;
    private final File dir;
    private final long stamp = System.currentTimeMillis();

    public TakePhotoUtil(Activity activity, PhotoSelectListener listener, boolean crop) {
        this.activity = activity;
        this.listener = listener;
        this.crop = crop;
        dir = new File(activity.getFilesDir(), "photos");
        dir.mkdirs();
    }

    /** A file for a picture the screen makes itself (the same one for this helper's life). */
    public String imagePath() {
        return new File(dir, "image_" + stamp + ".png").getPath();
    }

    /** Where the camera puts its photo. */
    public String getCameraFilePath() {
        return new File(dir, "camera_" + stamp + ".jpg").getPath();
    }

    /** Where the cut photo goes. */
    public String getCropFilePath() {
        return new File(dir, "crop_" + stamp + ".jpg").getPath();
    }

    /** Opens the camera, after asking for the camera permission when it is not held yet. */
    public void takePhotoPermissions() {
        if (!EasyPermissions.hasPermissions(activity, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(activity, "打开相机权限", TAKE_PHOTO, Manifest.permission.CAMERA);
            return;
        }
        Uri output = FileProvider.getUriForFile(activity, AUTHORITY, new File(getCameraFilePath()));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        leave(intent, TAKE_PHOTO);
    }

    /** Opens the gallery. */
    public void selectPhotoPermissions() {
        leave(new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), SELECT_PHOTO);
    }

    private void leave(Intent intent, int requestCode) {
        RxBus.getInstance().post(new SelectPicEvent());
        activity.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == TAKE_PHOTO) {
            picked(getCameraFilePath());
        } else if (requestCode == SELECT_PHOTO && data != null && data.getData() != null) {
            String copy = new File(dir, "pick_" + System.currentTimeMillis() + ".jpg").getPath();
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException | NullPointerException e) {
                LogUtils.log("photo not read: " + e);
                return;
            }
            picked(copy);
        } else if (requestCode == CROP_PHOTO && data != null && UCrop.getOutput(data) != null) {
            finish(getCropFilePath());
        }
    }

    private void picked(String path) {
        if (!crop) {
            finish(path);
            return;
        }
        UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(new File(getCropFilePath())))
                .withAspectRatio(1, 1)
                .withMaxResultSize(800, 800)
                .start(activity, CROP_PHOTO);
    }

    private void finish(String path) {
        if (listener != null) {
            listener.onFinish(path);
        }
    }
}
