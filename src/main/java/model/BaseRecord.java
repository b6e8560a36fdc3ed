/*
 * Holds only a switchable flag, fixed once the record is built.
 */
package model;

public class BaseRecord {

    public final boolean switchable;

    public BaseRecord(boolean switchable) {
        this.switchable = switchable;
    }
}
