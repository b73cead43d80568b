/*
 * Holds the card rotation values: 45 degrees when collapsed, 0 when expanded, and a duration of
 * 250.
 */
package church.life.app.lifegroups.view.composables;

final class RotationAnimation {
    public static final float CARD_COLLAPSED_DEGREES = 45.0f;
    public static final float CARD_EXPANDED_DEGREES = 0.0f;
    public static final int DURATION = 250;
    public static final RotationAnimation INSTANCE = new RotationAnimation();

    private RotationAnimation() {
    }
}
