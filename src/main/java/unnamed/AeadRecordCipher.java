/*
 * Encrypts and decrypts records with an AEAD block cipher. Its two keys and two 4-byte implicit
 * IVs are cut from one key block derived from the connection context. The constructor picks the
 * write cipher and the read cipher by the connection's side and keys both once. After that,
 * encodePlaintext and decodeCiphertext re-init the chosen cipher for each record with a null key,
 * a 12-byte nonce made of the implicit IV plus 8 explicit bytes, and the 13 bytes of additional
 * data from buildAdditionalData. On write, the sequence number supplies the explicit bytes, and
 * they lead each record so the reader can rebuild the nonce.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

import org.bouncycastle.crypto.modes.AEADBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * 表示使用 AEAD 加密算法的记录加密器。
 */
public class AeadRecordCipher implements RecordCipher {
    public AEADBlockCipher readCipher; // 读取用的加密算法实例。
    public AEADBlockCipher writeCipher; // 写入用的加密算法实例。
    public ConnectionContext securityParameters; // 安全参数。
    public byte[] writeIv; // 写入的初始化向量。
    public byte[] readIv; // 读取的初始化向量。
    /**
     * Held in bytes. Every AEADParameters call multiplies it by 8 because the cipher takes the tag
     * size in bits.
     */
    public int macSize;  // 认证标签（MAC）长度，单位为字节。
    public int explicitNonceLength; // 明确的 nonce 长度。

    /**
     * 创建一个 AEAD 记录加密器。
     */
    public AeadRecordCipher(ConnectionContext context, AEADBlockCipher clientWriteCipher, AEADBlockCipher serverWriteCipher, int cipherKeySize, int macLength) throws IOException {
        if (!TlsUtil.isSupported(context)) {
            throw new FatalAlertException((short) 80); // 如果安全参数不受支持，抛出异常。
        }
        this.securityParameters = context;
        this.macSize = macLength;
        this.explicitNonceLength = 8; // 设置明确的 nonce 长度为 8 字节。

        // Two cipher keys plus two 4-byte IVs; the zero term adds nothing. With a 16-byte key this
        // gives 16+16+0+8 = 40 bytes.
        int key_block_size = (2 * cipherKeySize) + (2 * 0) + (2 * 4); // 计算密钥块大小。

        byte[] key_block = TlsUtil.calculateKeyBlock(context, key_block_size); // 生成密钥块。

        int offset = 0; // 当前偏移量。

        // The block is sliced in this order: client key, server key, client IV, server IV, each
        // taken at the running offset.
        KeyParameter clientWriteKey = new KeyParameter(key_block, offset, cipherKeySize); // 客户端写入密钥。
        offset += cipherKeySize; // 更新偏移量。

        KeyParameter serverWriteKey = new KeyParameter(key_block, offset, cipherKeySize); // 服务端写入密钥。
        offset += cipherKeySize; // 更新偏移量。

        byte[] clientWriteIV = Arrays.copyOfRange(key_block, offset, offset + 4); // 客户端写入的初始化向量。
        offset += 4; // 更新偏移量。

        byte[] serverWriteIV = Arrays.copyOfRange(key_block, offset, offset + 4); // 服务端写入的初始化向量。
        offset += 4; // 更新偏移量。

        // With the four slices above, offset always ends at 2*cipherKeySize+8. The alert 80 here
        // fires only if the slicing and the size formula disagree.
        if (offset != key_block_size) {
            throw new FatalAlertException((short) 80); // 如果偏移量不正确，抛出异常。
        }

        // client_write_key 用于写入加密器，server_write_key 用于读取加密器。
        KeyParameter server_write_key;
        KeyParameter client_write_key;

        // A server writes with the server-side cipher, key and IV and reads with the client-side
        // ones. The local names client_write_key and server_write_key therefore mean "write key"
        // and "read key", not a side.
        if (context.isServer()) {
            // 如果是服务器端，互换客户端和服务端的密钥及初始化向量。
            this.writeCipher = serverWriteCipher;
            this.readCipher = clientWriteCipher;
            this.writeIv = serverWriteIV;
            this.readIv = clientWriteIV;
            client_write_key = serverWriteKey;
            server_write_key = clientWriteKey;
        } else {
            this.writeCipher = clientWriteCipher;
            this.readCipher = serverWriteCipher;
            this.writeIv = clientWriteIV;
            this.readIv = serverWriteIV;
            client_write_key = clientWriteKey;
            server_write_key = serverWriteKey;
        }

        // 初始化写入加密器。
        byte[] dummyNonce = new byte[explicitNonceLength + 4];
        // The all-zero nonce only sets the key. Each record call re-inits with a null key, which
        // keeps the key set here, so both inits must happen before any encode or decode.
        writeCipher.init(true, new AEADParameters(client_write_key, macSize * 8, dummyNonce));

        // 初始化读取加密器。
        readCipher.init(false, new AEADParameters(server_write_key, macSize * 8, dummyNonce));
    }

    /**
     * 获取明文的最大长度，根据密文长度计算。
     */
    @Override
    public int getPlaintextLimit(int ciphertextLength) {
        // Subtracts the tag and the explicit nonce. With macSize 16, 100 ciphertext bytes give
        // 100-16-8 = 76. Inputs under 24 bytes give a negative value.
        return ciphertextLength - macSize - explicitNonceLength;
    }

    /**
     * 执行加密操作。
     */
    @Override
    public byte[] encodePlaintext(long seqNo, short type, byte[] fragment, int offset, int length) throws IOException {
        // 4 + 8 = 12 bytes: the write IV first, then the sequence number written as 8 bytes after
        // it.
        byte[] nonce = new byte[explicitNonceLength + writeIv.length];

        // 构建完整的 nonce。
        System.arraycopy(writeIv, 0, nonce, 0, writeIv.length);
        TlsUtil.writeUint64(seqNo, nonce, writeIv.length);

        // 构造加密结果。
        byte[] ciphertext = new byte[writeCipher.getOutputSize(length) + explicitNonceLength];
        // Copies only the sequence-number part of the nonce to the front of the record, and the
        // cipher output follows from offset 8. If getOutputSize adds a 16-byte tag, a 100-byte
        // fragment yields 8+100+16 = 124 bytes.
        System.arraycopy(nonce, writeIv.length, ciphertext, 0, explicitNonceLength);

        int encryptionOffset = explicitNonceLength;
        // The additional data holds the plaintext length, so the reader must derive the same
        // length before it decrypts.
        byte[] additionalData = buildAdditionalData(seqNo, type, length);
        AEADParameters parameters = new AEADParameters(null, macSize * 8, nonce, additionalData);

        // 执行加密操作。
        try {
            writeCipher.init(true, parameters);
            encryptionOffset += writeCipher.processBytes(fragment, offset, length, ciphertext, encryptionOffset);
            encryptionOffset += writeCipher.doFinal(ciphertext, encryptionOffset);
        } catch (Exception e) {
            // Any cipher failure, whatever its exception type, becomes alert 80.
            throw new FatalAlertException((short) 80);
        }

        // Rejects output that does not exactly fill the allocated record, e.g. when the cipher
        // writes fewer bytes than getOutputSize promised.
        if (encryptionOffset != ciphertext.length) {
            throw new FatalAlertException((short) 80);
        }

        return ciphertext;
    }

    /**
     * 执行解密操作。
     */
    @Override
    public byte[] decodeCiphertext(long seqNo, short type, byte[] fragment, int offset, int length) throws IOException {
        int plaintextLimit = getPlaintextLimit(length);

        // Alert 50 when the input cannot hold the 8 nonce bytes plus the tag. For example, 20
        // bytes with a 16-byte tag gives 20-16-8 = -4.
        if (plaintextLimit < 0) {
            throw new FatalAlertException((short) 50); // 如果密文过短，抛出异常。
        }

        byte[] nonce = new byte[explicitNonceLength + readIv.length];

        // 构建完整的 nonce。
        System.arraycopy(readIv, 0, nonce, 0, readIv.length);
        // The explicit 8 bytes come from the start of the fragment; seqNo enters only the
        // additional data on this path.
        System.arraycopy(fragment, offset, nonce, readIv.length, explicitNonceLength);

        int decryptionOffset = 0;
        int ciphertextLength = length - explicitNonceLength;
        // For decryption, getOutputSize drops the tag, so plaintext.length matches the length the
        // writer put in its additional data. Example: 124 bytes in, 116 of ciphertext, 100 of
        // plaintext.
        byte[] plaintext = new byte[readCipher.getOutputSize(ciphertextLength)];
        byte[] additionalData = buildAdditionalData(seqNo, type, plaintext.length);
        AEADParameters parameters = new AEADParameters(null, macSize * 8, nonce, additionalData);

        // 执行解密操作。
        try {
            readCipher.init(false, parameters);
            decryptionOffset += readCipher.processBytes(fragment, offset + explicitNonceLength, ciphertextLength, plaintext, 0);
            decryptionOffset += readCipher.doFinal(plaintext, 0 + decryptionOffset);
        } catch (Exception e) {
            // A tag mismatch or any other failure while decrypting becomes alert 20, unlike the
            // alert 80 used for size mismatches.
            throw new FatalAlertException((short) 20);
        }

        if (decryptionOffset != plaintext.length) {
            throw new FatalAlertException((short) 80);
        }

        return plaintext;
    }

    /**
     * 构建附加数据。
     */
    public byte[] buildAdditionalData(long seqNo, short contentType, int len) throws IOException {
        // Layout of the 13 bytes: sequence number in bytes 0–7, content type at 8, protocol
        // version at 9–10, length at 11–12.
        byte[] additionalData = new byte[13];
        TlsUtil.writeUint64(seqNo, additionalData, 0);
        TlsUtil.writeUint8(contentType, additionalData, 8);
        TlsUtil.writeVersion(securityParameters.getProtocolVersion(), additionalData, 9);
        TlsUtil.writeUint16(len, additionalData, 11);
        return additionalData;
    }
}
