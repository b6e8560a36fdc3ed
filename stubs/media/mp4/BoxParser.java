// Stand-in for the mp4 box parser that media/mp4/ChunkMapper holds; nothing calls a member.
package media.mp4;

public class BoxParser {
}
