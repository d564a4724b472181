/*
 * Immutable pair fixed at construction; nothing checks the values, so either may be null and
 * callers must allow for that.
 */
package jp.co.ixvano.ichannel;

/**
 * User name and password for a page's HTTP authentication (PageWebViewClient's credential store).
 */
public class Credentials {
    private final String username;
    private final String password;

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
