/*
 * Record holding a title string and an integer kind, passing a switchable flag up to the base
 * record.
 */
package app.session;

import model.BaseRecord;

public class LabeledValue extends BaseRecord {

    public LabeledValue(boolean switchable, String txt, int kind) {
        super(switchable);

        this.kind = kind;
        this.txt = txt;
    }

    public final int kind;

    private String txt;
    /**
     * Returns txt whatever kind is, so the result always matches getTitle.
     */
    public final String getTitleByKind() {
        switch (kind) {
            case 1:
                return txt;

        }
        return txt;
    }

    public final String getTitle() {
        return txt;
    }
}
