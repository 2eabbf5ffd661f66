package unnamed;

/** Stand-in for the TR ID-card OCR engine's attribute, named only as a parameter type; vendor jar, not served. */
public enum EngineAttribute {
}
