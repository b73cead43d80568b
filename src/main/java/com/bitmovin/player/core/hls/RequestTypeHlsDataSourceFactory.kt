package com.bitmovin.player.core.hls

import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.core.network.RequestTypeDataSourceFactory
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory
import com.google.android.exoplayer2.upstream.DataSource

/**
 * Wrapper which allows using a [RequestTypeDataSourceFactory] with the HLS source.
 *
 * [com.google.android.exoplayer2.source.hls.HlsMediaPeriod] requires a [HlsDataSourceFactory]
 * but our setup uses [DataSource.Factory] which does not provide the `dataType` parameter required
 * in [HlsDataSourceFactory.createDataSource].
 *
 * The wrapper uses the `dataType` to determine the correct [HttpRequestType]. A suitable
 * [DataSource] instance is returned based on the [dataSourceFactory] type.
 *
 * @param dataSourceFactory The data source factory.
 */
internal class RequestTypeHlsDataSourceFactory(
    private val dataSourceFactory: DataSource.Factory,
) : HlsDataSourceFactory {
    override fun createDataSource(dataType: Int): DataSource {
        // Only a RequestTypeDataSourceFactory can take an HttpRequestType. Any other factory
        // ignores dataType and falls through to the plain createDataSource() below.
        if (dataSourceFactory is RequestTypeDataSourceFactory) {
            return when (dataType) {
                // Media requests that were never remapped to one of the package's own data types,
                // and any unlisted type, are reported as Unknown.
                C.DATA_TYPE_UNKNOWN, C.DATA_TYPE_MEDIA -> HttpRequestType.Unknown
                C.DATA_TYPE_DRM -> HttpRequestType.KeyHlsAes
                // These three are the package's own constants, not library data types.
                DATA_TYPE_VIDEO -> HttpRequestType.MediaVideo
                DATA_TYPE_AUDIO -> HttpRequestType.MediaAudio
                DATA_TYPE_SUBTITLES -> HttpRequestType.MediaSubtitles
                else -> HttpRequestType.Unknown
            }.let { httpRequestType ->
                dataSourceFactory.createDataSource(httpRequestType)
            }
        }

        return dataSourceFactory.createDataSource()
    }
}
