/*
 * Empty final class that declares no fields or methods.
 */
package church.life.lccommon.model.config;

public final class ConfigDataKt {}
