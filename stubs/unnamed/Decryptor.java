package unnamed;

/**
 * Stand-in for the licensed key decryptor of encrypted videos (native, not served). It refuses:
 * no key is decrypted and no method is known, so the engine's own error path runs.
 */
public final class Decryptor {
    private Decryptor() {}

    public static String decrypt(byte[] encrypted) {
        throw new SecurityException("no licence to decrypt the key");
    }

    public static int getMethod() {
        throw new SecurityException("no licence to decrypt the key");
    }
}
