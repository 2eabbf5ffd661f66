package unnamed;

/**
 * A handshake message a record stream sends (ClientHello, Certificate, Finished ...).
 */
public interface HandshakeMessage {
}
