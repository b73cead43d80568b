/*
 * Makes one BasicMetadataSchedule each for SCTE, date-range and event-stream metadata and wraps
 * all three in a CompositeSchedule, which callers use as a single Schedulable.
 */
package com.bitmovin.player.core.di

import com.bitmovin.player.core.metadata.MetadataHolder
import com.bitmovin.player.core.util.BasicMetadataSchedule
import com.bitmovin.player.core.mediaitem.CompositeSchedule
import com.bitmovin.player.core.util.MetadataSchedule
import com.bitmovin.player.core.mediaitem.Schedulable

abstract class ScheduleModule {
    companion object {
        fun createScteSchedule(): MetadataSchedule<MetadataHolder> {
            // Each call builds a new object, so the three schedules are distinct instances even
            // though they share one type.
            return BasicMetadataSchedule()
        }

        fun createDateRangeSchedule(): MetadataSchedule<MetadataHolder> {
            return BasicMetadataSchedule()
        }

        fun createEventStreamSchedule(): MetadataSchedule<MetadataHolder> {
            return BasicMetadataSchedule()
        }

        fun combineSchedules(
            scteSchedule: MetadataSchedule<MetadataHolder>,
            dateRangeSchedule: MetadataSchedule<MetadataHolder>,
            eventStreamSchedule: MetadataSchedule<MetadataHolder>
        ): Schedulable<MetadataHolder> {
            // The sub-schedules go into the list in SCTE, date range, event stream order.
            return CompositeSchedule(
                listOf(
                    scteSchedule,
                    dateRangeSchedule,
                    eventStreamSchedule
                )
            )
        }
    }
}
