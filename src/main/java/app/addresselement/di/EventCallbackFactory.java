/*
 * Builds the event callback from the bound publishable key. get() reads the key from its provider
 * on every call and passes it to CommonModule, so no callback is cached here.
 */
package app.addresselement.di;

public final class EventCallbackFactory implements dagger.internal.Factory {
    public final dagger.internal.Provider publishableKeyProvider;

    public EventCallbackFactory(dagger.internal.Provider publishableKeyProvider) {
        this.publishableKeyProvider = publishableKeyProvider;
    }

    public static EventCallbackFactory create(dagger.internal.Provider publishableKeyProvider) {
        return new EventCallbackFactory(publishableKeyProvider);
    }

    public static callbacks.EventCallback provideEventCallback(String publishableKey) {
        return CommonModule.INSTANCE.provideEventCallback(publishableKey);
    }

    @Override
    public callbacks.EventCallback get() {
        return provideEventCallback((String) publishableKeyProvider.get());
    }
}
