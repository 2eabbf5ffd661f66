package unnamed;

/** Stand-in for the TR ID-card OCR engine's format, named only as a parameter type; vendor jar, not served. */
public enum EngineFormat {
}
