package unnamed;

/** Stand-in for the TR ID-card OCR engine's status answer (com.idcard.TStatus); vendor jar, not served. */
public enum EngineStatus {
    TR_OK, TR_FAIL, TR_TIME_OUT, TR_BUILD_ERR
}
