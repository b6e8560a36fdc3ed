/*
 * Holds a switchable flag and a tag of any type, both fixed at construction.
 */
package model;

public class BaseEntry {

    public final boolean switchable;
    public final Object tag;

    public BaseEntry(boolean switchable, Object tag) {
        this.switchable = switchable;
        this.tag = tag;
    }
}
