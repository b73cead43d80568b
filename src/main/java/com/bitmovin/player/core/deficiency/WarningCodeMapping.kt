package com.bitmovin.player.core.deficiency

import com.bitmovin.player.api.deficiency.OfflineWarningCode
import com.bitmovin.player.api.deficiency.SourceWarningCode

// Every source warning maps to the general offline warning.
internal fun SourceWarningCode.toOfflineWarningCode(): OfflineWarningCode = OfflineWarningCode.General
