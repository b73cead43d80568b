// Stand-in for the Bitmovin Player SDK's v2 error service (com.bitmovin.player.services.error.ErrorService),
// which no registry serves.
package com.bitmovin.player.services.error;

public interface ErrorService {
    void onError(int errorCode);
}
