// Stands in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging). The real SDK
// registers with Firebase's servers to get a push token, which no run here may reach. Plain, as
// for a push service without a server: a token request fails as FCM's does offline
// (SERVICE_NOT_AVAILABLE), so no token is handed on.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class FirebaseMessaging private constructor() {

    val token: Task<String>
        get() = Tasks.forException(IOException("SERVICE_NOT_AVAILABLE"))

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
