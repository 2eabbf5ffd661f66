package unnamed;

/**
 * What one end of a TLS connection knows after the handshake: its role, the negotiated version
 * (e.g. 0x0303 for TLS 1.2) and the secrets its record keys come from.
 */
public class ConnectionContext {
    private final boolean server;
    private final int protocolVersion;
    final byte[] masterSecret;
    final byte[] clientRandom;
    final byte[] serverRandom;

    public ConnectionContext(boolean server, int protocolVersion, byte[] masterSecret, byte[] clientRandom, byte[] serverRandom) {
        this.server = server;
        this.protocolVersion = protocolVersion;
        this.masterSecret = masterSecret;
        this.clientRandom = clientRandom;
        this.serverRandom = serverRandom;
    }

    public boolean isServer() {
        return server;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }
}
