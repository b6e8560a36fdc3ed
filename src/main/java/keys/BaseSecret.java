/*
 * Subclasses fix isSigned once in the constructor; the final getter cannot be overridden.
 */
package keys;

public class BaseSecret {

    private final boolean isSigned;

    protected BaseSecret(boolean isSigned) {
        this.isSigned = isSigned;
    }

    public final boolean isSigned() {
        return isSigned;
    }
}
