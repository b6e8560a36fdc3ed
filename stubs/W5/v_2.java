// Stand-in for ExoPlayer's parsable byte array under its obfuscated name: the payload that media/mp4/Atom holds; nothing calls a member.
package W5;

public final class v_2 {
}
