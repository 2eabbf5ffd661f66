/*
 * Computes the 256-bit SM3 hash on top of Bouncy Castle's GeneralDigest, which buffers input bytes
 * and hands each 4-byte group to processWord. In finish, GeneralDigest pads the message and calls
 * processLength and processBlock. processWord packs bytes big-endian into a 16-word buffer and
 * compresses it with processBlock once it is full. processBlock expands the block and runs 64
 * rounds that fold it into the eight-word state. doFinal writes the state as 32 big-endian bytes
 * and then resets. The copy constructor, copy and reset(Memoable) carry state, buffer and bufOff,
 * so a partially fed hash can be forked.
 */
package unnamed;

import org.bouncycastle.crypto.CryptoServiceProperties;
import org.bouncycastle.crypto.constraints.DefaultServiceProperties;
import org.bouncycastle.crypto.digests.GeneralDigest;
import org.bouncycastle.util.Memoable;
import org.bouncycastle.util.Pack;

/**
 * Implementation of Chinese SM3 digest.
 */
public class SM3Digest extends GeneralDigest {

    /**
     * 32 bytes: eight state words of four bytes each, matching the eight writes in doFinal.
     */
    public static final int DIGEST_LENGTH = 32;
    /**
     * A block is 16 words, that is 64 bytes of message.
     */
    public static final int CHUNK_WORDS = 16;

    // Round constants for SM3
    public static final int[] ROUND_CONSTANTS = new int[64];

    static {
        // Each constant is the base value rotated left by the round number. For i = 0, Java takes
        // the shift count 32 modulo 32, so entry 0 is the base value unchanged.
        for (int i = 0; i < 16; ++i) {
            ROUND_CONSTANTS[i] = (0x79CC4519 << i) | (0x79CC4519 >>> (32 - i));
        }
        for (int i = 16; i < 64; ++i) {
            // Rounds 16 to 63 rotate the second base value by i mod 32, so round 32 uses a
            // rotation of 0 and round 40 a rotation of 8.
            int shift = (i % 32);
            ROUND_CONSTANTS[i] = (0x7A879D8A << shift) | (0x7A879D8A >>> (32 - shift));
        }
    }

    // Current state
    public int[] state = new int[8];

    // Intermediate buffer for the current chunk
    public int[] buffer = new int[CHUNK_WORDS];
    /**
     * Number of words held in buffer; reaching 16 triggers compression, and processBlock sets it
     * back to 0.
     */
    public int bufOff;

    // Expanded words and intermediate array W'
    public int[] expandedWords = new int[68];
    /**
     * 68 expanded words are needed because wPrime[i] reads expandedWords[i + 4], up to index 67.
     * Neither array is copied with the state, since processBlock rebuilds both from buffer before
     * using them.
     */
    public int[] wPrime = new int[64];

    /**
     * Standard constructor
     */
    public SM3Digest() {
        // reset loads the initial hash values; without it the state would start at zeros.
        reset();
    }

    /**
     * Copy constructor. This will copy the state of the provided message digest.
     */
    public SM3Digest(SM3Digest t) {
        super(t);
        // super(t) copies GeneralDigest's own byte buffer and count; copyState adds this class's
        // fields.
        copyState(t);
    }

    private void copyState(SM3Digest t) {
        System.arraycopy(t.state, 0, this.state, 0, this.state.length);
        System.arraycopy(t.buffer, 0, this.buffer, 0, this.buffer.length);
        this.bufOff = t.bufOff;
    }

    @Override
    public String getAlgorithmName() {
        return "SM3";
    }

    @Override
    public int getDigestSize() {
        return DIGEST_LENGTH;
    }

    @Override
    public void processWord(byte[] bytes, int pos) {
        // Masking with 0xff stops negative bytes from sign-extending into higher bits. Bytes 01 02
        // 03 04 give the word 0x01020304.
        int byte0 = (bytes[pos++] & 0xff) << 24;
        int byte1 = (bytes[pos++] & 0xff) << 16;
        int byte2 = (bytes[pos++] & 0xff) << 8;
        int byte3 = (bytes[pos] & 0xff);

        int word = byte0 | byte1 | byte2 | byte3;
        buffer[bufOff++] = word;

        // After the 16th word the block is full and is compressed at once, which also resets
        // bufOff to 0.
        if (bufOff >= CHUNK_WORDS) {
            processBlock();
        }
    }

    @Override
    public void processBlock() {
        // Prepare the expanded words
        for (int i = 0; i < CHUNK_WORDS; ++i) {
            expandedWords[i] = buffer[i];
        }
        // Each new word mixes words 16, 9, 3, 13 and 6 places back through P1 and rotations, so
        // the loop must run in increasing order.
        for (int i = CHUNK_WORDS; i < 68; ++i) {
            expandedWords[i] = permuteP1(
                    expandedWords[i - 16] ^ expandedWords[i - 9] ^
                            rotateLeft(expandedWords[i - 3], 15)
            ) ^ rotateLeft(expandedWords[i - 13], 7) ^ expandedWords[i - 6];
        }
        // wPrime pairs each word with the one four places later; it feeds tt1, while the plain
        // expanded word feeds tt2.
        for (int i = 0; i < 64; ++i) {
            wPrime[i] = expandedWords[i] ^ expandedWords[i + 4];
        }

        int a = state[0], b = state[1], c = state[2], d = state[3],
                e = state[4], f = state[5], g = state[6], h = state[7];

        // Process first 16 rounds
        for (int j = 0; j < 16; ++j) {
            // All int additions here wrap modulo 2^32, as the round arithmetic needs.
            int ss1 = rotateLeft(
                    rotateLeft(a, 12) + e + ROUND_CONSTANTS[j], 7
            );
            int ss2 = ss1 ^ rotateLeft(a, 12);

            int tt1 = ffLow(a, b, c) + d + ss2 + wPrime[j];
            int tt2 = ggLow(e, f, g) + h + ss1 + expandedWords[j];

            // The register shift must read old values: d takes c before c is overwritten, and so
            // on down the line, so reordering these assignments changes the hash.
            d = c;
            c = rotateLeft(b, 9);
            b = a;
            a = tt1;
            h = g;
            g = rotateLeft(f, 19);
            f = e;
            e = permuteP0(tt2);
        }

        // Process remaining rounds
        for (int j = 16; j < 64; ++j) {
            int ss1 = rotateLeft(
                    rotateLeft(a, 12) + e + ROUND_CONSTANTS[j], 7
            );
            int ss2 = ss1 ^ rotateLeft(a, 12);

            // From round 16 on only the boolean functions change, to majority for FF and choose
            // for GG; the rest of the round is identical.
            int tt1 = ffHigh(a, b, c) + d + ss2 + wPrime[j];
            int tt2 = ggHigh(e, f, g) + h + ss1 + expandedWords[j];

            d = c;
            c = rotateLeft(b, 9);
            b = a;
            a = tt1;
            h = g;
            g = rotateLeft(f, 19);
            f = e;
            e = permuteP0(tt2);
        }

        // Update state
        state[0] ^= a;
        // Each of the eight state words, starting with state[0] above, is combined with its
        // working register by XOR rather than addition.
        state[1] ^= b;
        state[2] ^= c;
        state[3] ^= d;
        state[4] ^= e;
        state[5] ^= f;
        state[6] ^= g;
        state[7] ^= h;

        // Empties the word buffer for the next block; processWord and processLength both count on
        // bufOff starting at 0.
        bufOff = 0;
    }

    @Override
    public int doFinal(byte[] out, int outOff) {
        // finish pads the message and, through processLength and processBlock, compresses the last
        // block before the state is read.
        finish();

        Pack.intToBigEndian(state[0], out, outOff + 0 * 4);
        Pack.intToBigEndian(state[1], out, outOff + 1 * 4);
        Pack.intToBigEndian(state[2], out, outOff + 2 * 4);
        Pack.intToBigEndian(state[3], out, outOff + 3 * 4);
        Pack.intToBigEndian(state[4], out, outOff + 4 * 4);
        Pack.intToBigEndian(state[5], out, outOff + 5 * 4);
        Pack.intToBigEndian(state[6], out, outOff + 6 * 4);
        Pack.intToBigEndian(state[7], out, outOff + 7 * 4);

        // Resetting after output leaves the digest ready for a new message; the finished state is
        // not kept.
        reset();

        // Count of bytes written; out needs 32 bytes free from outOff.
        return DIGEST_LENGTH;
    }

    @Override
    public void reset() {
        // super.reset clears GeneralDigest's byte buffer and count before the SM3 initial values
        // are loaded.
        super.reset();

        // Initialize state with the SM3 initial hash values
        state[0] = 0x7380166F;
        state[1] = 0x4914B2B9;
        state[2] = 0x172442D7;
        state[3] = 0xDA8A0600;
        state[4] = 0xA96F30BC;
        state[5] = 0x163138AA;
        state[6] = 0xE38DEE4D;
        state[7] = 0xB0FB0E4E;

        bufOff = 0;
    }

    @Override
    public void processLength(long bitLength) {
        // Words 14 and 15 hold the length, so with bufOff at 15 there is no room. Word 15 is
        // zeroed, the block is compressed, and the length goes into a fresh block of zeros. At
        // bufOff 14 or less the length fits in the current block.
        if (bufOff > 14) {
            buffer[bufOff++] = 0;
            processBlock();
        }

        while (bufOff < 14) {
            buffer[bufOff++] = 0;
        }

        // High then low 32 bits of the message bit count; hashing three bytes gives 0 and 24. The
        // block is compressed afterwards by finish, not here.
        buffer[bufOff++] = (int) (bitLength >>> 32);
        buffer[bufOff++] = (int) bitLength;
    }

    /**
     * Helper method for rotating left.
     */
    private int rotateLeft(int value, int positions) {
        // Every call passes a position between 7 and 23, so both shifts stay within 1 to 31.
        return (value << positions) | (value >>> (32 - positions));
    }

    /**
     * Permutation function P0 used in digest calculation.
     */
    private int permuteP0(int x) {
        return x ^
                rotateLeft(x, 9) ^
                rotateLeft(x, 17);
    }

    /**
     * Permutation function P1 used in message expansion.
     */
    private int permuteP1(int x) {
        return x ^
                rotateLeft(x, 15) ^
                rotateLeft(x, 23);
    }

    /**
     * FF function for the first 16 rounds.
     */
    private int ffLow(int x, int y, int z) {
        return x ^ y ^ z;
    }

    /**
     * FF function for the remaining rounds.
     */
    private int ffHigh(int x, int y, int z) {
        // Majority: each bit is set when at least two of x, y and z have it set.
        return (x & y) | (x & z) | (y & z);
    }

    /**
     * GG function for the first 16 rounds.
     */
    private int ggLow(int x, int y, int z) {
        return x ^ y ^ z;
    }

    /**
     * GG function for the remaining rounds.
     */
    private int ggHigh(int x, int y, int z) {
        // Choose: each bit comes from y where x is 1 and from z where x is 0.
        return (x & y) | (~x & z);
    }

    @Override
    protected CryptoServiceProperties cryptoServiceProperties() {
        return new DefaultServiceProperties(getAlgorithmName(), 128, this, purpose);
    }

    @Override
    public Memoable copy() {
        return new SM3Digest(this);
    }

    @Override
    public void reset(Memoable other) {
        // Throws ClassCastException for any Memoable that is not an SM3Digest. copyIn restores
        // GeneralDigest's fields and copyState restores this class's fields.
        SM3Digest t = (SM3Digest) other;
        super.copyIn(t);
        copyState(t);
    }

}
