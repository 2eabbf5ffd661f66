/*
 * Runs the network side of a doctor's certification for a screen: each public method sends one
 * request, and its success callback puts the answer into one of the LiveData fields the screen
 * observes. The upload and ID-recognition methods also write URLs and the ID number into the
 * CertificationUploadDTO the caller passes in, so that same object, sent later through
 * certificationByAssistant, carries them. Photos go through the OssService found by the router,
 * and the other calls use HttpRequest with paths under DOCTOR.
 */
package com.galtarel.mine.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galtarel.base.base.BaseApplication;
import com.galtarel.common.entity.CommonResponseStrDTO;
import com.galtarel.common.service.OssService;
import com.galtarel.mine.entity.request.CertificationUploadDTO;
import com.galtarel.mine.entity.request.UserCenterDTO;
import com.galtarel.mine.entity.response.AssistantDTO;
import com.galtarel.mine.entity.response.CardNumberRecognitionDTO;
import com.galtarel.mine.entity.response.ConfigModeDTO;
import com.galtarel.mine.entity.response.FileUploadDTO;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.HttpCallback;
import unnamed.HttpRequest;
import unnamed.ToastUtils;
import unnamed.UploadCallback;

/**
 * The doctor's certification: the saved documents, each step sent to the server, the photo
 * uploads (through the object-storage provider), ID-number recognition, the certification rules
 * and the assistants invited to help. Each answer goes to its LiveData.
 */
public class CertificationViewModel extends ViewModel {
    /**
     * Prefix of every endpoint path here; for example it turns "appDoctorInfo/certification" into
     * "/edocyun/edocyun-doctor/appDoctorInfo/certification".
     */
    private static final String DOCTOR = "/edocyun/edocyun-doctor/";

    /**
     * One LiveData per kind of request; setValue is used throughout, which LiveData accepts only
     * on the main thread, and observers keep seeing the last value set.
     */
    private final MutableLiveData<String> certification = new MutableLiveData<>();
    private final MutableLiveData<CertificationUploadDTO> certificationDocInfo = new MutableLiveData<>();
    private final MutableLiveData<FileUploadDTO> resourceUpload = new MutableLiveData<>();
    private final MutableLiveData<List<FileUploadDTO>> resourceUploads = new MutableLiveData<>();
    private final MutableLiveData<CardNumberRecognitionDTO> cardNumberRecognition = new MutableLiveData<>();
    private final MutableLiveData<CommonResponseStrDTO> userCenterRes = new MutableLiveData<>();
    private final MutableLiveData<ConfigModeDTO> configMode = new MutableLiveData<>();
    private final MutableLiveData<List<AssistantDTO>> assistants = new MutableLiveData<>();
    private final MutableLiveData<CommonResponseStrDTO> inviteAssistantRes = new MutableLiveData<>();

    /**
     * The getters return the MutableLiveData itself rather than a read-only LiveData.
     */
    public MutableLiveData<String> getCertification() {
        return certification;
    }

    public MutableLiveData<CertificationUploadDTO> getCertificationDocInfo() {
        return certificationDocInfo;
    }

    public MutableLiveData<FileUploadDTO> getResourceUpload() {
        return resourceUpload;
    }

    public MutableLiveData<List<FileUploadDTO>> getResourceUploads() {
        return resourceUploads;
    }

    public MutableLiveData<CardNumberRecognitionDTO> getCardNumberRecognition() {
        return cardNumberRecognition;
    }

    public MutableLiveData<CommonResponseStrDTO> getUserCenterRes() {
        return userCenterRes;
    }

    public MutableLiveData<ConfigModeDTO> getConfigMode() {
        return configMode;
    }

    public MutableLiveData<List<AssistantDTO>> getAssistants() {
        return assistants;
    }

    public MutableLiveData<CommonResponseStrDTO> getInviteAssistantRes() {
        return inviteAssistantRes;
    }

    /** Sends one step of the certification; certification gets the answer only on code "200". */
    public void certificationByAssistant(CertificationUploadDTO upload) {
        // The whole upload object goes out as the JSON body, with whatever URLs and ID number the
        // other methods have written into it so far.
        HttpRequest.post(DOCTOR + "appDoctorInfo/certification").upJson(new Gson().toJson(upload))
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        CommonResponseStrDTO response = new Gson().fromJson(result, CommonResponseStrDTO.class);
                        // Only this method checks the envelope code; on success certification gets
                        // the raw JSON string, not the parsed object.
                        if ("200".equals(response.getCode())) {
                            certification.setValue(result);
                        } else {
                            // Any other code shows the server's message as a toast and leaves
                            // certification as it was.
                            ToastUtils.show(BaseApplication.getInstance(), response.getMsg());
                        }
                    }
                });
    }

    /** Fetches what the doctor has sent so far into certificationDocInfo. */
    public void loadCertificationDocInfo() {
        // The callback's type parameter makes the answer arrive already as a
        // CertificationUploadDTO.
        HttpRequest.get(DOCTOR + "appDoctorInfo/getCertificationDocInfo")
                .execute(new HttpCallback<CertificationUploadDTO>() {
                    @Override
                    public void onSuccess(CertificationUploadDTO result) {
                        certificationDocInfo.setValue(result);
                    }
                });
    }

    /**
     * Uploads one photo with the loading dialog and puts its URL into the upload's field: licence
     * type 0 the avatar, 1 the ID card, 2 the practice licence, 3 the qualification certificate,
     * 4 the title certificate (index 1 the front or first pages, 2 the back), 5 the signature.
     */
    public void identifyUploadWithLoading(String filePath, int licenseType, int index, CertificationUploadDTO upload) {
        // The storage service is looked up through the router on each call, see oss().
        oss().uploadWithDialog(filePath, new UploadCallback<String>() {
            @Override
            public void onSuccess(String url) {
                // Any index other than 1 counts as the back: index 2 with licence type 3 writes
                // doctorCertificateBack.
                boolean front = index == 1;
                // Types 0 and 5 ignore the index; an unknown type changes no field but still posts
                // to resourceUpload below.
                switch (licenseType) {
                    case 0: upload.avatar = url; break;
                    case 1: if (front) upload.identityCardFront = url; else upload.identityCardBack = url; break;
                    case 2: if (front) upload.professionalCertificate = url; else upload.professionalCertificateBack = url; break;
                    case 3: if (front) upload.doctorCertificate = url; else upload.doctorCertificateBack = url; break;
                    case 4: if (front) upload.certificate = url; else upload.certificateBack = url; break;
                    case 5: upload.signature = url; break;
                    default: break;
                }
                resourceUpload.setValue(file(url));
            }

            // Upload progress is not reported.
            @Override
            public void onProgress(long progress, long max) {
            }

            // A failed upload shows the message as a toast; the upload object and resourceUpload
            // stay as they were.
            @Override
            public void onFailure(String code, String message) {
                ToastUtils.show(BaseApplication.getInstance(), message);
            }
        }, true);
    }

    /**
     * Uploads the pages not uploaded yet (those that are no URL), keeps the order, and puts the
     * URLs into the type's list: 2 practice licence, 3 qualification, 4 title certificates.
     */
    public void uploadsWithLoading(List<String> paths, int licenseType, CertificationUploadDTO upload) {
        // A path starting with "http" counts as already uploaded and is kept as it is; the others
        // are collected in order for upload.
        List<String> local = new ArrayList<>();
        for (String path : paths) {
            if (!path.startsWith("http")) {
                local.add(path);
            }
        }
        oss().uploadAll(local, urls -> {
            Iterator<String> uploaded = urls.iterator();
            List<String> all = new ArrayList<>();
            List<FileUploadDTO> files = new ArrayList<>();
            for (String path : paths) {
                String url = path.startsWith("http") ? path : uploaded.next();
                all.add(url);
                files.add(file(url));
            }
            // The merged list replaces the type's whole list, so pages dropped from paths drop out
            // too; other types set no list but still post the files.
            if (licenseType == 2) {
                upload.professionalCertificateUrls = all;
            } else if (licenseType == 3) {
                upload.doctorCertificateUrls = all;
            } else if (licenseType == 4) {
                upload.certificateUrls = all;
            }
            resourceUploads.setValue(files);
        }, true);
    }

    /** Reads the ID number off the uploaded card photo. */
    public void ocrByIdCard(String filePath, int licenseType, int index, CertificationUploadDTO upload) {
        // filePath goes to the server as the "url" parameter.
        HttpRequest.post(DOCTOR + "ocr/ocrByIdCard").params("url", filePath)
                .execute(new HttpCallback<CardNumberRecognitionDTO>() {
                    @Override
                    public void onSuccess(CardNumberRecognitionDTO result) {
                        // The recognised number is written into the upload object before the
                        // LiveData is set, so it reaches the next certification request.
                        upload.identityCard = result.getNumber();
                        cardNumberRecognition.setValue(result);
                    }
                });
    }

    /** Changes the ID data of the doctor's profile. */
    public void updateUserCenterData(UserCenterDTO userCenter) {
        HttpRequest.post(DOCTOR + "appDoctorCenter/updateUserCenterData").upJson(new Gson().toJson(userCenter))
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Parsed into the envelope without checking its code, so observers decide
                        // on success themselves; inviteAssistant below does the same.
                        userCenterRes.setValue(new Gson().fromJson(result, CommonResponseStrDTO.class));
                    }
                });
    }

    /** Which certificates a submission needs (configMode 0 any one, 1 all three). */
    public void queryCerConfig() {
        HttpRequest.get(DOCTOR + "appDoctorInfo/queryCerConfig").execute(new HttpCallback<ConfigModeDTO>() {
            @Override
            public void onSuccess(ConfigModeDTO result) {
                configMode.setValue(result);
            }
        });
    }

    public void getAssistantsById() {
        HttpRequest.get(DOCTOR + "appDoctorInfo/getAssistantsById").execute(new HttpCallback<List<AssistantDTO>>() {
            @Override
            public void onSuccess(List<AssistantDTO> result) {
                assistants.setValue(result);
            }
        });
    }

    /** Asks the assistant (name and phone) to do the certification for the doctor. */
    public void inviteAssistant(String name, String tel) {
        // Name and phone are sent as the parameters assistantName and assistantPhone.
        HttpRequest.post(DOCTOR + "appDoctorInfo/inviteAssistant").params("assistantName", name).params("assistantPhone", tel)
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        inviteAssistantRes.setValue(new Gson().fromJson(result, CommonResponseStrDTO.class));
                    }
                });
    }

    /**
     * The OSS service registered under the router path "/ossservice/Oss", cast to OssService.
     */
    private static OssService oss() {
        return (OssService) ARouter.getInstance().build("/ossservice/Oss").navigation();
    }

    /**
     * A FileUploadDTO with only its file path set, to the URL.
     */
    private static FileUploadDTO file(String url) {
        FileUploadDTO file = new FileUploadDTO();
        file.setFilePath(url);
        return file;
    }
}
