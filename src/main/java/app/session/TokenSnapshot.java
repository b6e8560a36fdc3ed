/*
 * Non-switchable labeled value of kind 0 that keeps a Token built from the one passed in, together
 * with a title and x and y stored as given.
 */
package app.session;

import calculator.Token;

public final class TokenSnapshot extends LabeledValue {

    public TokenSnapshot(final int x, final int y,
                         final Token token, String title) {

        super(false, title, 0);

        this.x = x;
        this.y = y;

        this.token = new Token(token);
    }

    private Token token;
    public final Token getToken() {
        return token;
    }

    private int x;
    private int y;
    public final int getX() {
        return x;
    }
    public final int getY() {
        return y;
    }

}
