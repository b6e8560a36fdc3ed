/*
 * The only constructor takes a Token, possibly null, and keeps nothing from it.
 */
package calculator;

public class Token {

    public Token(Token token) {
    }
}
