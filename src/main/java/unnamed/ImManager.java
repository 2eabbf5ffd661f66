package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.galtarel.chat.entity.request.VisitConclusionDTO;
import com.galtarel.chat.entity.response.ConsultationDTO;
import com.galtarel.chat.entity.response.CurrentConversationDTO;
import com.galtarel.common.entity.ChatDTO;
import com.galtarel.common.event.RefreshMessageEvent;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

/**
 * The doctor's side of the IM service: sends text, picture, typed and visit-conclusion messages
 * into a consultation, resends a failed one, marks the patient's messages read, and while
 * connected fetches what arrives for the doctor, posting each message as a RefreshMessageEvent.
 * statusType of an outgoing message: 2 sending, 1 sent, 3 failed.
 */
public final class ImManager {
    public interface SendCallback {
        void onResult(ChatDTO chatDTO, boolean isSuccess);

        void onPrepared(ChatDTO chatDTO);
    }

    static final String SEND_URL = "/im/message/send";
    static final String RECEIVE_URL = "/im/message/receive";
    static final String READ_URL = "/im/message/read";
    static final String UPLOAD_URL = "/im/file/upload";
    static final long RECEIVE_INTERVAL_MILLIS = 1000;
    private static final ImManager INSTANCE = new ImManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /** Each connection has its number; a fetch of an older one schedules no next fetch. */
    private int connection;

    public static ImManager getInstance() {
        return INSTANCE;
    }

    /** Connects (again): fetches what arrived for the doctor now and then every second. */
    public void resume() {
        receive(++connection);
    }

    /** Disconnects: the fetches stop. */
    public void logout() {
        connection++;
    }

    private void receive(int current) {
        HttpRequest.get(RECEIVE_URL).execute(new HttpCallback<List<ChatDTO>>() {
            @Override
            public void onSuccess(List<ChatDTO> messages) {
                for (ChatDTO message : messages) {
                    RxBus.getInstance().post(new RefreshMessageEvent(message));
                }
                next(current);
            }

            @Override
            public void onError(ApiException e) {
                // signed out: stays disconnected until the next resume
                if (!"401".equals(e.getCode())) {
                    next(current);
                }
            }
        });
    }

    private void next(int current) {
        if (current == connection) {
            main.postDelayed(() -> {
                if (current == connection) {
                    receive(current);
                }
            }, RECEIVE_INTERVAL_MILLIS);
        }
    }

    public void markRead(String targetId, long sentTime) {
        HttpRequest.post(READ_URL).params("targetId", targetId).params("sentTime", String.valueOf(sentTime))
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    public void sendTextMessage(String text, ConsultationDTO chatInfo, CurrentConversationDTO conversation, SendCallback callback) {
        ChatDTO message = outgoing(2, chatInfo, conversation);
        message.message = text;
        callback.onPrepared(message);
        deliver(message, callback);
    }

    /** A message of the type with no content of its own, e.g. 5 and 7 of the order's course. */
    public void sendTypeMessage(int type, ConsultationDTO chatInfo, CurrentConversationDTO conversation, SendCallback callback) {
        ChatDTO message = outgoing(type, chatInfo, conversation);
        callback.onPrepared(message);
        deliver(message, callback);
    }

    /** Saves the visit's conclusion with the order, then sends it into the chat as message type 4. */
    public void sendVisitConclusion(VisitConclusionDTO conclusion, ConsultationDTO chatInfo, CurrentConversationDTO conversation, SendCallback callback) {
        ChatDTO message = outgoing(4, chatInfo, conversation);
        message.summaryCondition = conclusion.illnessSummary;
        message.summarySuggestions = conclusion.conclusionSuggestion;
        message.orderNo = conclusion.orderNo;
        callback.onPrepared(message);
        deliver(message, callback);
    }

    /** A picture from the device: shown at once from its path, uploaded, then sent with its URL. */
    public void sendImageMessage(String path, ConsultationDTO chatInfo, CurrentConversationDTO conversation, SendCallback callback) {
        ChatDTO message = outgoing(6, chatInfo, conversation);
        message.imagePath = path;
        callback.onPrepared(message);
        deliver(message, callback);
    }

    public void resendMessage(ChatDTO message, ConsultationDTO chatInfo, SendCallback callback) {
        message.statusType = 2;
        message.sentTime = System.currentTimeMillis();
        deliver(message, callback);
    }

    private ChatDTO outgoing(int type, ConsultationDTO chatInfo, CurrentConversationDTO conversation) {
        ChatDTO message = new ChatDTO(type);
        message.targetId = chatInfo.userPatientIMId;
        message.patientId = chatInfo.patientId;
        message.patientNo = chatInfo.patientNo;
        message.idType = 1;
        message.statusType = 2;
        message.objectName = type == 2 ? "RC:TxtMsg" : type == 6 ? "RC:ImgMsg" : "RC:CustomMsg";
        message.sentTime = System.currentTimeMillis();
        if (conversation != null && conversation.orderConversationDTO != null) {
            message.orderNo = conversation.orderConversationDTO.orderNo;
        }
        if (conversation != null && conversation.doctorIMUserDTO != null) {
            message.doctorNo = conversation.doctorIMUserDTO.clientUserNo;
        }
        return message;
    }

    /** What a message needs before it is sent (the conclusion saved, the picture uploaded), then the send. */
    private void deliver(ChatDTO message, SendCallback callback) {
        HttpCallback<Object> step = new HttpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (message.messageType == 6) {
                    message.imageUrl = (String) data;
                }
                post(message, callback);
            }

            @Override
            public void onError(ApiException e) {
                callback.onResult(message, false);
            }
        };
        if (message.messageType == 4) {
            VisitConclusionDTO conclusion = new VisitConclusionDTO(message.summarySuggestions, message.summaryCondition, message.orderNo);
            HttpRequest.post(ConversationConstants.SAVE_CONCLUSION_URL).upJson(gson.toJson(conclusion)).execute(step);
        } else if (message.messageType == 6 && message.imageUrl == null) {
            File file = new File(message.imagePath);
            HttpRequest.post(UPLOAD_URL).fileParam("file", file, file.getName(), null).execute(step);
        } else {
            post(message, callback);
        }
    }

    private void post(ChatDTO message, SendCallback callback) {
        HttpRequest.post(SEND_URL).upJson(gson.toJson(message)).execute(new HttpCallback<ChatDTO>() {
            @Override
            public void onSuccess(ChatDTO sent) {
                callback.onResult(message, true);
            }

            @Override
            public void onError(ApiException e) {
                callback.onResult(message, false);
            }
        });
    }

}
