package unnamed;

/** Stand-in for the TR ID-card OCR engine's engine kind (com.idcard.TengineID); vendor jar, not served. */
public enum EngineType {
    TIDCARD2
}
