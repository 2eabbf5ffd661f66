package unnamed;

import java.io.IOException;

/**
 * A fatal TLS alert (RFC 5246 7.2), e.g. 20 bad_record_mac, 50 decode_error, 80 internal_error.
 */
public class FatalAlertException extends IOException {
    public final short alertDescription;

    public FatalAlertException(short alertDescription) {
        super("fatal alert " + alertDescription);
        this.alertDescription = alertDescription;
    }
}
