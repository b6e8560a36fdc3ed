/*
 * Stores a secret's name and passes its signed flag on to BaseSecret's constructor.
 */
package secret;

import keys.BaseSecret;

public class SecretBase extends BaseSecret {

    private final String name;

    protected SecretBase(String name, boolean isSigned) {
        super(isSigned);
        this.name = name;
    }

    public final String getName() {
        return name;
    }

}
