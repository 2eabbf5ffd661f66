package unnamed;

/**
 * An alert a record stream sends (RFC 5246 7.2).
 */
public interface AlertMessage {
}
