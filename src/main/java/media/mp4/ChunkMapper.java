/*
 * Passes each input through unchanged, cast to Box. The stored parser is never used.
 */
package media.mp4;

public final class ChunkMapper implements f7.b_2 {
    public final BoxParser parser;

    public ChunkMapper(BoxParser boxParser) {
        this.parser = boxParser;
    }

    @Override
    public final Object apply(Object obj) {
        return (Box) obj;
    }
}
