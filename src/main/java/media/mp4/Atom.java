/*
 * Models a tree of MP4 boxes. Each node carries a type code that packs four characters into an
 * int. A container keeps its child containers and its leaves in two separate lists, and a leaf
 * holds its payload bytes. Lookups scan one list in insertion order and return the first child
 * whose type matches. fourCcString turns a type code back into text for toString.
 */
package media.mp4;

import com.google.android.exoplayer2.util.ParsableByteArray;

import text.StringBuilderHelper;

import java.util.ArrayList;
import java.util.Arrays;

abstract class Atom {
    /**
     * Four characters packed into one int, first character in the high byte.
     */
    public final int type;

    public Atom(int type) {
        this.type = type;
    }

    // Turns a packed four-character code into its four characters, high byte first.
    public static String fourCcString(int code) {
        StringBuilder builder = StringBuilderHelper.newBuilder("");
        // Masking each byte with 0xff keeps the sign bits of the shift out of the char. For
        // example, 0x41424344 yields "ABCD".
        builder.append((char) ((code >> 24) & 0xff));
        builder.append((char) ((code >> 16) & 0xff));
        builder.append((char) ((code >> 8) & 0xff));
        builder.append((char) (code & 0xff));
        return builder.toString();
    }

    public String toString() {
        return fourCcString(this.type);
    }

    static final class ContainerAtom extends Atom {
        /**
         * Stored as given by the caller; neither lookup uses it.
         */
        public final long position;
        /**
         * Both lists are raw and are cast on read. An element of the wrong type would throw
         * ClassCastException in findContainer or findLeaf.
         */
        public final ArrayList containers;
        public final ArrayList leaves;

        public ContainerAtom(int type, long position) {
            super(type);
            this.position = position;
            this.leaves = new ArrayList();
            this.containers = new ArrayList();
        }

        /**
         * Returns the first match in insertion order, so later children with the same type are
         * unreachable here. Returns null when none matches.
         */
        public final ContainerAtom findContainer(int type) {
            int size = this.containers.size();
            for (int i = 0; i < size; i++) {
                ContainerAtom containerAtom = (ContainerAtom) this.containers.get(i);
                if (containerAtom.type == type) {
                    return containerAtom;
                }
            }
            return null;
        }

        /**
         * Returns the first leaf with this type in insertion order, or null when none matches.
         */
        public final LeafAtom findLeaf(int type) {
            int size = this.leaves.size();
            for (int i = 0; i < size; i++) {
                LeafAtom leafAtom = (LeafAtom) this.leaves.get(i);
                if (leafAtom.type == type) {
                    return leafAtom;
                }
            }
            return null;
        }

        public final String toString() {
            return Atom.fourCcString(this.type) + " leaves: " + Arrays.toString(this.leaves.toArray()) + " containers: " + Arrays.toString(this.containers.toArray());
        }
    }

    static final class LeafAtom extends Atom {
        public final ParsableByteArray payload;

        public LeafAtom(int type, ParsableByteArray payload) {
            super(type);
            this.payload = payload;
        }
    }
}
