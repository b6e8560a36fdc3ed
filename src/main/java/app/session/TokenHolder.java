/*
 * Non-switchable base entry holding a Token built from the given one, plus two integers.
 */
package app.session;

import calculator.Token;

import model.BaseEntry;

public final class TokenHolder extends BaseEntry {

    public TokenHolder(int x, int y, Token token) {

        super(false, null);

        // As in ProfileRecord, getQ returns the x argument and getX the y argument.
        this.q = x;
        this.x = y;

        this.token = new Token(token);
    }

    private Token token;
    public final Token getToken() {
        return token;
    }

    private int x;
    private int q;
    public final int getQ() {
        return q;
    }
    public final int getX() {
        return x;
    }
}
