// Stand-in for the mp4 box that media/mp4/ChunkMapper passes on; nothing calls a member.
package media.mp4;

public class Box {
}
