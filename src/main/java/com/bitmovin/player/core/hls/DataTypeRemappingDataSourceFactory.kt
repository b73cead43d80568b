package com.bitmovin.player.core.hls

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory
import com.google.android.exoplayer2.upstream.DataSource

/**
 * Wrapper of [HlsDataSourceFactory] to allow overriding the dataType to use for specific data
 * source requests.
 *
 * This is used to remap the [C.DATA_TYPE_MEDIA] data type.
 *
 * @param mappedDataType The dataType used to create the data source.
 * @param hlsDataSourceFactory The delegate data source factory.
 */
internal class DataTypeRemappingDataSourceFactory(
    private val mappedDataType: Int,
    private val hlsDataSourceFactory: HlsDataSourceFactory,
) : HlsDataSourceFactory {
    override fun createDataSource(dataType: Int): DataSource {
        // Only C.DATA_TYPE_MEDIA is replaced. DRM, playlist and other data types reach the
        // delegate unchanged, so they keep their own meaning there.
        val remappedDataType = if (dataType == C.DATA_TYPE_MEDIA) {
            mappedDataType
        } else {
            dataType
        }
        return hlsDataSourceFactory.createDataSource(remappedDataType)
    }
}
