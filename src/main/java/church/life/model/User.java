/*
 * Builds a user record from a sign-in UserProfile and exposes it through getters. newUserBase
 * copies the profile's id, name, picture and email, then merges two nested metadata maps from the
 * profile's extra info. It reads names, address, avatar, barcode and the developer flag from the
 * merged map, while email_verified comes from the top-level extra info. A User wraps the resulting
 * UserBase, each getter reads straight from it, and toJson serializes it with the application
 * context.
 */
package church.life.model;

import android.text.TextUtils;

import church.life.remote.model.Json;
import church.life.app.util.ContextUtil;

import com.auth0.android.result.UserProfile;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * User domain object.
 */
public class User {
    /**
     * Stored without copying, so later changes to the same UserBase show through every getter.
     */
    private final UserBase userBase;

    public User(UserBase userBase) {
        this.userBase = userBase;
    }

    public static UserBase newUserBase(UserProfile profile) {
        UserBase r = new UserBase();
        r.id = profile.getId();
        r.name = profile.getName();
        r.pictureUrl = profile.getPictureURL();
        r.email = profile.getEmail();
        Map<String, Object> metadata = profile.getExtraInfo();
        if (metadata != null) {
            Map<String, Object> combined = new HashMap<>();
            // User metadata is copied before app metadata, so on a shared key the app value wins:
            // city A in one and B in the other gives B. A value that is not a Map throws
            // ClassCastException.
            Map<String, Object> userMetadata = (Map<String, Object>) metadata.get("https://www.life.church/user_metadata");
            if (userMetadata != null) {
                combined.putAll(userMetadata);
            }
            Map<String, Object> appMetadata = (Map<String, Object>) metadata.get("https://www.life.church/app_metadata");
            if (appMetadata != null) {
                combined.putAll(appMetadata);
            }

            metadata = combined;
        }
        if (metadata != null) {
            // The first_name and last_name fallbacks apply only when the preferred key is missing
            // or null, not when it holds an empty string.
            r.firstName = (String) metadata.get("given_name");
            if (r.firstName == null) {
                // Sometimes it's first_name
                r.firstName = (String) metadata.get("first_name");
            }
            r.lastName = (String) metadata.get("family_name");
            if (r.lastName == null) {
                // Sometimes it's last_name
                r.lastName = (String) metadata.get("last_name");
            }

            // Joins the non-empty first and last names with one space: "A" and "B" give "A B", and
            // "A" alone gives "A". If both are empty, fullName stays null.
            StringBuilder fullNameSB = new StringBuilder();
            if (!TextUtils.isEmpty(r.firstName)) {
                fullNameSB.append(r.firstName);
            }
            if (!TextUtils.isEmpty(r.lastName)) {
                if (fullNameSB.length() > 0) {
                    fullNameSB.append(' ');
                }
                fullNameSB.append(r.lastName);
            }
            if (fullNameSB.length() > 0) {
                r.fullName = fullNameSB.toString();
            }
            r.address = (String) metadata.get("address");
            r.addressUnit = (String) metadata.get("address_2");
            r.city = (String) metadata.get("city");
            r.state = (String) metadata.get("state");
            r.zip = (String) metadata.get("postal");

            // A non-empty avatar_url overrides the profile picture; otherwise the profile's URL is
            // kept.
            String avatarUrl = (String) metadata.get("avatar_url");
            if (!TextUtils.isEmpty(avatarUrl)) {
                r.pictureUrl = avatarUrl;
            }

            r.f1_barcode = (String) metadata.get("f1_barcode");
            r.f1_id = (String) metadata.get("f1_id");

            Object isDeveloperValue = metadata.get("is_developer");
            if (isDeveloperValue == null) {
                r.is_developer = false;
            } else {
                // The match is exact and case-sensitive on the value's text, so Boolean true and
                // "true" count, but "TRUE" gives false.
                r.is_developer = isDeveloperValue.toString().contentEquals("true");
            }
        }

        Object verifiedFromMetadata = profile.getExtraInfo().get("email_verified");
        if (verifiedFromMetadata != null) {
            // The value is lower-cased first, so "True", "TRUE" and Boolean true all count as
            // verified.
            r.verified = "true".equals(verifiedFromMetadata.toString().toLowerCase(Locale.US));
        } else {
            // A missing email_verified value is treated as not verified.
            r.verified = false;
        }

        return r;
    }

    public String getAddress() {
        return userBase.address;
    }

    public String getAddressUnit() {
        return userBase.addressUnit;
    }

    public String getBarcode() {
        return userBase.f1_barcode;
    }

    public String getCity() {
        return userBase.city;
    }

    public String getEmail() {
        return userBase.email;
    }

    public String getF1Id() {
        return userBase.f1_id;
    }

    public String getFirstName() {
        return userBase.firstName;
    }

    public String getId() {
        return userBase.id;
    }

    public String getLastName() {
        return userBase.lastName;
    }

    /**
     * fullName is the fallback, used only when the profile gave no name.
     */
    public String getName() {
        return userBase.name != null ? userBase.name : userBase.fullName;
    }

    public String getPictureUrl() {
        return userBase.pictureUrl;
    }

    public String getState() {
        return userBase.state;
    }

    public String getZip() {
        return userBase.zip;
    }

    /**
     * addressUnit is not required; the other four parts must all be non-empty.
     */
    public boolean hasCompleteAddress() {
        return !TextUtils.isEmpty(userBase.address) &&
                !TextUtils.isEmpty(userBase.city) &&
                !TextUtils.isEmpty(userBase.state) &&
                !TextUtils.isEmpty(userBase.zip);
    }

    public boolean hasFullName() {
        return !TextUtils.isEmpty(userBase.firstName) && !TextUtils.isEmpty(userBase.lastName);
    }

    public boolean isDeveloper() {
        return userBase.is_developer;
    }

    public boolean isVerified() {
        return userBase.verified;
    }

    /**
     * Any IOException is rethrown wrapped in a RuntimeException, so callers see an unchecked
     * failure.
     */
    public String toJson() {
        try {
            return Json.UserBase.serialize(ContextUtil.getApplicationContext(), userBase);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
