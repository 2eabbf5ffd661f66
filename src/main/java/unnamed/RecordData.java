package unnamed;

/**
 * The content of one record a record stream sends, e.g. ChangeCipherSpec or application data.
 */
public interface RecordData {
}
