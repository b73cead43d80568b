/*
 * Exposes one lazily compiled regex that matches comma-separated NAME=value attributes, quoted or
 * bare.
 */
package com.bitmovin.player.core.mediaitem

private val attributeRegex by lazy { Regex("(?:^|,)((?:[A-Z\\-0-9]*))=((?:\"[^\"]*\"|[^,]*))") }
@JvmName("attributeRegex")
internal fun getAttributeRegex() = attributeRegex
