// Stand-in for the Bitmovin Player SDK's v2 configuration service
// (com.bitmovin.player.services.config.ConfigurationService), which no registry serves: holds the
// player's configuration.
package com.bitmovin.player.services.config;

import com.bitmovin.player.config.PlayerConfiguration;
import com.bitmovin.player.config.media.SourceConfiguration;

public interface ConfigurationService {
    PlayerConfiguration getPlayerConfiguration();
    void setPlayerConfiguration(PlayerConfiguration playerConfiguration);
    void setSourceConfiguration(SourceConfiguration sourceConfiguration);
}
