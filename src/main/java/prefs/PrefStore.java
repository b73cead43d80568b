/*
 * Key-value preference contract for string and boolean entries, with removal of a single key, a
 * full clear, and a default argument on getBoolean.
 */
package prefs;

public interface PrefStore {
    String getString(String key);
    void clear();
    boolean getBoolean(String key, boolean def);
    void putBoolean(String key, boolean value);
    void putString(String key, String value);
    void remove(String key);
}
