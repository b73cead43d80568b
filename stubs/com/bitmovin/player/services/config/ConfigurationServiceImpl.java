// Stand-in for the Bitmovin Player SDK's v2 configuration service
// (com.bitmovin.player.services.config.ConfigurationServiceImpl), which no registry serves: holds the
// player's configuration and tells the listeners of each change with a ConfigurationUpdatedEvent.
package com.bitmovin.player.services.config;

import android.content.Context;

import com.bitmovin.player.api.event.data.ConfigurationUpdatedEvent;
import com.bitmovin.player.api.event.listener.OnConfigurationUpdatedListener;
import com.bitmovin.player.config.Configuration;
import com.bitmovin.player.config.PlayerConfiguration;
import com.bitmovin.player.config.media.SourceConfiguration;
import com.bitmovin.player.services.ServiceRegistry;
import com.bitmovin.player.services.events.EventDispatcher;

public class ConfigurationServiceImpl implements ConfigurationService {
    private final ServiceRegistry serviceRegistry;
    private PlayerConfiguration playerConfiguration = new PlayerConfiguration();

    public ConfigurationServiceImpl(ServiceRegistry serviceRegistry, Context context) {
        this.serviceRegistry = serviceRegistry;
    }

    @Override
    public PlayerConfiguration getPlayerConfiguration() {
        return playerConfiguration;
    }

    @Override
    public void setPlayerConfiguration(PlayerConfiguration playerConfiguration) {
        this.playerConfiguration = playerConfiguration;
        notifyUpdated(playerConfiguration);
    }

    @Override
    public void setSourceConfiguration(SourceConfiguration sourceConfiguration) {
        playerConfiguration.setSourceConfiguration(sourceConfiguration);
        notifyUpdated(sourceConfiguration);
    }

    private void notifyUpdated(Configuration configuration) {
        EventDispatcher events = serviceRegistry.get(EventDispatcher.class);
        if (events != null) {
            events.dispatchEvent(OnConfigurationUpdatedListener.class, new ConfigurationUpdatedEvent(configuration));
        }
    }
}
