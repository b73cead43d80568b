/*
 * Supplies the link launcher for a context by delegating to CoreModule.Companion, passing the
 * result through Preconditions.checkNotNull and casting it to Function0.
 */
package app.di.modules;

import android.content.Context;

import functions.Function0;

import inject.Factory;
import inject.Preconditions;

public abstract class ContextModule implements Factory<Function0> {

    public static Function0 provideLinkLauncher(Context context) {
        return (Function0) Preconditions.checkNotNull(CoreModule.Companion.provideLinkLauncher(context));
    }
}
