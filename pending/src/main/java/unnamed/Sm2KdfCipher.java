package unnamed;

import java.io.IOException;

public class Sm2KdfCipher implements ej0 {
	public ej0 engine;
	public byte[] userId;
	public int keyBits;
	public a00 cipherText;

	public Sm2KdfCipher(Digest digest) {
		engine = new cp0(digest);
	}

	/**
	 * The param must be a kk0, or the cast throws. This must be called before a(byte[], int, int).
	 */
	@Override
	public void a(cj0 param) {
		kk0 kk = (kk0) param;
		this.cipherText = kk.a();
		this.keyBits = kk.c();
		this.userId = kk.d();
	}

	@Override
	public Digest a() {
		return engine.a();
	}

	@Override
	public int a(byte[] in, int offset, int size) throws aj0,
			IllegalArgumentException {
		// The KDF input is rebuilt from cipherText, keyBits and userId on every call. A DER
		// encoding failure is rethrown as IllegalArgumentException.
		qz vec = new qz();
		vec.a(new qe0(cipherText, v10.a));
		vec.a(new j20(true, 2, new y10(Pack.a(keyBits))));

		try {
			engine.a(new kt0(userId, new c20(vec).a(
					"DER")));
		} catch (IOException ex) {
			throw new IllegalArgumentException("unable to initialise kdf: "
					+ ex.getMessage());
		}
		return engine.a(in, offset, size);
	}
}
