/*
 * Routes storing, reading and clearing of credentials to Auth0's SecureCredentialsManager, which
 * the constructor creates. On the first failed save it switches for good to a plain
 * CredentialsManager over the same client and storage. Every method picks the active manager by
 * checking the secureCredentialsManager field, which becomes null after that switch, so the plain
 * manager is used only from then on.
 */
package church.life.app.api;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.storage.CredentialsManager;
import com.auth0.android.authentication.storage.CredentialsManagerException;
import com.auth0.android.authentication.storage.SecureCredentialsManager;
import com.auth0.android.authentication.storage.Storage;
import com.auth0.android.callback.Callback;
import com.auth0.android.result.Credentials;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

@Instrumented
public class CredentialsManagerFacade {
   private final Storage storage;
   private SecureCredentialsManager secureCredentialsManager;
   private final AuthenticationAPIClient apiClient;
   /**
    * Null until a secure save fails; from then on it is the only manager used.
    */
   private CredentialsManager credentialsManager;
   private static final String TAG = "CredentialsManagerFacad";

   public CredentialsManagerFacade(Context context, AuthenticationAPIClient apiClient, Storage storage) {
      this.apiClient = apiClient;
      this.storage = storage;
      this.secureCredentialsManager = new SecureCredentialsManager(context, this.apiClient, this.storage);
   }

   public boolean hasValidCredentials() {
      // 600 is the minimum remaining lifetime, in seconds, that the stored credentials must have
      // to count as valid.
      return this.secureCredentialsManager != null ? this.secureCredentialsManager.hasValidCredentials(600L) : this.credentialsManager.hasValidCredentials(600L);
   }

   public void getCredentials(Callback callback) {
      if (this.secureCredentialsManager != null) {
         this.secureCredentialsManager.getCredentials(callback);
      } else {
         this.credentialsManager.getCredentials(callback);
      }

   }

   public void clearCredentials() {
      if (this.secureCredentialsManager != null) {
         this.secureCredentialsManager.clearCredentials();
      } else {
         this.credentialsManager.clearCredentials();
      }

   }

   public void saveCredentials(Credentials credentials) throws CredentialsManagerException {
      if (this.secureCredentialsManager != null) {
         try {
            this.secureCredentialsManager.saveCredentials(credentials);
         } catch (Exception e) {
            // Fall back to the plain credentials manager, which is cleared when the app stops
            LogInstrumentation.e(TAG, "Exception attempting to save credentials to SecureCredentialsManager: " + e.getMessage());
            // Setting this to null before the retry makes the recursive call below take the plain
            // branch, so the save is retried once and not endlessly.
            this.secureCredentialsManager = null;
            LogInstrumentation.i(TAG, "Initializing CredentialsManager");
            this.credentialsManager = new CredentialsManager(this.apiClient, this.storage);
            LifecycleOwner processLifecycleOwner = ProcessLifecycleOwner.get();
            // The observer reads the field when the process stops, so on each stop it clears
            // whatever plain manager is current.
            processLifecycleOwner.getLifecycle().addObserver((LifecycleObserver)(new LifecycleObserver() {
               @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
               public final void onApplicationStop() {
                  CredentialsManager manager = CredentialsManagerFacade.this.credentialsManager;
                  if (manager != null) {
                     manager.clearCredentials();
                  }

               }
            }));
            // If the plain save also throws, its CredentialsManagerException reaches the caller.
            this.saveCredentials(credentials);
         }
      } else {
         this.credentialsManager.saveCredentials(credentials);
      }

   }
}
