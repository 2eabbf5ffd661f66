/*
 * Converts an ASN.1 object identifier between its dotted text and its content bytes, tagged 0x06.
 * The text constructors encode the bytes from the id, and the byte constructor decodes the id from
 * the bytes.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

/**
 * An ASN.1 OBJECT IDENTIFIER such as "1.2.156.10197.1.301": the first two arcs make one number
 * (40 * first + second), and each number is written in base 128, high bit set on all but its last
 * byte.
 */
public class DottedIdentifier extends Asn1Value {
    private final String id;

    public DottedIdentifier(String id) {
        super(0x06, toContents(id));
        this.id = id;
    }

    public DottedIdentifier(byte[] contents) {
        super(0x06, contents);
        this.id = toId(contents);
    }

    public DottedIdentifier(DottedIdentifier parent, String branch) {
        this(parent.getId() + "." + branch);
    }

    public String getId() {
        return id;
    }

    private static byte[] toContents(String id) {
        String[] arcs = id.split("\\.");
        // Text with fewer than two arcs cannot form the combined first number, so it is rejected.
        // An arc that is not a number makes BigInteger throw NumberFormatException.
        if (arcs.length < 2) {
            throw new IllegalArgumentException("'" + id + "' is not an OID");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeArc(out, new BigInteger(arcs[0]).multiply(BigInteger.valueOf(40)).add(new BigInteger(arcs[1])));
        for (int i = 2; i < arcs.length; i++) {
            writeArc(out, new BigInteger(arcs[i]));
        }
        return out.toByteArray();
    }

    private static void writeArc(ByteArrayOutputStream out, BigInteger arc) {
        // shift starts at the highest multiple of 7 below the bit length, so the 7-bit groups are
        // written high first. For example, 301 (9 bits) writes 0x82 and then 0x2D, and 0 writes a
        // single 0x00.
        for (int shift = (arc.bitLength() - 1) / 7 * 7; shift > 0; shift -= 7) {
            out.write(0x80 | arc.shiftRight(shift).intValue() & 0x7f);
        }
        out.write(arc.intValue() & 0x7f);
    }

    private static String toId(byte[] contents) {
        StringBuilder id = new StringBuilder();
        BigInteger arc = BigInteger.ZERO;
        for (byte b : contents) {
            arc = arc.shiftLeft(7).or(BigInteger.valueOf(b & 0x7f));
            if ((b & 0x80) != 0) {
                continue;
            }
            if (id.length() == 0) {
                // The first number packs two arcs, and values of 80 or more give a first arc of 2.
                // For example, 42 decodes to 1.2 and 100 decodes to 2.20.
                int first = Math.min(arc.divide(BigInteger.valueOf(40)).intValue(), 2);
                id.append(first).append('.').append(arc.subtract(BigInteger.valueOf(40L * first)));
            } else {
                id.append('.').append(arc);
            }
            arc = BigInteger.ZERO;
        }
        return id.toString();
    }
}
