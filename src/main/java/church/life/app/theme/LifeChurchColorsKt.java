/*
 * Defines a fixed light palette, a fixed dark palette and a static composition local that carries
 * whichever palette a provider supplies down the UI tree. Both palettes are built once in the
 * static initializer from the same nested groups (canvas, text, buttons, switch, icons, labels,
 * utility) plus two standalone values. They share one shape and differ only in their values and a
 * boolean flag. Code elsewhere reads the current palette through getLocalLifeChurchColors, as
 * LifeChurchTheme.getColors does, and gets a default-built palette when nothing has been provided.
 */
package church.life.app.theme;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import c2.y1_2;

public final class LifeChurchColorsKt {
    private static final LifeChurchColors LightLifeChurchColors;
    private static final LifeChurchColors DarkLifeChurchColors;
    /**
     * Created with staticCompositionLocalOf, so reads are not tracked one by one: providing a
     * different palette recomposes the whole subtree under the provider, which suits a value that
     * changes rarely, such as a light/dark switch.
     */
    private static final ProvidableCompositionLocal LocalLifeChurchColors;

    public static final LifeChurchColors getLightLifeChurchColors() {
        return LightLifeChurchColors;
    }

    public static final LifeChurchColors getDarkLifeChurchColors() {
        return DarkLifeChurchColors;
    }

    public static final ProvidableCompositionLocal getLocalLifeChurchColors() {
        return LocalLifeChurchColors;
    }

    // Fallback when no colors are provided: every parameter left at its default (mask 2047).
    private static final LifeChurchColors LocalLifeChurchColors$lambda$0() {
        return new LifeChurchColors(null, null, null, null, null, null, 0L, 0L, null, null, false, 2047, null);
    }

    static {
        // Every group takes its values by position, so swapping two arguments silently swaps their
        // roles; the dark palette below must keep the same argument order in each group.
        LifeChurchColors.Canvas canvas = new LifeChurchColors.Canvas(y1_2.d(4294967295L), y1_2.d(4294111991L), y1_2.d(4294967295L), y1_2.d(4294111990L), null);
        LifeChurchColors.Text text = new LifeChurchColors.Text(y1_2.d(4278190080L), y1_2.d(4282203456L), y1_2.d(4294967295L), null);
        LifeChurchColors.Buttons buttons = new LifeChurchColors.Buttons(new LifeChurchColors.Buttons.Primary(y1_2.d(4278190080L), y1_2.d(4294967295L), null), new LifeChurchColors.Buttons.Secondary(y1_2.d(4288322210L), y1_2.d(4278190080L), null), new LifeChurchColors.Buttons.Disabled(y1_2.d(4292006617L), y1_2.d(4282203456L), null), new LifeChurchColors.Buttons.Ghost(y1_2.d(4294440954L), y1_2.d(4294967295L), y1_2.d(4278190080L), null));
        LifeChurchColors.Switch switchColors = new LifeChurchColors.Switch(new LifeChurchColors.Switch.Primary(y1_2.d(4278829473L), y1_2.d(4294440954L), null));
        LifeChurchColors.Icons icons = new LifeChurchColors.Icons(y1_2.d(4278190080L), y1_2.d(4288322210L), null);
        // Each dark label pair uses the same two values as the light pair with their order
        // swapped, so changing a light label needs the matching edit in the dark Labels.
        LifeChurchColors.Labels labels = new LifeChurchColors.Labels(new LifeChurchColors.Labels.Blue(y1_2.d(4292737021L), y1_2.d(4279398797L), null), new LifeChurchColors.Labels.Green(y1_2.d(4292540402L), y1_2.d(4279204714L), null), new LifeChurchColors.Labels.Red(y1_2.d(4294961633L), y1_2.d(4289541650L), null), new LifeChurchColors.Labels.Yellow(y1_2.d(4294965216L), y1_2.d(4287719168L), null));
        LifeChurchColors.Utility utility = new LifeChurchColors.Utility(y1_2.d(4278230732L), y1_2.d(4278829473L), y1_2.d(4278829473L), y1_2.d(4293079808L), y1_2.d(4294949388L), y1_2.d(4284570362L), null);
        // Mask 1 sets only bit 0, so only the leading null argument takes its default and the ten
        // values passed are used; the light palette passes true where the dark one passes false.
        LightLifeChurchColors = new LifeChurchColors(null, canvas, text, buttons, switchColors, icons, y1_2.d(4293454062L), y1_2.d(4292006617L), labels, utility, true, 1, null);
        // Same structure, built inline; its Utility group differs from the light one in every
        // value but the last, and in both palettes the second and third Utility values are equal.
        DarkLifeChurchColors = new LifeChurchColors(null, new LifeChurchColors.Canvas(y1_2.d(4279900700L), y1_2.d(4278190080L), y1_2.d(4281084973L), y1_2.d(4280032285L), null), new LifeChurchColors.Text(y1_2.d(4294967295L), y1_2.d(4292006617L), y1_2.d(4278190080L), null), new LifeChurchColors.Buttons(new LifeChurchColors.Buttons.Primary(y1_2.d(4292006617L), y1_2.d(4278190080L), null), new LifeChurchColors.Buttons.Secondary(y1_2.d(4288322210L), y1_2.d(4294967295L), null), new LifeChurchColors.Buttons.Disabled(y1_2.d(4284506212L), y1_2.d(4292006617L), null), new LifeChurchColors.Buttons.Ghost(y1_2.d(4281150766L), y1_2.d(4281150766L), y1_2.d(4294967295L), null)), new LifeChurchColors.Switch(new LifeChurchColors.Switch.Primary(y1_2.d(4280541375L), y1_2.d(4292006617L), null)), new LifeChurchColors.Icons(y1_2.d(4294967295L), y1_2.d(4288322210L), null), y1_2.d(4282203456L), y1_2.d(4281150766L), new LifeChurchColors.Labels(new LifeChurchColors.Labels.Blue(y1_2.d(4279398797L), y1_2.d(4292737021L), null), new LifeChurchColors.Labels.Green(y1_2.d(4279204714L), y1_2.d(4292540402L), null), new LifeChurchColors.Labels.Red(y1_2.d(4289541650L), y1_2.d(4294961633L), null), new LifeChurchColors.Labels.Yellow(y1_2.d(4287719168L), y1_2.d(4294965216L), null)), new LifeChurchColors.Utility(y1_2.d(4278236133L), y1_2.d(4280541375L), y1_2.d(4280541375L), y1_2.d(4294263837L), y1_2.d(4294954319L), y1_2.d(4284570362L), null), false, 1, null);
        LocalLifeChurchColors = CompositionLocalKt.staticCompositionLocalOf(LifeChurchColorsKt::LocalLifeChurchColors$lambda$0);
    }
}
