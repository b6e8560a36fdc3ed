package secret;

import util.ByteArrays;

public final class SignedSecret extends SecretBase {

    private final byte[] payload;

    public SignedSecret(String name, byte[] payload) {
        // Always passes true, so a SignedSecret is signed whatever the caller intends.
        super(name, true);
        this.payload = ByteArrays.copy(payload);
    }

    /** Returns a defensive copy of the payload for the secret. */
    public final byte[] getPayload() {
        return ByteArrays.copy(payload);
    }
}
