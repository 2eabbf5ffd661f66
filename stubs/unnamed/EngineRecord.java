package unnamed;

/** Stand-in for the TR ID-card OCR engine's ID-card field (com.idcard.TFieldID); vendor jar, not served. */
public enum EngineRecord {
    NAME, SEX, FOLK, BIRTHDAY, ADDRESS, NUM, ISSUE, PERIOD
}
