/*
 * Holds the sixteen arguments of an AchievementBadgeView call in final fields. When invoked as a
 * Function2, it calls AchievementBadgeView with exactly those values and returns Unit. Every field
 * is final and set only in the constructor, so each invocation draws the badge from the same
 * inputs; only the composer changes.
 */
package church.life.app.milestones.component;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Captures every argument of AchievementBadgeView so the same call can be replayed later with a
 * fresh composer.
 */
public final class AchievementBadgeComposable implements Function2 {
    public final int $changed;
    public final int $default;
    public final long accentColor;
    public final long backgroundColor;
    public final long borderColor;
    public final int iconRes;
    public final float iconSize;
    public final boolean isEarned;
    public final boolean isUnlocked;
    public final String label;
    public final int maxCount;
    public final Modifier modifier;
    public final float progress;
    public final boolean showDetails;
    /**
     * Boxed and nullable, unlike progress, so a null target passes through to the view.
     */
    public final Float targetProgress;
    public final long textColor;

    /**
     * Parameter order differs from the view's: AchievementBadgeView takes the composer just before
     * maxCount, so editing either signature must keep the positions matched in invoke.
     */
    public AchievementBadgeComposable(Modifier modifier, boolean isUnlocked, String label, float progress, boolean isEarned, Float targetProgress, boolean showDetails, int iconRes, float iconSize, long backgroundColor, long borderColor, long textColor, long accentColor, int maxCount, int $changed, int $default) {
        this.modifier = modifier;
        this.isUnlocked = isUnlocked;
        this.label = label;
        this.progress = progress;
        this.isEarned = isEarned;
        this.targetProgress = targetProgress;
        this.showDetails = showDetails;
        this.iconRes = iconRes;
        this.iconSize = iconSize;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.textColor = textColor;
        this.accentColor = accentColor;
        this.maxCount = maxCount;
        this.$changed = $changed;
        this.$default = $default;
    }

    /**
     * The first argument is cast to Composer, so any other type throws ClassCastException.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        // $changed and $default are forwarded exactly as captured; the second argument is unused.
        AchievementBadgeViewKt.AchievementBadgeView(this.modifier, this.isUnlocked, this.label, this.progress, this.isEarned, this.targetProgress, this.showDetails, this.iconRes, this.iconSize, this.backgroundColor, this.borderColor, this.textColor, this.accentColor, (Composer) composer, this.maxCount, this.$changed, this.$default);
        return Unit.INSTANCE;
    }
}
