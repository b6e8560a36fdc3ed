// Stand-in for a mapping function under its obfuscated name, which media/mp4/ChunkMapper implements.
package f7;

public interface b_2 {

    Object apply(Object obj);
}
