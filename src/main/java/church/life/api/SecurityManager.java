/*
 * Declares the sign-in contract: browser login, optionally through one named strategy, email and
 * password login, sign-up with extra metadata, password reset, sign-out and access-token lookup.
 * Most operations return a nuclei Result that the implementation completes later, not a value.
 */
package church.life.api;

import android.app.Activity;
import android.content.Context;

import church.life.model.User;

import java.util.Map;

import nuclei.task.Result;

public interface SecurityManager {
	/**
	 * As interface fields these int codes are implicitly static as well as final.
	 */
	public final int ACCOUNT_TYPE_GOOGLE = 1;
	public final int ACCOUNT_TYPE_FACEBOOK = 2;
	public final int ACCOUNT_TYPE_LIFECHURCH = 3;

	public Result<String> getAccessToken();

	public Result<String> getAccessToken(Boolean forceRefresh);

	void initAuthProvider(Context context);

	public boolean isLoggedIn();

	public Result<Void> login(Activity activity);

	public Result<Void> login(Activity activity, Strategies strategy);

	public Result<Void> login(String emailAddress, String password);

	public Result<Void> resetPassword(String email);

	public User setAvatarUrl(String pictureUrl);

	public Result<Void> signout();

	public Result<Void> signup(String emailAddress, String password, String firstName, String lastName, Map<String, Object> metadata);
}
