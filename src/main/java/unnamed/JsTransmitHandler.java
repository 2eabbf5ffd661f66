package unnamed;

/** What a signing page's script calls as signet.transmit(identify, action, params). */
public interface JsTransmitHandler {
    void transmit(String identify, String action, String params);
}
