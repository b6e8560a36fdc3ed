/*
 * Bundles an account, a config, two settings objects, a token and two integers into a switchable
 * base entry, exposing each through getters with no setters. Construction also passes the account
 * and config to a_2.b0 and to a CalculatorViewModel constructor.
 */
package app.session;

import calculator.Account;
import calculator.CalculatorViewModel;
import calculator.Config;
import calculator.Settings;
import calculator.Token;

import model.BaseEntry;

public final class ProfileRecord extends BaseEntry {

    public ProfileRecord(int x, int y, Account account, Config config,
                         Settings settings, Settings backup, Token token) {

        super(true, null);

        // The integer arguments are crossed, so getX returns the constructor's y and getQ returns
        // its x, and callers must pass them in that order.
        this.x = y;
        this.q = x;
        this.account = account;
        this.config = config;
        this.token = token;
        this.settings = settings;
        this.backup = backup;

        // both results are discarded
        com.google.firebase.a_2.b0(account, config);
        new CalculatorViewModel(account, config);
    }

    private Account account;
    private Config config;
    private Token token;
    private Settings settings;
    private Settings backup;
    public final Account getAccount() {
        return account;
    }
    public final Config getConfig() {
        return config;
    }

    private int q;
    private int x;
    public final int getX() {
        return x;
    }
    public final int getQ() {
        return q;
    }

    public final Settings getSettings() {
        return settings;
    }
    public final Settings getBackup() { return backup; }

    public final Token getToken() {
        return token;
    }
}
