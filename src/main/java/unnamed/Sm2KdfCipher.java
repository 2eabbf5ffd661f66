/*
 * Derives key bytes with KDF2 over a caller-chosen digest, feeding it a DER-encoded other-info
 * block. init only records the algorithm identifier, key size and shared secret from
 * DHKDFParameters. Each generateBytes call encodes a sequence of an AlgorithmIdentifier with NULL
 * parameters and an explicit [2] octet string holding the key size. It then initialises the inner
 * KDF2 generator with the shared secret and that encoding before producing output.
 */
package unnamed;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.DerivationParameters;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.DigestDerivationFunction;
import org.bouncycastle.crypto.agreement.kdf.DHKDFParameters;
import org.bouncycastle.crypto.generators.KDF2BytesGenerator;
import org.bouncycastle.crypto.params.KDFParameters;
import org.bouncycastle.util.Pack;

public class Sm2KdfCipher implements DigestDerivationFunction {
	/**
	 * KDF2 generator wrapping the digest given to the constructor; getDigest and generateBytes
	 * delegate to it.
	 */
	public DigestDerivationFunction engine;
	public byte[] sharedSecret;
	public int keyBits;
	public ASN1ObjectIdentifier algorithm;

	public Sm2KdfCipher(Digest digest) {
		engine = new KDF2BytesGenerator(digest);
	}

	/**
	 * The param must be a DHKDFParameters, or the cast throws. This must be called before generateBytes(byte[], int, int).
	 */
	@Override
	public void init(DerivationParameters param) {
		DHKDFParameters params = (DHKDFParameters) param;
		this.algorithm = params.getAlgorithm();
		this.keyBits = params.getKeySize();
		this.sharedSecret = params.getZ();
	}

	@Override
	public Digest getDigest() {
		return engine.getDigest();
	}

	@Override
	public int generateBytes(byte[] in, int offset, int size) throws DataLengthException,
			IllegalArgumentException {
		// The KDF input is rebuilt from algorithm, keyBits and sharedSecret on every call. A DER
		// encoding failure is rethrown as IllegalArgumentException.
		ASN1EncodableVector vec = new ASN1EncodableVector();
		vec.add(new AlgorithmIdentifier(algorithm, DERNull.INSTANCE));
		// keyBits becomes four big-endian bytes, so a key size of 128 encodes as 00 00 00 80.
		vec.add(new DERTaggedObject(true, 2, new DEROctetString(Pack.intToBigEndian(keyBits))));

		try {
			// The output depends only on the secret and this encoding, so two calls with the same
			// parameters and size return the same bytes.
			engine.init(new KDFParameters(sharedSecret, new DERSequence(vec).getEncoded(
					"DER")));
		} catch (IOException ex) {
			throw new IllegalArgumentException("unable to initialise kdf: "
					+ ex.getMessage());
		}
		return engine.generateBytes(in, offset, size);
	}
}
