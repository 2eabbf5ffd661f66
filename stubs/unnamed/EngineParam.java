package unnamed;

/** Stand-in for the TR ID-card OCR engine's parameter (com.idcard.TParam); vendor jar, not served. */
public enum EngineParam {
    T_SET_HEADIMG
}
