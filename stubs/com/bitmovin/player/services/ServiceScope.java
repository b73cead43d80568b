// Stand-in for the Bitmovin Player SDK's v2 service scopes (com.bitmovin.player.services.ServiceScope),
// which no registry serves: the player facade's own services, and those of its local and cast players.
package com.bitmovin.player.services;

public enum ServiceScope {
    GLOBAL,
    NATIVE,
    CAST
}
