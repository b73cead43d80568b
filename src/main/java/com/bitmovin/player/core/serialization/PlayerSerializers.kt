/*
 * Builds four lazily created kotlinx.serialization Json instances and a private helper that
 * registers one subclass under several polymorphic bases at once. Each instance has its own
 * SerializersModule that maps player classes to hand-written KSerializer objects. Contextual
 * entries supply the serializer when a concrete class is looked up directly. Polymorphic entries
 * let a value held under a base type be written with a "jvmType" key naming its concrete
 * serializer, and be read back by that key. All four instances set the same flags, so their JSON
 * differs only in which classes each module knows. playerEventJson has the largest module,
 * covering player and source events and the config, track, ad and metadata types around them.
 */
package com.bitmovin.player.core.serialization

import android.graphics.Bitmap
import android.net.Uri
import com.bitmovin.player.api.DeviceDescription
import com.bitmovin.player.api.LicensingConfig
import com.bitmovin.player.api.PlaybackConfig
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.TweaksConfig
import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.advertising.AdBreak
import com.bitmovin.player.api.advertising.AdBreakConfig
import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.advertising.AdData
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdSource
import com.bitmovin.player.api.advertising.AdTag
import com.bitmovin.player.api.advertising.AdTagConfig
import com.bitmovin.player.api.advertising.AdvertisingConfig
import com.bitmovin.player.api.advertising.LinearAd
import com.bitmovin.player.api.advertising.OverlayAd
import com.bitmovin.player.api.advertising.ima.ImaAdBreak
import com.bitmovin.player.api.advertising.ima.ImaAdBreakConfig
import com.bitmovin.player.api.advertising.ima.ImaAdTagConfig
import com.bitmovin.player.api.advertising.vast.AdSurvey
import com.bitmovin.player.api.advertising.vast.AdSystem
import com.bitmovin.player.api.advertising.vast.Advertiser
import com.bitmovin.player.api.advertising.vast.Creative
import com.bitmovin.player.api.advertising.vast.UniversalAdId
import com.bitmovin.player.api.advertising.vast.VastAdData
import com.bitmovin.player.api.buffer.BufferConfig
import com.bitmovin.player.api.buffer.BufferMediaTypeConfig
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.drm.DrmData
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.event.data.AnalyticsLicenseData
import com.bitmovin.player.api.event.data.CastPayload
import com.bitmovin.player.api.event.data.SeekPosition
import com.bitmovin.player.api.live.LiveConfig
import com.bitmovin.player.api.live.LowLatencyConfig
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import com.bitmovin.player.api.live.SynchronizationConfigEntry
import com.bitmovin.player.api.media.AdaptationConfig
import com.bitmovin.player.api.media.MediaTrackRole
import com.bitmovin.player.api.media.Quality
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata
import com.bitmovin.player.api.metadata.emsg.EventMessage
import com.bitmovin.player.api.metadata.id3.ApicFrame
import com.bitmovin.player.api.metadata.id3.BinaryFrame
import com.bitmovin.player.api.metadata.id3.ChapterFrame
import com.bitmovin.player.api.metadata.id3.ChapterTocFrame
import com.bitmovin.player.api.metadata.id3.CommentFrame
import com.bitmovin.player.api.metadata.id3.GeobFrame
import com.bitmovin.player.api.metadata.id3.Id3Frame
import com.bitmovin.player.api.metadata.id3.PrivFrame
import com.bitmovin.player.api.metadata.id3.TextInformationFrame
import com.bitmovin.player.api.metadata.id3.UrlLinkFrame
import com.bitmovin.player.api.metadata.scte.ScteMessage
import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.ui.StyleConfig
import com.bitmovin.player.api.vr.VrConfig
import com.bitmovin.player.api.vr.VrViewingWindowConfig
import com.bitmovin.player.api.vr.orientation.ViewingDirection
import com.bitmovin.player.casting.data.caf.CafSourceOptions
import com.bitmovin.player.core.advertising.DefaultAdBreak
import com.bitmovin.player.core.advertising.DefaultAdConfig
import com.bitmovin.player.core.advertising.DefaultImaAdBreak
import com.bitmovin.player.core.advertising.DefaultImaAdBreakConfig
import com.bitmovin.player.core.advertising.DefaultImaAdData
import com.bitmovin.player.core.advertising.DefaultLinearAd
import com.bitmovin.player.core.advertising.DefaultOverlayAd
import com.bitmovin.player.core.playback.CastSource
import com.bitmovin.player.core.playback.DefaultSource
import com.bitmovin.player.core.serialization2.ActiveSerializer
import com.bitmovin.player.core.serialization2.AdBreakFinishedSerializer
import com.bitmovin.player.core.serialization2.AdBreakStartedSerializer
import com.bitmovin.player.core.serialization2.AdClickedSerializer
import com.bitmovin.player.core.serialization2.AdErrorSerializer
import com.bitmovin.player.core.serialization2.AdFinishedSerializer
import com.bitmovin.player.core.serialization2.AdLinearityChangedSerializer
import com.bitmovin.player.core.serialization2.AdManifestLoadSerializer
import com.bitmovin.player.core.serialization2.AdManifestLoadedSerializer
import com.bitmovin.player.core.serialization2.AdQuartileSerializer
import com.bitmovin.player.core.serialization2.AdScheduledSerializer
import com.bitmovin.player.core.serialization2.AdSkippedEventSerializer
import com.bitmovin.player.core.serialization2.AdStartedSerializer
import com.bitmovin.player.core.serialization2.AdItemSerializer
import com.bitmovin.player.core.serialization2.AdSourceSerializer
import com.bitmovin.player.core.serialization2.AdSurveySerializer
import com.bitmovin.player.core.serialization2.AdSystemSerializer
import com.bitmovin.player.core.serialization2.AdTagSerializer
import com.bitmovin.player.core.serialization2.AdaptationConfigSerializer
import com.bitmovin.player.core.serialization2.AdvertiserSerializer
import com.bitmovin.player.core.serialization2.AdvertisingConfigSerializer
import com.bitmovin.player.core.serialization2.AnalyticsLicenseDataSerializer
import com.bitmovin.player.core.serialization2.ApicFrameSerializer
import com.bitmovin.player.core.serialization2.AudioAddedSerializer
import com.bitmovin.player.core.serialization2.AudioChangedSerializer
import com.bitmovin.player.core.serialization2.AudioPlaybackQualityChangedSerializer
import com.bitmovin.player.core.serialization2.AudioQualitiesChangedSerializer
import com.bitmovin.player.core.serialization2.AudioQualityAddedSerializer
import com.bitmovin.player.core.serialization2.AudioQualityChangedSerializer
import com.bitmovin.player.core.serialization2.AudioQualityRemovedSerializer
import com.bitmovin.player.core.serialization2.AudioQualitySerializer
import com.bitmovin.player.core.serialization2.AudioRemovedSerializer
import com.bitmovin.player.core.serialization2.AudioDownloadQualityChangedSerializer
import com.bitmovin.player.core.serialization2.AudioTrackAddedSerializer
import com.bitmovin.player.core.serialization2.AudioTrackChangedSerializer
import com.bitmovin.player.core.serialization2.AudioTrackRemovedSerializer
import com.bitmovin.player.core.serialization2.AudioTrackSerializer
import com.bitmovin.player.core.serialization2.AudioTracksChangedSerializer
import com.bitmovin.player.core.serialization2.BinaryFrameSerializer
import com.bitmovin.player.core.serialization2.BitmapSerializer
import com.bitmovin.player.core.serialization2.BufferConfigSerializer
import com.bitmovin.player.core.serialization2.BufferMediaTypeConfigSerializer
import com.bitmovin.player.core.serialization2.CastAvailableSerializer
import com.bitmovin.player.core.serialization2.CastPausedSerializer
import com.bitmovin.player.core.serialization2.CastPayloadSerializer
import com.bitmovin.player.core.serialization2.CastPlaybackFinishedSerializer
import com.bitmovin.player.core.serialization2.CastPlayingSerializer
import com.bitmovin.player.core.serialization2.CastStartSerializer
import com.bitmovin.player.core.serialization2.CastStartedSerializer
import com.bitmovin.player.core.serialization2.CastStoppedSerializer
import com.bitmovin.player.core.serialization2.CastTimeUpdatedSerializer
import com.bitmovin.player.core.serialization2.CastWaitingForDeviceSerializer
import com.bitmovin.player.core.serialization2.CafSourceOptionsSerializer
import com.bitmovin.player.core.serialization2.ChapterFrameSerializer
import com.bitmovin.player.core.serialization2.ChapterTocFrameSerializer
import com.bitmovin.player.core.serialization2.CommentFrameSerializer
import com.bitmovin.player.core.serialization2.CreativeSerializer
import com.bitmovin.player.core.serialization2.CueEnterEventSerializer
import com.bitmovin.player.core.serialization2.CueExitSerializer
import com.bitmovin.player.core.serialization2.DateRangeMetadataSerializer
import com.bitmovin.player.core.serialization2.DefaultAdBreakSerializer
import com.bitmovin.player.core.serialization2.DefaultAdConfigSerializer
import com.bitmovin.player.core.serialization2.DefaultImaAdBreakConfigSerializer
import com.bitmovin.player.core.serialization2.DefaultImaAdBreakSerializer
import com.bitmovin.player.core.serialization2.DefaultImaAdDataSerializer
import com.bitmovin.player.core.serialization2.DefaultLinearAdSerializer
import com.bitmovin.player.core.serialization2.DefaultOverlayAdSerializer
import com.bitmovin.player.core.serializer.DefaultSourceSerializer
import com.bitmovin.player.core.serialization2.DeviceNameSerializer
import com.bitmovin.player.core.serialization2.DestroySerializer
import com.bitmovin.player.core.serialization2.DownloadFinishedSerializer
import com.bitmovin.player.core.serialization2.DrmDataParsedSerializer
import com.bitmovin.player.core.serialization2.DrmDataSerializer
import com.bitmovin.player.core.serialization2.DroppedVideoFramesSerializer
import com.bitmovin.player.core.serialization2.DurationChangedSerializer
import com.bitmovin.player.core.serialization2.DvrWindowExceededSerializer
import com.bitmovin.player.core.serialization2.EventMessageSerializer
import com.bitmovin.player.core.serialization2.FullscreenDisabledSerializer
import com.bitmovin.player.core.serialization2.FullscreenEnabledSerializer
import com.bitmovin.player.core.serialization2.FullscreenEnterSerializer
import com.bitmovin.player.core.serialization2.FullscreenExitSerializer
import com.bitmovin.player.core.serialization2.GeobFrameSerializer
import com.bitmovin.player.core.serialization2.ImpressionSerializer
import com.bitmovin.player.core.serialization2.InactiveSerializer
import com.bitmovin.player.core.serialization2.LicenseValidatedSerializer
import com.bitmovin.player.core.serialization2.LicensingConfigSerializer
import com.bitmovin.player.core.serialization2.LiveConfigSerializer
import com.bitmovin.player.core.serialization2.LoadSerializer
import com.bitmovin.player.core.serialization2.LowLatencyConfigSerializer
import com.bitmovin.player.core.serialization2.LowLatencySynchronizationConfigSerializer
import com.bitmovin.player.core.serialization2.MediaTrackRoleSerializer
import com.bitmovin.player.core.serialization2.MetadataParsedSerializer
import com.bitmovin.player.core.serialization2.MetadataSerializer
import com.bitmovin.player.core.serialization2.ModelNameSerializer
import com.bitmovin.player.core.serialization2.MutedSerializer
import com.bitmovin.player.core.serialization2.OfflineContentSerializer
import com.bitmovin.player.core.serialization2.OfflineSourceConfigSerializer
import com.bitmovin.player.core.serialization2.PausedEventSerializer
import com.bitmovin.player.core.serialization2.PictureInPictureAvailabilityChangedSerializer
import com.bitmovin.player.core.serialization2.PictureInPictureEnterSerializer
import com.bitmovin.player.core.serialization2.PictureInPictureExitSerializer
import com.bitmovin.player.core.serialization2.PlaybackConfigSerializer
import com.bitmovin.player.core.serialization2.PlaybackFinishedSerializer
import com.bitmovin.player.core.serialization2.PlayerConfigSerializer
import com.bitmovin.player.core.serialization2.PlayerErrorEventSerializer
import com.bitmovin.player.core.serialization2.PlayerEventMetadataSerializer
import com.bitmovin.player.core.serialization2.PlaySerializer
import com.bitmovin.player.core.serialization2.PlayingSerializer
import com.bitmovin.player.core.serialization2.PlaylistTransitionSerializer
import com.bitmovin.player.core.serialization2.PrivFrameSerializer
import com.bitmovin.player.core.serialization2.ReadyEventSerializer
import com.bitmovin.player.core.serialization2.RemoteControlConfigSerializer
import com.bitmovin.player.core.serialization2.RenderFirstFrameSerializer
import com.bitmovin.player.core.serialization2.ScalingModeChangedSerializer
import com.bitmovin.player.core.serialization2.ScteMessageSerializer
import com.bitmovin.player.core.serialization2.SeekEventSerializer
import com.bitmovin.player.core.serialization2.SeekPositionSerializer
import com.bitmovin.player.core.serialization2.SeekedSerializer
import com.bitmovin.player.core.serialization2.SourceAddedSerializer
import com.bitmovin.player.core.serialization2.SourceConfigSerializer
import com.bitmovin.player.core.serialization2.SourceErrorEventSerializer
import com.bitmovin.player.core.serialization2.SourceLoadedEventSerializer
import com.bitmovin.player.core.serialization2.SourceRemovedSerializer
import com.bitmovin.player.core.serialization2.SourceWarningEventSerializer
import com.bitmovin.player.core.serialization2.StallEndedSerializer
import com.bitmovin.player.core.serialization2.StallStartedEventSerializer
import com.bitmovin.player.core.serialization2.StyleConfigSerializer
import com.bitmovin.player.core.serialization2.SubtitleAddedSerializer
import com.bitmovin.player.core.serialization2.SubtitleChangedSerializer
import com.bitmovin.player.core.serialization2.SubtitleRemovedSerializer
import com.bitmovin.player.core.serialization2.SubtitleTrackAddedSerializer
import com.bitmovin.player.core.serialization2.SubtitleTrackChangedSerializer
import com.bitmovin.player.core.serialization2.SubtitleTrackRemovedSerializer
import com.bitmovin.player.core.serialization2.SubtitleTrackSerializer
import com.bitmovin.player.core.serialization2.SubtitleTracksChangedEventSerializer
import com.bitmovin.player.core.serialization2.SynchronizationConfigEntrySerializer
import com.bitmovin.player.core.serialization2.TextInformationFrameSerializer
import com.bitmovin.player.core.serialization2.ThumbnailSerializer
import com.bitmovin.player.core.serialization2.ThumbnailTrackSerializer
import com.bitmovin.player.core.serialization2.TimeChangedSerializer
import com.bitmovin.player.core.serialization2.TimeShiftEventSerializer
import com.bitmovin.player.core.serialization2.TimeShiftedEventSerializer
import com.bitmovin.player.core.serialization2.TweaksConfigSerializer
import com.bitmovin.player.core.serialization2.UniversalAdIdSerializer
import com.bitmovin.player.core.serialization2.UnloadedSerializer
import com.bitmovin.player.core.serialization2.UnmutedSerializer
import com.bitmovin.player.core.serialization2.UriSerializer
import com.bitmovin.player.core.serialization2.UrlLinkFrameSerializer
import com.bitmovin.player.core.serialization2.VideoDownloadQualityChangedSerializer
import com.bitmovin.player.core.serialization2.VideoPlaybackQualityChangedSerializer
import com.bitmovin.player.core.serialization2.VideoQualityAddedSerializer
import com.bitmovin.player.core.serialization2.VideoQualityChangedSerializer
import com.bitmovin.player.core.serialization2.VideoQualityRemovedEventSerializer
import com.bitmovin.player.core.serialization2.VideoQualitiesChangedSerializer
import com.bitmovin.player.core.serialization2.VideoQualitySerializer
import com.bitmovin.player.core.serialization2.VideoSizeChangedSerializer
import com.bitmovin.player.core.serialization2.ViewingDirectionSerializer
import com.bitmovin.player.core.serialization2.VrConfigSerializer
import com.bitmovin.player.core.serialization2.VrStereoChangedSerializer
import com.bitmovin.player.core.serialization2.VrViewingDirectionChangeSerializer
import com.bitmovin.player.core.serialization2.VrViewingDirectionChangedSerializer
import com.bitmovin.player.core.serialization2.VrViewingWindowConfigSerializer
import com.bitmovin.player.core.serialization2.WarningSerializer
import com.bitmovin.player.offline.OfflineContent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.SerializersModuleBuilder
import kotlinx.serialization.modules.polymorphic
import kotlin.reflect.KClass

/**
 * Json whose module holds a single contextual entry, for CafSourceOptions. Asking it for any other
 * class that has no generated serializer fails with a SerializationException. As a lazy delegate
 * in the default synchronized mode, the instance is built on first read and then reused. If
 * building throws, the exception reaches the caller and the next read tries again.
 */
val cafJson: Json by lazy {
    // Json { } starts from the default configuration and changes only the four flags set below.
    // The module is created inside the builder lambda, so it belongs to this instance alone.
    Json {
        val module = SerializersModule {
            // The contextual entry is used for properties marked @Contextual and for direct
            // lookups of a class that has no generated serializer. It matches CafSourceOptions
            // exactly, not its subclasses.
            contextual(CafSourceOptions::class, CafSourceOptionsSerializer)
        }

        // Keys in the input that the target descriptor doesn't name are skipped instead of raising
        // a SerializationException. JSON with extra fields, such as a jvmType entry read through a
        // concrete serializer, still decodes.
        ignoreUnknownKeys = true
        // Without this assignment the module built above would not be attached, and the instance
        // would fall back to an empty module.
        serializersModule = module
        // Whenever a value passes through a polymorphic serializer, Json writes a key with this
        // name, holding the serial name from the concrete serializer's descriptor. On decode it
        // reads that key to pick the serializer. A registered subclass whose descriptor has its
        // own property named jvmType is rejected when the Json instance is built, which here
        // happens on the first read of the lazy property.
        classDiscriminator = "jvmType"
        // Generated serializers write properties even when they equal their declared default.
        // Hand-written serializers emit whatever their own code writes, whatever this flag says.
        encodeDefaults = true
    }
}

/**
 * Json for source configurations. SourceConfig and the types nested in it resolve through the
 * contextual entries below, and a SourceConfig slot holding an OfflineSourceConfig is tagged with
 * jvmType. Like cafJson, it is built on first read and cached.
 */
val sourceJson: Json by lazy {
    Json {
        val module = SerializersModule {
            // Each contextual line pairs one exact class with the object that encodes it.
            // Registering the same class again with a different serializer makes module
            // construction throw, so each module keeps one serializer per class. A subclass of
            // SourceConfig is not found through this entry.
            contextual(SourceConfig::class, SourceConfigSerializer)
            contextual(OfflineSourceConfig::class, OfflineSourceConfigSerializer)
            // Track and VR settings types are registered by exact class, so lookups for each
            // resolve to its listed serializer.
            contextual(ThumbnailTrack::class, ThumbnailTrackSerializer)
            contextual(VrConfig::class, VrConfigSerializer)
            contextual(VrViewingWindowConfig::class, VrViewingWindowConfigSerializer)
            contextual(SubtitleTrack::class, SubtitleTrackSerializer)

            // When a value declared as SourceConfig goes through PolymorphicSerializer, an
            // OfflineSourceConfig instance is written with jvmType set to
            // OfflineSourceConfigSerializer's serial name and decoded back into that class. Going
            // through the contextual SourceConfig entry above instead writes no discriminator.
            polymorphic(SourceConfig::class) {
                subclass(OfflineSourceConfig::class, OfflineSourceConfigSerializer)
            }
        }

        ignoreUnknownKeys = true
        serializersModule = module
        classDiscriminator = "jvmType"
        encodeDefaults = true
    }
}

/**
 * Json for OfflineContent. Its module adds an OfflineContent entry to source-configuration entries
 * like those in sourceJson, so lookups through this instance for OfflineContent and for those
 * source types resolve.
 */
val offlineContentJson: Json by lazy {
    Json {
        val module = SerializersModule {
            // OfflineContent has only a contextual entry and no polymorphic scope. It is therefore
            // written without a jvmType key and must be read back by asking for OfflineContent
            // itself.
            contextual(OfflineContent::class, OfflineContentSerializer)
            contextual(SourceConfig::class, SourceConfigSerializer)
            contextual(OfflineSourceConfig::class, OfflineSourceConfigSerializer)
            contextual(ThumbnailTrack::class, ThumbnailTrackSerializer)
            contextual(VrConfig::class, VrConfigSerializer)
            contextual(VrViewingWindowConfig::class, VrViewingWindowConfigSerializer)

            // This is the same SourceConfig scope as in sourceJson, backed by the same serializer
            // object. A jvmType written by either instance for OfflineSourceConfig is understood
            // by the other.
            polymorphic(SourceConfig::class) {
                subclass(OfflineSourceConfig::class, OfflineSourceConfigSerializer)
            }
        }

        ignoreUnknownKeys = true
        serializersModule = module
        classDiscriminator = "jvmType"
        encodeDefaults = true
    }
}

/**
 * Json for player and source events and for the values their payloads reference. Its module is by
 * far the largest here. Because of the lazy delegate, the cost of registering every entry is paid
 * on the first read of this property, not before.
 */
val playerEventJson: Json by lazy {
    Json {
        // Each event class is registered twice in this module. It gets a contextual entry for
        // direct lookup by its own type, and it goes under Event plus PlayerEvent or SourceEvent
        // for lookups through a base type. A new event class needs both kinds of entry to behave
        // like the others.
        val module = SerializersModule {
            // All Events
            contextual(Event::class, PolymorphicSerializer(Event::class))

            // Player Events
            contextual(PlayerEvent::class, PolymorphicSerializer(PlayerEvent::class))

            // The contextual PolymorphicSerializer entries for Event, PlayerEvent and SourceEvent
            // make lookups of those base types dispatch on jvmType. The concrete entries starting
            // here serve callers that already name the exact event class, and encoding through
            // them writes no jvmType. Example: a value typed PlayerEvent.Seek is encoded by
            // SeekEventSerializer alone, while the same value typed Event takes the polymorphic
            // path and gains jvmType.
            contextual(PlayerEvent.AdBreakStarted::class, AdBreakStartedSerializer)
            contextual(PlayerEvent.AdBreakFinished::class, AdBreakFinishedSerializer)
            contextual(PlayerEvent.AdError::class, AdErrorSerializer)
            contextual(PlayerEvent.AdStarted::class, AdStartedSerializer)
            contextual(PlayerEvent.AdClicked::class, AdClickedSerializer)
            contextual(PlayerEvent.AdFinished::class, AdFinishedSerializer)
            contextual(PlayerEvent.AdLinearityChanged::class, AdLinearityChangedSerializer)
            contextual(PlayerEvent.AdManifestLoad::class, AdManifestLoadSerializer)
            contextual(PlayerEvent.AdManifestLoaded::class, AdManifestLoadedSerializer)
            contextual(PlayerEvent.AdQuartile::class, AdQuartileSerializer)
            contextual(PlayerEvent.AdScheduled::class, AdScheduledSerializer)
            contextual(PlayerEvent.AdSkipped::class, AdSkippedEventSerializer)
            contextual(PlayerEvent.AudioPlaybackQualityChanged::class, AudioPlaybackQualityChangedSerializer)
            contextual(PlayerEvent.CastAvailable::class, CastAvailableSerializer)
            contextual(PlayerEvent.CastPaused::class, CastPausedSerializer)
            contextual(PlayerEvent.CastPlaybackFinished::class, CastPlaybackFinishedSerializer)
            contextual(PlayerEvent.CastPlaying::class, CastPlayingSerializer)
            contextual(PlayerEvent.CastStarted::class, CastStartedSerializer)
            contextual(PlayerEvent.CastStart::class, CastStartSerializer)
            contextual(PlayerEvent.CastStopped::class, CastStoppedSerializer)
            contextual(PlayerEvent.CastTimeUpdated::class, CastTimeUpdatedSerializer)
            contextual(PlayerEvent.CastWaitingForDevice::class, CastWaitingForDeviceSerializer)
            contextual(PlayerEvent.CueEnter::class, CueEnterEventSerializer)
            contextual(PlayerEvent.CueExit::class, CueExitSerializer)
            contextual(PlayerEvent.Destroy::class, DestroySerializer)
            contextual(PlayerEvent.DroppedVideoFrames::class, DroppedVideoFramesSerializer)
            contextual(PlayerEvent.DvrWindowExceeded::class, DvrWindowExceededSerializer)
            contextual(PlayerEvent.Error::class, PlayerErrorEventSerializer)
            contextual(PlayerEvent.Warning::class, WarningSerializer)
            contextual(PlayerEvent.FullscreenEnabled::class, FullscreenEnabledSerializer)
            contextual(PlayerEvent.FullscreenDisabled::class, FullscreenDisabledSerializer)
            contextual(PlayerEvent.FullscreenEnter::class, FullscreenEnterSerializer)
            contextual(PlayerEvent.FullscreenExit::class, FullscreenExitSerializer)
            contextual(PlayerEvent.Impression::class, ImpressionSerializer)
            contextual(PlayerEvent.LicenseValidated::class, LicenseValidatedSerializer)
            // PlayerEvent.Metadata is the event class, handled by PlayerEventMetadataSerializer.
            // The Metadata type from the metadata package has its own entry further down.
            contextual(PlayerEvent.Metadata::class, PlayerEventMetadataSerializer)
            contextual(PlayerEvent.Muted::class, MutedSerializer)
            contextual(PlayerEvent.PictureInPictureAvailabilityChanged::class, PictureInPictureAvailabilityChangedSerializer)
            contextual(PlayerEvent.PictureInPictureEnter::class, PictureInPictureEnterSerializer)
            contextual(PlayerEvent.PictureInPictureExit::class, PictureInPictureExitSerializer)
            contextual(PlayerEvent.PlaybackFinished::class, PlaybackFinishedSerializer)
            contextual(PlayerEvent.Active::class, ActiveSerializer)
            contextual(PlayerEvent.Inactive::class, InactiveSerializer)
            contextual(PlayerEvent.SourceAdded::class, SourceAddedSerializer)
            contextual(PlayerEvent.SourceRemoved::class, SourceRemovedSerializer)
            contextual(PlayerEvent.Play::class, PlaySerializer)
            contextual(PlayerEvent.Playing::class, PlayingSerializer)
            contextual(PlayerEvent.Paused::class, PausedEventSerializer)
            contextual(PlayerEvent.PlaylistTransition::class, PlaylistTransitionSerializer)
            contextual(PlayerEvent.Ready::class, ReadyEventSerializer)
            contextual(PlayerEvent.RenderFirstFrame::class, RenderFirstFrameSerializer)
            contextual(PlayerEvent.Seek::class, SeekEventSerializer)
            contextual(PlayerEvent.Seeked::class, SeekedSerializer)
            contextual(PlayerEvent.StallEnded::class, StallEndedSerializer)
            contextual(PlayerEvent.StallStarted::class, StallStartedEventSerializer)
            contextual(PlayerEvent.TimeChanged::class, TimeChangedSerializer)
            contextual(PlayerEvent.TimeShift::class, TimeShiftEventSerializer)
            contextual(PlayerEvent.TimeShifted::class, TimeShiftedEventSerializer)
            contextual(PlayerEvent.Unmuted::class, UnmutedSerializer)
            contextual(PlayerEvent.VideoPlaybackQualityChanged::class, VideoPlaybackQualityChangedSerializer)
            contextual(PlayerEvent.VideoSizeChanged::class, VideoSizeChangedSerializer)
            contextual(PlayerEvent.VrStereoChanged::class, VrStereoChangedSerializer)
            contextual(PlayerEvent.VrViewingDirectionChanged::class, VrViewingDirectionChangedSerializer)
            contextual(PlayerEvent.VrViewingDirectionChange::class, VrViewingDirectionChangeSerializer)
            contextual(PlayerEvent.ScalingModeChanged::class, ScalingModeChangedSerializer)

            // Source Events
            contextual(SourceEvent::class, PolymorphicSerializer(SourceEvent::class))

            // The concrete SourceEvent classes mirror the PlayerEvent block. Direct lookups of
            // each class land here, and the registrations near the end cover lookups through Event
            // or SourceEvent.
            contextual(SourceEvent.AudioAdded::class, AudioAddedSerializer)
            contextual(SourceEvent.AudioTrackAdded::class, AudioTrackAddedSerializer)
            contextual(SourceEvent.AudioTrackChanged::class, AudioTrackChangedSerializer)
            contextual(SourceEvent.AudioChanged::class, AudioChangedSerializer)
            contextual(SourceEvent.AudioTracksChanged::class, AudioTracksChangedSerializer)
            contextual(SourceEvent.AudioDownloadQualityChanged::class, AudioDownloadQualityChangedSerializer)
            contextual(SourceEvent.AudioQualityChanged::class, AudioQualityChangedSerializer)
            contextual(SourceEvent.AudioQualityAdded::class, AudioQualityAddedSerializer)
            contextual(SourceEvent.AudioQualityRemoved::class, AudioQualityRemovedSerializer)
            contextual(SourceEvent.AudioQualitiesChanged::class, AudioQualitiesChangedSerializer)
            contextual(SourceEvent.AudioRemoved::class, AudioRemovedSerializer)
            contextual(SourceEvent.AudioTrackRemoved::class, AudioTrackRemovedSerializer)
            contextual(SourceEvent.DownloadFinished::class, DownloadFinishedSerializer)
            contextual(SourceEvent.DrmDataParsed::class, DrmDataParsedSerializer)
            contextual(SourceEvent.DurationChanged::class, DurationChangedSerializer)
            contextual(SourceEvent.Error::class, SourceErrorEventSerializer)
            contextual(SourceEvent.Warning::class, SourceWarningEventSerializer)
            contextual(SourceEvent.Load::class, LoadSerializer)
            contextual(SourceEvent.Loaded::class, SourceLoadedEventSerializer)
            contextual(SourceEvent.Unloaded::class, UnloadedSerializer)
            contextual(SourceEvent.MetadataParsed::class, MetadataParsedSerializer)
            contextual(SourceEvent.SubtitleTrackAdded::class, SubtitleTrackAddedSerializer)
            contextual(SourceEvent.SubtitleAdded::class, SubtitleAddedSerializer)
            contextual(SourceEvent.SubtitleTrackChanged::class, SubtitleTrackChangedSerializer)
            contextual(SourceEvent.SubtitleChanged::class, SubtitleChangedSerializer)
            contextual(SourceEvent.SubtitleTrackRemoved::class, SubtitleTrackRemovedSerializer)
            contextual(SourceEvent.SubtitleRemoved::class, SubtitleRemovedSerializer)
            contextual(SourceEvent.SubtitleTracksChanged::class, SubtitleTracksChangedEventSerializer)
            contextual(SourceEvent.VideoDownloadQualityChanged::class, VideoDownloadQualityChangedSerializer)
            contextual(SourceEvent.VideoQualityChanged::class, VideoQualityChangedSerializer)
            contextual(SourceEvent.VideoQualityAdded::class, VideoQualityAddedSerializer)
            contextual(SourceEvent.VideoQualityRemoved::class, VideoQualityRemovedEventSerializer)
            contextual(SourceEvent.VideoQualitiesChanged::class, VideoQualitiesChangedSerializer)

            // Entries from here register non-event classes: sources, tracks, qualities, configs,
            // and ad and DRM types. Contextual lookups for any of them through this instance
            // resolve to the listed serializer.
            contextual(DefaultSource::class, DefaultSourceSerializer)
            contextual(SubtitleTrack::class, SubtitleTrackSerializer)
            contextual(MediaTrackRole::class, MediaTrackRoleSerializer)
            contextual(VideoQuality::class, VideoQualitySerializer)
            contextual(AudioTrack::class, AudioTrackSerializer)
            contextual(Thumbnail::class, ThumbnailSerializer)
            contextual(ViewingDirection::class, ViewingDirectionSerializer)
            contextual(PlayerConfig::class, PlayerConfigSerializer)
            contextual(SourceConfig::class, SourceConfigSerializer)
            contextual(OfflineSourceConfig::class, OfflineSourceConfigSerializer)
            contextual(AudioQuality::class, AudioQualitySerializer)
            // android.net.Uri is a platform class with no generated serializer, so UriSerializer
            // is how this Json handles it.
            contextual(Uri::class, UriSerializer)
            contextual(StyleConfig::class, StyleConfigSerializer)
            contextual(PlaybackConfig::class, PlaybackConfigSerializer)
            contextual(LicensingConfig::class, LicensingConfigSerializer)
            contextual(AdvertisingConfig::class, AdvertisingConfigSerializer)
            contextual(RemoteControlConfig::class, RemoteControlConfigSerializer)
            contextual(AdaptationConfig::class, AdaptationConfigSerializer)
            contextual(LiveConfig::class, LiveConfigSerializer)
            contextual(TweaksConfig::class, TweaksConfigSerializer)
            contextual(BufferConfig::class, BufferConfigSerializer)
            contextual(ThumbnailTrack::class, ThumbnailTrackSerializer)
            contextual(VrConfig::class, VrConfigSerializer)
            contextual(AdItem::class, AdItemSerializer)
            contextual(LowLatencyConfig::class, LowLatencyConfigSerializer)
            contextual(SynchronizationConfigEntry::class, SynchronizationConfigEntrySerializer)
            // ModelName and DeviceName are registered here for their exact classes. Below, they
            // are registered again as subclasses of DeviceDescription, for values typed by that
            // base.
            contextual(DeviceDescription.ModelName::class, ModelNameSerializer)
            contextual(DeviceDescription.DeviceName::class, DeviceNameSerializer)
            contextual(BufferMediaTypeConfig::class, BufferMediaTypeConfigSerializer)
            contextual(VrViewingWindowConfig::class, VrViewingWindowConfigSerializer)
            contextual(AdSource::class, AdSourceSerializer)
            contextual(LowLatencySynchronizationConfig::class, LowLatencySynchronizationConfigSerializer)
            // Bitmap, like Uri, is an Android class with no generated serializer. BitmapSerializer
            // is what any Bitmap lookup through this instance resolves to.
            contextual(Bitmap::class, BitmapSerializer)
            contextual(SeekPosition::class, SeekPositionSerializer)
            // These are contextual entries for the concrete ad classes. Those also registered
            // under ad base types below can be reached both ways, and encoding through the exact
            // class writes no jvmType.
            contextual(DefaultAdBreak::class, DefaultAdBreakSerializer)
            contextual(DefaultImaAdBreak::class, DefaultImaAdBreakSerializer)
            contextual(AdTag::class, AdTagSerializer)
            contextual(DefaultAdConfig::class, DefaultAdConfigSerializer)
            contextual(DefaultImaAdBreakConfig::class, DefaultImaAdBreakConfigSerializer)
            contextual(DefaultImaAdData::class, DefaultImaAdDataSerializer)
            contextual(DefaultLinearAd::class, DefaultLinearAdSerializer)
            contextual(DefaultOverlayAd::class, DefaultOverlayAdSerializer)
            contextual(AdSystem::class, AdSystemSerializer)
            contextual(Advertiser::class, AdvertiserSerializer)
            contextual(AdvertisingConfig::class, AdvertisingConfigSerializer)
            contextual(Creative::class, CreativeSerializer)
            contextual(UniversalAdId::class, UniversalAdIdSerializer)
            contextual(AdSurvey::class, AdSurveySerializer)
            contextual(AnalyticsLicenseData::class, AnalyticsLicenseDataSerializer)
            contextual(DrmData::class, DrmDataSerializer)

            // The individual metadata entry classes are registered for callers that name the exact
            // class. Values typed as Metadata.Entry or Id3Frame go through the polymorphic
            // registrations further down instead.
            contextual(ApicFrame::class, ApicFrameSerializer)
            contextual(BinaryFrame::class, BinaryFrameSerializer)
            contextual(ChapterFrame::class, ChapterFrameSerializer)
            contextual(ChapterTocFrame::class, ChapterTocFrameSerializer)
            contextual(CommentFrame::class, CommentFrameSerializer)
            contextual(DateRangeMetadata::class, DateRangeMetadataSerializer)
            contextual(EventMessage::class, EventMessageSerializer)
            contextual(GeobFrame::class, GeobFrameSerializer)
            contextual(PrivFrame::class, PrivFrameSerializer)
            contextual(ScteMessage::class, ScteMessageSerializer)
            // Metadata is registered for its exact class only. The Metadata.Entry scope below is a
            // separate registration for values typed by that nested base.
            contextual(Metadata::class, MetadataSerializer)
            contextual(CastPayload::class, CastPayloadSerializer)

            // Under base Metadata.Entry, a jvmType equal to the serial name of
            // DateRangeMetadataSerializer, EventMessageSerializer or ScteMessageSerializer selects
            // that class on decode. No default deserializer is set for this base, so an unknown
            // jvmType fails with a SerializationException.
            polymorphic(Metadata.Entry::class) {
                subclass(DateRangeMetadata::class, DateRangeMetadataSerializer)
                subclass(EventMessage::class, EventMessageSerializer)
                subclass(ScteMessage::class, ScteMessageSerializer)
            }

            // Each Id3Frame class is registered under both Metadata.Entry and Id3Frame, so a frame
            // can be decoded from a slot typed by either base. Example: this call equals
            // polymorphic(Metadata.Entry::class) { subclass(ApicFrame::class, ApicFrameSerializer)
            // } followed by the same block for Id3Frame::class. Under Metadata.Entry, the nine
            // frame serializers and the three entries above must all have distinct serial names.
            registerPolymorphic(ApicFrame::class, ApicFrameSerializer, Metadata.Entry::class, Id3Frame::class)
            registerPolymorphic(BinaryFrame::class, BinaryFrameSerializer, Metadata.Entry::class, Id3Frame::class)
            registerPolymorphic(ChapterFrame::class, ChapterFrameSerializer, Metadata.Entry::class, Id3Frame::class)
            registerPolymorphic(ChapterTocFrame::class, ChapterTocFrameSerializer, Metadata.Entry::class, Id3Frame::class)
            registerPolymorphic(CommentFrame::class, CommentFrameSerializer, Metadata.Entry::class, Id3Frame::class)
            registerPolymorphic(GeobFrame::class, GeobFrameSerializer, Metadata.Entry::class, Id3Frame::class)
            registerPolymorphic(PrivFrame::class, PrivFrameSerializer, Metadata.Entry::class, Id3Frame::class)
            registerPolymorphic(TextInformationFrame::class, TextInformationFrameSerializer, Metadata.Entry::class, Id3Frame::class)
            registerPolymorphic(UrlLinkFrame::class, UrlLinkFrameSerializer, Metadata.Entry::class, Id3Frame::class)

            // Values typed as DeviceDescription carry a jvmType naming ModelNameSerializer or
            // DeviceNameSerializer, and decode back to ModelName or DeviceName to match.
            polymorphic(DeviceDescription::class) {
                subclass(DeviceDescription.ModelName::class, ModelNameSerializer)
                subclass(DeviceDescription.DeviceName::class, DeviceNameSerializer)
            }

            // DefaultOverlayAd can be reached through Ad and OverlayAd, and DefaultLinearAd
            // through Ad and LinearAd. Under Ad, these two serializers therefore need different
            // serial names.
            registerPolymorphic(DefaultOverlayAd::class, DefaultOverlayAdSerializer, Ad::class, OverlayAd::class)
            registerPolymorphic(DefaultLinearAd::class, DefaultLinearAdSerializer, Ad::class, LinearAd::class)
            // Only AdBreak is listed for DefaultAdBreak. Decoding it from a slot typed by any
            // other base in this module fails.
            registerPolymorphic(DefaultAdBreak::class, DefaultAdBreakSerializer, AdBreak::class)
            // DefaultImaAdBreak is listed under eight bases, DefaultImaAdBreakConfig among them. A
            // value declared as any of those types that is really a DefaultImaAdBreak keeps its
            // class across a round trip. Because of the unchecked casts in registerPolymorphic,
            // the compiler does not check that DefaultImaAdBreak extends each base, so this list
            // has to match the type hierarchy by hand.
            registerPolymorphic(DefaultImaAdBreak::class, DefaultImaAdBreakSerializer,
                AdConfig::class, AdBreak::class, AdTagConfig::class, AdBreakConfig::class, ImaAdTagConfig::class,
                ImaAdBreakConfig::class, ImaAdBreak::class, DefaultImaAdBreakConfig::class)
            // DefaultAdConfig shares the AdConfig scope with DefaultImaAdBreak and
            // DefaultImaAdBreakConfig. When an AdConfig is decoded, the serial names of these
            // three serializers are what jvmType chooses among.
            registerPolymorphic(DefaultAdConfig::class, DefaultAdConfigSerializer, AdConfig::class)
            // DefaultImaAdBreakConfig gets the same bases as DefaultImaAdBreak minus AdBreak and
            // ImaAdBreak, and it is listed as its own base. Under DefaultImaAdBreakConfig, jvmType
            // therefore chooses between the class itself and DefaultImaAdBreak.
            registerPolymorphic(DefaultImaAdBreakConfig::class, DefaultImaAdBreakConfigSerializer,
                AdConfig::class, AdTagConfig::class, AdBreakConfig::class, ImaAdTagConfig::class,
                ImaAdBreakConfig::class, DefaultImaAdBreakConfig::class)

            // DefaultImaAdData is the only subclass under AdData and under VastAdData. Encoding
            // another implementation through either base raises a SerializationException, because
            // no subclass serializer is registered for it there.
            polymorphic(AdData::class) {
                subclass(DefaultImaAdData::class, DefaultImaAdDataSerializer)
            }
            polymorphic(VastAdData::class) {
                subclass(DefaultImaAdData::class, DefaultImaAdDataSerializer)
            }

            // This makes DefaultSource decodable from slots typed CastSource or Source. The
            // contextual DefaultSource entry above handles the exact class.
            registerPolymorphic(DefaultSource::class, DefaultSourceSerializer, CastSource::class, Source::class)

            // This is the same SourceConfig scope as in sourceJson and offlineContentJson, with
            // the same serializer. jvmType values for OfflineSourceConfig match across all three
            // instances.
            polymorphic(SourceConfig::class) {
                subclass(OfflineSourceConfig::class, OfflineSourceConfigSerializer)
            }

            // On decode, jvmType picks AudioQualitySerializer or VideoQualitySerializer for a
            // Quality slot, so the two need distinct serial names.
            polymorphic(Quality::class) {
                subclass(AudioQuality::class, AudioQualitySerializer)
                subclass(VideoQuality::class, VideoQualitySerializer)
            }

            // The same DeviceDescription pairs are registered again with the same serializer
            // objects. The builder accepts re-registering an identical pair, but a different
            // serializer for ModelName or DeviceName under this base would make module
            // construction throw.
            polymorphic(DeviceDescription::class) {
                subclass(DeviceDescription.ModelName::class, ModelNameSerializer)
                subclass(DeviceDescription.DeviceName::class, DeviceNameSerializer)
            }

            // Each PlayerEvent class is added to both the Event and the PlayerEvent scopes.
            // Without the Event scope, encoding a PlayerEvent held as Event through the contextual
            // PolymorphicSerializer(Event::class) would fail for lack of a subclass serializer;
            // without the PlayerEvent scope, the same would happen for a value typed PlayerEvent.
            // Every event serializer ends up in the Event scope, so serial names must be unique
            // across player and source events together.
            registerPolymorphic(PlayerEvent.AdBreakStarted::class, AdBreakStartedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.AdBreakFinished::class, AdBreakFinishedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.AdError::class, AdErrorSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.AdStarted::class, AdStartedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.AdClicked::class, AdClickedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.AdFinished::class, AdFinishedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.AdLinearityChanged::class, AdLinearityChangedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.AdManifestLoad::class, AdManifestLoadSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.AdManifestLoaded::class, AdManifestLoadedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.AdQuartile::class, AdQuartileSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.AdScheduled::class, AdScheduledSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.AdSkipped::class, AdSkippedEventSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.AudioPlaybackQualityChanged::class, AudioPlaybackQualityChangedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.CastAvailable::class, CastAvailableSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.CastPaused::class, CastPausedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.CastPlaybackFinished::class, CastPlaybackFinishedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.CastPlaying::class, CastPlayingSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.CastStarted::class, CastStartedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.CastStart::class, CastStartSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.CastStopped::class, CastStoppedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.CastTimeUpdated::class, CastTimeUpdatedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.CastWaitingForDevice::class, CastWaitingForDeviceSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.CueEnter::class, CueEnterEventSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.CueExit::class, CueExitSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.Destroy::class, DestroySerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.DroppedVideoFrames::class, DroppedVideoFramesSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.DvrWindowExceeded::class, DvrWindowExceededSerializer, Event::class, PlayerEvent::class)
            // PlayerEvent.Error and SourceEvent.Error share the Event scope, and so do the two
            // Warning classes. jvmType holds each serializer's serial name, not the class name,
            // and within each pair those names must differ or module building throws.
            registerPolymorphic(PlayerEvent.Error::class, PlayerErrorEventSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.Warning::class, WarningSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.FullscreenEnabled::class, FullscreenEnabledSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.FullscreenDisabled::class, FullscreenDisabledSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.FullscreenEnter::class, FullscreenEnterSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.FullscreenExit::class, FullscreenExitSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.Impression::class, ImpressionSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.LicenseValidated::class, LicenseValidatedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.Metadata::class, PlayerEventMetadataSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.Muted::class, MutedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.PictureInPictureAvailabilityChanged::class, PictureInPictureAvailabilityChangedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.PictureInPictureEnter::class, PictureInPictureEnterSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.PictureInPictureExit::class, PictureInPictureExitSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.PlaybackFinished::class, PlaybackFinishedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.Active::class, ActiveSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.Inactive::class, InactiveSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.SourceAdded::class, SourceAddedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.SourceRemoved::class, SourceRemovedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.Play::class, PlaySerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.Playing::class, PlayingSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.Paused::class, PausedEventSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.PlaylistTransition::class, PlaylistTransitionSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.Ready::class, ReadyEventSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.RenderFirstFrame::class, RenderFirstFrameSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.Seek::class, SeekEventSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.Seeked::class, SeekedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.StallEnded::class, StallEndedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.StallStarted::class, StallStartedEventSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.TimeChanged::class, TimeChangedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.TimeShift::class, TimeShiftEventSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.TimeShifted::class, TimeShiftedEventSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.Unmuted::class, UnmutedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.VideoPlaybackQualityChanged::class, VideoPlaybackQualityChangedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.VideoSizeChanged::class, VideoSizeChangedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.VrStereoChanged::class, VrStereoChangedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.VrViewingDirectionChanged::class, VrViewingDirectionChangedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.VrViewingDirectionChange::class, VrViewingDirectionChangeSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.ScalingModeChanged::class, ScalingModeChangedSerializer, Event::class, PlayerEvent::class)

            // SourceEvent classes go into the Event and SourceEvent scopes. Example: JSON whose
            // jvmType equals AudioAddedSerializer's serial name yields a SourceEvent.AudioAdded
            // when read through the contextual Event serializer, and the same through the
            // SourceEvent serializer. Read through the PlayerEvent serializer, it fails, because
            // that scope does not list the class.
            registerPolymorphic(SourceEvent.AudioAdded::class, AudioAddedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.AudioTrackAdded::class, AudioTrackAddedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.AudioTrackChanged::class, AudioTrackChangedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.AudioChanged::class, AudioChangedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.AudioTracksChanged::class, AudioTracksChangedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.AudioDownloadQualityChanged::class, AudioDownloadQualityChangedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.AudioQualityChanged::class, AudioQualityChangedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.AudioQualityAdded::class, AudioQualityAddedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.AudioQualityRemoved::class, AudioQualityRemovedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.AudioQualitiesChanged::class, AudioQualitiesChangedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.AudioRemoved::class, AudioRemovedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.AudioTrackRemoved::class, AudioTrackRemovedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.DownloadFinished::class, DownloadFinishedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.DrmDataParsed::class, DrmDataParsedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.DurationChanged::class, DurationChangedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.Error::class, SourceErrorEventSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.Warning::class, SourceWarningEventSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.Load::class, LoadSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.Loaded::class, SourceLoadedEventSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.Unloaded::class, UnloadedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.MetadataParsed::class, MetadataParsedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.SubtitleTrackAdded::class, SubtitleTrackAddedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.SubtitleAdded::class, SubtitleAddedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.SubtitleTrackChanged::class, SubtitleTrackChangedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.SubtitleChanged::class, SubtitleChangedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.SubtitleTrackRemoved::class, SubtitleTrackRemovedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.SubtitleRemoved::class, SubtitleRemovedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.SubtitleTracksChanged::class, SubtitleTracksChangedEventSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.VideoDownloadQualityChanged::class, VideoDownloadQualityChangedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.VideoQualityChanged::class, VideoQualityChangedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.VideoQualityAdded::class, VideoQualityAddedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.VideoQualityRemoved::class, VideoQualityRemovedEventSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.VideoQualitiesChanged::class, VideoQualitiesChangedSerializer, Event::class, SourceEvent::class)
        }

        // These are the same four flags as the other instances. Event JSON uses the same jvmType
        // key and the same default handling as source and cast JSON, so the only difference is the
        // set of classes the module knows.
        ignoreUnknownKeys = true
        serializersModule = module
        classDiscriminator = "jvmType"
        encodeDefaults = true
    }
}

/**
 * Registers [serializer] for [subclass] as a polymorphic subclass of each of the given base classes.
 */
@Suppress("UNCHECKED_CAST")
private fun <T : Any> SerializersModuleBuilder.registerPolymorphic(
    subclass: KClass<T>,
    serializer: KSerializer<T>,
    vararg baseClasses: KClass<*>
) {
    // Each base class gets its own polymorphic block holding the single subclass entry. With no
    // base classes, the loop does nothing and the call registers nothing. Example: passing Event
    // and PlayerEvent adds two scope entries, both pointing at the same serializer object.
    for (baseClass in baseClasses) {
        // The cast to KClass<Any> lets an arbitrary base pass through the vararg, since
        // polymorphic needs a concrete Base type argument and KClass<*> can't supply one. As a
        // result, the compiler no longer checks that subclass actually extends baseClass.
        polymorphic(baseClass as KClass<Any>) {
            // The this. prefix sends the call to the builder's subclass function rather than the
            // parameter of the same name, and the serializer cast satisfies that function's Sub :
            // Base bound. The builder stores the serializer's descriptor serial name as this
            // subclass's jvmType value under the base. It throws if another class under the same
            // base already uses that name.
            this.subclass(subclass as KClass<Any>, serializer as KSerializer<Any>)
        }
    }
}
