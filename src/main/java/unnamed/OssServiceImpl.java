/*
 * Object-storage upload service registered under a route path as an OssService. It keeps no state
 * of its own: the storage client lives in the OssHolder singleton, which initOss refreshes and
 * checkExpired and release tell to release. uploadWithDialog sends one file and relays progress,
 * success and failure to the caller. uploadAll sends a list of files one after another with RxJava
 * and reports the collected responses once. Both build a progress dialog on the top activity and
 * dismiss it when the upload ends, whether it succeeded or failed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galtarel.common.service.OssService;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

/**
 * 对象存储
 */

@Route(path = "/ossservice/Oss")
public class OssServiceImpl implements OssService {

    @Override
    public void release() {
        OssHolder.getInstance().release();
    }

    @Override
    public void checkExpired() {
        // A missing client is the only case treated as expired; a present client is left as it is
        // and only logged.
        if (OssHolder.getInstance().getClient()==null){
            Logger.e("OSS失效");
            OssHolder.getInstance().release();
        }else {
            Logger.e("OSS未曾失效");
        }
    }

    /**
     * Asks for storage credentials when there is no client yet.
     */
    @Override
    public void initOss() {
        // Calls refresh only when no client exists, so repeated calls do nothing while a client is
        // present.
        if (OssHolder.getInstance().getClient() == null) {
            OssHolder.getInstance().refresh();
        }
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void uploadWithDialog(String filePath, UploadCallback callback, boolean isShowDialog) {
        File file =new File(filePath);
        // The file must exist and be non-empty. Otherwise, or when there is no client, only a log
        // line is written and the caller's callback is never invoked.
        if (file.exists()&& file.length()>0){
            Logger.e("filePath="+filePath);
            if (OssHolder.getInstance().getClient() != null) {
                // The top activity of ActivityStack must be a FragmentActivity or this cast throws
                // ClassCastException. The dialog is built even when isShowDialog is false, and the
                // dismiss calls below run either way.
                final Dialog dialog = new DialogBuilder.Builder((FragmentActivity) ActivityStack.getInstance().getTopActivity()).build();
                if (isShowDialog) dialog.show();
                // The wrapper dismisses the dialog before forwarding success or failure; progress
                // is forwarded without touching the dialog.
                uploadFile(filePath, new UploadCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        DialogUtils.dismiss(dialog);
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onProgress(long progress, long max) {
                        callback.onProgress(progress, max);
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        DialogUtils.dismiss(dialog);
                        callback.onFailure(code, message);
                    }
                });
            } else {
                Logger.e("getOssClient为空");
            }
        }else {
            Logger.e("文件不存在");
        }
    }

    private void uploadFile(String filePath, UploadCallback callback) {
        // The bucket name is read from MMKV under the key bucket, falling back to a fixed default
        // when unset.
        String bucket = MmkvHelper.getInstance().getMmkv().decodeString("bucket", "example-bucket");
        // Each object key is built under prod/Android/ from the current time in milliseconds, a
        // value from RandomUtils and a .jpg suffix, whatever the source file's type. Two uploads
        // in the same millisecond rely on the random part to differ.
        String objectName = "prod/Android/" + System.currentTimeMillis() + RandomUtils.create(10000).next() + ".jpg";
        OssUploadManager.getInstance().upload(bucket, objectName, filePath, callback);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void uploadAll(List<String> filePaths, BatchUploadCallback callback, boolean isShowDialog) {
        // The dialog is dismissed only in the subscriber below, after every path has been
        // uploaded or one has failed.
        final Dialog dialog = new DialogBuilder.Builder((FragmentActivity) ActivityStack.getInstance().getTopActivity()).build();
        if (isShowDialog) dialog.show();
        // concatMap subscribes to each path's upload only after the previous one completes, so
        // uploads run one at a time in list order and toList gathers the responses in that order.
        // An empty list yields an empty result list.
        Observable.fromIterable(filePaths)
                .concatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull String imgPath) throws Exception {
                        // Turns the callback-based upload into an Observable that emits the single
                        // response and completes, or errors with the failure message.
                        return Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                                UploadCallback<String> uploadCallback = new UploadCallback<String>() {

                                    @Override
                                    public void onProgress(long progress, long max) {

                                    }

                                    @Override
                                    public void onSuccess(String response) {
                                        emitter.onNext(response);
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onFailure(String code, String message) {
                                        // The failure code is dropped and only the message travels
                                        // on. The first failure ends the whole chain, so later
                                        // paths are not uploaded.
                                        emitter.onError(new Exception(message));
                                    }
                                };
                                uploadFile(imgPath, uploadCallback);
                            }
                        });
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    // subscribeOn moves the subscription, and with it the start of the first
                    // upload, onto an io thread. observeOn delivers both this result and the error
                    // below on the main thread, where the dialog is dismissed.
                    @Override
                    public void accept(List<String> response) throws Exception {
                        Logger.e("返回结果=" + new Gson().toJson(response));
                        DialogUtils.dismiss(dialog);
                        // callback may be null; the dialog is dismissed regardless.
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DialogUtils.dismiss(dialog);
                        if (callback != null) {
                            // Only the Throwable's message is passed on, which for upload failures
                            // is the message given to onFailure.
                            callback.onFailure(throwable.getMessage());
                        }
                    }
                });
    }

}
