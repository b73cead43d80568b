package church.life.api;

/**
 * The social accounts a user can sign in with.
 */
public enum Strategies {
    GooglePlus,
    Facebook
}
