/*
 * Labeled session record of kind 0, marked switchable, that keeps an account, config, settings and
 * two integers, and derives its token from the account and config at construction.
 */
package app.session;

import calculator.Account;
import calculator.CalculatorViewModel;
import calculator.Config;
import calculator.Settings;
import calculator.Token;

public final class SessionRecord extends LabeledValue {

    public SessionRecord(int x, int y, Account account, Config config,
            Settings settings, String txt) {

        super(true, txt, 0);

        // Unlike ProfileRecord, x and y are stored exactly as given.
        this.x = x;
        this.y = y;
        this.account = account;
        this.config = config;
        // The token is not passed in: it is what a_2.b0 returns for this account and config,
        // computed once and never reassigned.
        this.token = com.google.firebase.a_2.b0(account, config);
        this.settings = settings;

        // the view model is created but not kept
        new CalculatorViewModel(account, config);
    }

    private Account account;
    private Config config;
    private Token token;
    private Settings settings;
    public final Account getAccount() {
        return account;
    }
    public final Config getConfig() {
        return config;
    }
    public final Token getToken() {
        return token;
    }

    private int y;
    private int x;
    public final int getY() {
        return y;
    }
    public final int getX() {
        return x;
    }

    public final Settings getSettings() {
        return settings;
    }
}
