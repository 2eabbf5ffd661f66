package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of segments followed by a trailer, readable from and writable to a stream.
 */
public class PacketStream extends BaseContainer {

    /**
     * One block of a packet stream. The first block of a stream carries no extra values, so extra
     * stays null for it.
     */
    public static class Segment {

        public Segment(Channel primary, Channel secondary, ValueSet extra, StreamParams params) {
            this.primary = primary;
            this.secondary = secondary;
            this.extra = extra;
            this.params = params;
        }

        public Channel primary;
        public Channel secondary;
        public ValueSet extra;
        public StreamParams params;

        /**
         * Writes in the same order the stream constructor reads: primary, secondary, then extra
         * when asked. Changing this order breaks reading.
         */
        public void write(OutputStream os, boolean writeExtra) throws IOException {
            int modulus = params.modulus;
            os.write(bytesOf(primary));
            if (params.secondaryType == 0) {
                // Values are stored shifted by half the modulus
                ValueSet set = secondary.toValueSet();
                for (int i = 0; i < set.values.length; i++)
                    set.values[i] += modulus / 2;
                os.write(set.toBytes(modulus));
            } else os.write(bytesOf(secondary));
            // Pass false for the first block. The reader never expects extra values there.
            if (writeExtra) {
                os.write(extra.toBytes(modulus));
            }
        }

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
         * Reads one block. header.channelType picks bit-packed or plain channels, and
         * header.secondaryType picks the shifted encoding for secondary.
         */
        public Segment(InputStream is, StreamParams header, boolean readExtra) throws IOException {
            int length = header.length;
            int modulus = header.modulus;
            int weight1 = header.weight1;
            int weight2 = header.weight2;
            int weight3 = header.weight3;
            boolean signedPrimary = header.signedPrimary;
            this.params = header;
            // Both channels use the same bit-packing arguments, so write must emit the same
            // layout.
            if (header.channelType == 1) primary = BitPackedChannel.read(is, length, weight1, weight2, weight3 + 1, weight3);
            else {
                ValueSet set = ValueSet.fromStream(is, length);
                primary = signedPrimary ? new SignedChannel(set) : new UnsignedChannel(set);
            }
            if (header.secondaryType == 0) {
                // Stored values are shifted by half the modulus
                ValueSet set = ValueSet.fromStream(is, length, modulus);
                // Undoes the shift applied by write. With modulus 16, a stored 5 becomes -3.
                for (int i = 0; i < set.values.length; i++)
                    set.values[i] -= modulus / 2;
                secondary = set;
            } else if (header.channelType == 1) secondary = BitPackedChannel.read(is, length, weight1, weight2, weight3 + 1, weight3);
            else secondary = ValueSet.fromStream(is, length);
            if (readExtra) extra = ValueSet.fromStream(is, length, modulus);
        }

        /**
         * Bit-packed channels keep their own encoding. Any other channel is written as packed
         * bytes of its values.
         */
        private byte[] bytesOf(Channel ch) {
            if (ch instanceof BitPackedChannel) return ((BitPackedChannel) ch).toBytes();
            return ch.toValueSet().toPackedBytes();
        }

    }

    public PacketStream(byte[] data, StreamParams header) throws IOException {
        this(new ByteArrayInputStream(data), header);
    }

    public List<Segment> blocks;
    public Footer trailer;

    private void addBlock(Segment s) {
        blocks.add(s);
    }

    /**
     * Produces the layout the stream constructor reads: every block in order, then the trailer.
     */
    public byte[] serialize() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        for (int i = 0; i < blocks.size(); i++) {
            // Block 0 is written without extra values, matching the read side.
            blocks.get(i).write(baos, i != 0);
        }
        baos.write(trailer.toBytes());
        return baos.toByteArray();
    }

    public Footer getTrailer() {
        return trailer;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (PacketStream.class != obj.getClass()) return false;
        PacketStream other = (PacketStream) obj;
        if (blocks == null && other.blocks != null) return false;
        if (blocks.size() != other.blocks.size()) return false;
        for (int i = 0; i < blocks.size(); i++) {
            Segment b1 = blocks.get(i);
            Segment b2 = other.blocks.get(i);
            if (!b1.primary.equals(b2.primary)) return false;
            if (!b1.secondary.equals(b2.secondary)) return false;
            // Block 0 is read without extra values, so its extra is not compared.
            if (i != 0 && !b1.extra.equals(b2.extra)) return false;
            if (!b1.params.equals(b2.params)) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (blocks == null ? 0 : blocks.hashCode());
        for (Segment s : blocks) {
            result += s.hashCode();
        }
        return result;
    }

    /**
     * Reads lastBlockIndex + 1 blocks. For example, lastBlockIndex 2 reads three. The trailer
     * comes after the last block.
     */
    public PacketStream(InputStream is, StreamParams header) throws IOException {
        super(true);
        this.blocks = new ArrayList<Segment>();
        for (int i = 0; i <= header.lastBlockIndex; i++)
            addBlock(new Segment(is, header, i != 0));
        // The trailer's parameters come from the same header used for the blocks.
        this.trailer = new Footer(is, header.footerParams());
    }

    public Segment getBlock(int index) {
        return blocks.get(index);
    }

    public void writeTo(OutputStream os) throws IOException {
        os.write(serialize());
    }

    public PacketStream(List<Segment> blocks, Footer trailer) {
        super(true);
        // Copies the list, so later changes to the caller's list do not affect this stream. The
        // segments themselves are shared.
        this.blocks = new ArrayList<Segment>(blocks);
        this.trailer = trailer;
    }

}
