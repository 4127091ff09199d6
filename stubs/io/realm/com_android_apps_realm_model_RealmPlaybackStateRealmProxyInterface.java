// In-memory stand-in for Realm's Java API (io.realm): the accessor interface Realm generates for RealmPlaybackState.
package io.realm;

/**
 * Declares get/set accessor pairs for nine fields of RealmPlaybackState, with no implementation.
 */
public interface com_android_apps_realm_model_RealmPlaybackStateRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String value);
    String realmGet$title();
    void realmSet$title(String value);
    String realmGet$subtitle();
    void realmSet$subtitle(String value);
    int realmGet$duration();
    void realmSet$duration(int value);
    String realmGet$thumbnailUrl();
    void realmSet$thumbnailUrl(String value);
    String realmGet$channelId();
    void realmSet$channelId(String value);
    int realmGet$timing();
    void realmSet$timing(int value);
    int realmGet$playbackState();
    void realmSet$playbackState(int value);
    int realmGet$repeatMode();
    void realmSet$repeatMode(int value);
}
