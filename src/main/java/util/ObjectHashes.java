package util;

import java.util.Arrays;

/**
 * Hash codes of several values.
 */
public final class ObjectHashes {

    private ObjectHashes() {
    }

    /** One hash of all the values, in order. */
    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
