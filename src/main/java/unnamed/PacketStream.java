/*
 * Holds a list of segments, each made of two or three polynomials bound to NTRU signing
 * key-generation parameters, followed by a trailer of public-key parameters, and converts them to
 * and from bytes. The stream constructor reads header.B + 1 segments, the first without its extra
 * polynomial, and then the trailer. serialize writes in that same order under the same rule, so
 * reading and writing must be changed together. The encoding of each segment depends on the
 * polyType and basisType of its params.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.pqc.legacy.crypto.ntru.NTRUParameters;
import org.bouncycastle.pqc.legacy.crypto.ntru.NTRUSigningKeyGenerationParameters;
import org.bouncycastle.pqc.legacy.crypto.ntru.NTRUSigningPublicKeyParameters;
import org.bouncycastle.pqc.legacy.math.ntru.polynomial.DenseTernaryPolynomial;
import org.bouncycastle.pqc.legacy.math.ntru.polynomial.IntegerPolynomial;
import org.bouncycastle.pqc.legacy.math.ntru.polynomial.Polynomial;
import org.bouncycastle.pqc.legacy.math.ntru.polynomial.ProductFormPolynomial;
import org.bouncycastle.pqc.legacy.math.ntru.polynomial.SparseTernaryPolynomial;

/**
 * A list of segments followed by a trailer, readable from and writable to a stream.
 */
public class PacketStream extends AsymmetricKeyParameter {

    /**
     * One block of the stream. Its three polynomials are encoded according to its params.
     */
    public static class Segment {

        /**
         * Stores the given references as they are. The extra polynomial may be null for a block
         * that is written without it.
         */
        public Segment(Polynomial primary, Polynomial secondary, IntegerPolynomial extra, NTRUSigningKeyGenerationParameters params) {
            this.primary = primary;
            this.secondary = secondary;
            this.extra = extra;
            this.params = params;
        }

        /**
         * Encoded either in product form or packed tight as ternary values, chosen in bytesOf.
         */
        public Polynomial primary;
        public Polynomial secondary;
        public IntegerPolynomial extra;
        /**
         * Supplies N, q, the weights, polyType and basisType, which the encoder and decoder both
         * use.
         */
        public NTRUSigningKeyGenerationParameters params;

        public void write(OutputStream os, boolean writeExtra) throws IOException {
            int modulus = params.q;
            os.write(bytesOf(primary));
            // In the standard basis each coefficient is raised by q/2 before toBinary(q). For
            // example, with q = 128 a coefficient of -5 is written as 59, and the reading
            // constructor subtracts 64 to get -5 back.
            if (params.basisType == NTRUSigningKeyGenerationParameters.BASIS_TYPE_STANDARD) {
                // Values are stored shifted by half the modulus
                IntegerPolynomial set = secondary.toIntegerPolynomial();
                for (int i = 0; i < set.coeffs.length; i++)
                    set.coeffs[i] += modulus / 2;
                os.write(set.toBinary(modulus));
            } else os.write(bytesOf(secondary));
            // The caller passes false for block 0, the same block whose extra the reader skips.
            if (writeExtra) {
                os.write(extra.toBinary(modulus));
            }
        }

        /**
         * Compares every field, treating null on both sides as equal and null on one side as
         * different.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null) return false;
            if (!(obj instanceof Segment)) return false;
            Segment other = (Segment) obj;
            if (primary == null) {
                if (other.primary != null) return false;
            } else if (!primary.equals(other.primary)) return false;
            if (secondary == null) {
                if (other.secondary != null) return false;
            } else if (!secondary.equals(other.secondary)) return false;
            if (extra == null) {
                if (other.extra != null) return false;
            } else if (!extra.equals(other.extra)) return false;
            if (params == null) {
                if (other.params != null) return false;
            } else if (!params.equals(other.params)) return false;
            return true;
        }

        /**
         * Combines the same four fields as equals, so equal segments hash alike.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + (primary == null ? 0 : primary.hashCode());
            result = prime * result + (secondary == null ? 0 : secondary.hashCode());
            result = prime * result + (extra == null ? 0 : extra.hashCode());
            result = prime * result + (params == null ? 0 : params.hashCode());
            return result;
        }

        /**
         * Reads one block. header.polyType picks bit-packed or plain channels, and
         * header.basisType picks the shifted encoding for secondary.
         */
        public Segment(InputStream is, NTRUSigningKeyGenerationParameters header, boolean readExtra) throws IOException {
            // Fields are read in the order write emits them: primary, then secondary, then extra
            // if requested.
            int length = header.N;
            int modulus = header.q;
            int weight1 = header.d1;
            int weight2 = header.d2;
            int weight3 = header.d3;
            boolean signedPrimary = header.sparse;
            this.params = header;
            // Product-form data is decoded with the weights d1, d2, d3 + 1 and d3.
            if (header.polyType == NTRUParameters.TERNARY_POLYNOMIAL_TYPE_PRODUCT) primary = ProductFormPolynomial.fromBinary(is, length, weight1, weight2, weight3 + 1, weight3);
            else {
                IntegerPolynomial set = IntegerPolynomial.fromBinary3Tight(is, length);
                // The sparse flag only chooses the in-memory representation; the bytes read are
                // the same.
                primary = signedPrimary ? new SparseTernaryPolynomial(set) : new DenseTernaryPolynomial(set);
            }
            if (header.basisType == NTRUSigningKeyGenerationParameters.BASIS_TYPE_STANDARD) {
                // Stored values are shifted by half the modulus
                IntegerPolynomial set = IntegerPolynomial.fromBinary(is, length, modulus);
                for (int i = 0; i < set.coeffs.length; i++)
                    set.coeffs[i] -= modulus / 2;
                secondary = set;
            } else if (header.polyType == NTRUParameters.TERNARY_POLYNOMIAL_TYPE_PRODUCT) secondary = ProductFormPolynomial.fromBinary(is, length, weight1, weight2, weight3 + 1, weight3);
            else secondary = IntegerPolynomial.fromBinary3Tight(is, length);
            // When readExtra is false, extra stays null.
            if (readExtra) extra = IntegerPolynomial.fromBinary(is, length, modulus);
        }

        /**
         * Product-form polynomials use their own binary form. Any other polynomial is converted to
         * an IntegerPolynomial and packed as tight ternary data.
         */
        private byte[] bytesOf(Polynomial ch) {
            if (ch instanceof ProductFormPolynomial) return ((ProductFormPolynomial) ch).toBinary();
            return ch.toIntegerPolynomial().toBinary3Tight();
        }

    }

    /**
     * Reads from a byte array by wrapping it in a stream for the stream constructor.
     */
    public PacketStream(byte[] data, NTRUSigningKeyGenerationParameters header) throws IOException {
        this(new ByteArrayInputStream(data), header);
    }

    /**
     * Block 0 carries no extra polynomial; every later block does.
     */
    public List<Segment> blocks;
    public NTRUSigningPublicKeyParameters trailer;

    private void addBlock(Segment s) {
        blocks.add(s);
    }

    /**
     * Builds the whole encoding in memory: each block in list order, then the trailer's encoding.
     */
    public byte[] serialize() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        for (int i = 0; i < blocks.size(); i++) {
            // i != 0 mirrors the reading constructor, so block 0 is written without extra.
            blocks.get(i).write(baos, i != 0);
        }
        baos.write(trailer.getEncoded());
        return baos.toByteArray();
    }

    public NTRUSigningPublicKeyParameters getTrailer() {
        return trailer;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Requires the exact class, so a subclass instance never compares equal.
        if (PacketStream.class != obj.getClass()) return false;
        PacketStream other = (PacketStream) obj;
        if (blocks == null && other.blocks != null) return false;
        if (blocks.size() != other.blocks.size()) return false;
        // Only the blocks are compared, not the trailer. extra is skipped for block 0 because that
        // block is read without it.
        for (int i = 0; i < blocks.size(); i++) {
            Segment b1 = blocks.get(i);
            Segment b2 = other.blocks.get(i);
            if (!b1.primary.equals(b2.primary)) return false;
            if (!b1.secondary.equals(b2.secondary)) return false;
            if (i != 0 && !b1.extra.equals(b2.extra)) return false;
            if (!b1.params.equals(b2.params)) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Adds each segment's hash on top of the list hash.
        result = prime * result + (blocks == null ? 0 : blocks.hashCode());
        for (Segment s : blocks) {
            result += s.hashCode();
        }
        return result;
    }

    /**
     * The loop runs from 0 through header.B inclusive. For example, B = 2 yields three segments,
     * and only the last two read extra.
     */
    public PacketStream(InputStream is, NTRUSigningKeyGenerationParameters header) throws IOException {
        // Flags this object as private-key material in its AsymmetricKeyParameter base.
        super(true);
        this.blocks = new ArrayList<Segment>();
        for (int i = 0; i <= header.B; i++)
            addBlock(new Segment(is, header, i != 0));
        // The trailer is read from the bytes that follow the last segment, using the signing
        // parameters derived from the header.
        this.trailer = new NTRUSigningPublicKeyParameters(is, header.getSigningParameters());
    }

    /**
     * An index outside 0 to blocks.size() - 1 throws IndexOutOfBoundsException from the list.
     */
    public Segment getBlock(int index) {
        return blocks.get(index);
    }

    /**
     * Writes the full buffer built by serialize in a single call.
     */
    public void writeTo(OutputStream os) throws IOException {
        os.write(serialize());
    }

    public PacketStream(List<Segment> blocks, NTRUSigningPublicKeyParameters trailer) {
        super(true);
        // Copies the list, so later changes to the caller's list do not affect this object. The
        // Segment objects themselves are shared.
        this.blocks = new ArrayList<Segment>(blocks);
        this.trailer = trailer;
    }

}
