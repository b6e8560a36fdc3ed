package secret;

import util.ByteArrays;

public final class UnsignedSecret extends SecretBase {

    private final byte[] payload;

    public UnsignedSecret(String name, byte[] payload) {
        // Always passes false; the payload goes through ByteArrays.copy both when stored and when
        // read.
        super(name, false);
        this.payload = ByteArrays.copy(payload);
    }

    /** Returns a defensive copy of the payload for the secret. */
    public final byte[] getPayload() {
        return ByteArrays.copy(payload);
    }

}
