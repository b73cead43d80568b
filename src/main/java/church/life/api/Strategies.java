/*
 * getName returns the connection string, which differs from the constant's own name(): GooglePlus
 * gives google-oauth2.
 */
package church.life.api;

/**
 * The social accounts a user can sign in with, each with the name of its sign-in connection.
 */
public enum Strategies {
    GooglePlus("google-oauth2"),
    Facebook("facebook");

    private final String name;

    Strategies(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
