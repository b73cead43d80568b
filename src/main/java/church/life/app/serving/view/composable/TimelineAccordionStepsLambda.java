/*
 * Renders TimelineAccordion with a fixed list of four serving steps. Together they cover the
 * COMPLETED, AVAILABLE and UNAVAILABLE statuses. The class has no state, so its single INSTANCE is
 * the object that ComposableSingletons$TimelineAccordionKt wraps as a shared lambda.
 */
package church.life.app.serving.view.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import church.life.lccommon.model.serving.ServingTimelineStep;

import collections.CollectionOverflowKt;

import core.Unit;

import functions.Function2;

final class TimelineAccordionStepsLambda implements Function2 {
    /**
     * Holds no fields, so one instance can serve every call.
     */
    public static final TimelineAccordionStepsLambda INSTANCE = new TimelineAccordionStepsLambda();

    public TimelineAccordionStepsLambda() {
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // This is the same early exit as elsewhere: the list is skipped only when changed & 3
        // equals 2 and composer.k() is true. For example, changed = 2 or 6 can skip, while changed
        // = 0 always renders.
        if ((changed & 3) == 2 && composer.k()) {
            composer.M();
            return;
        }
        if (ComposerKt.H()) {
            // The key 1062523576 is the same one ComposableSingletons$TimelineAccordionKt passes
            // to lambdaInstance.
            ComposerKt.Q(1062523576, changed, -1, "church.life.app.serving.view.composable.ComposableSingletons$TimelineAccordionKt.lambda$1062523576.<anonymous> (TimelineAccordion.kt:277)");
        }
        // Step ids run "1" to "4" in display order. Only the first step carries an Action, built
        // from "Get Started", an empty string and true. Steps 2 to 4 pass null for both the fifth
        // argument and the action, so TimelineAccordion has to handle steps with no action.
        TimelineAccordionKt.TimelineAccordion(CollectionOverflowKt.listOf(new ServingTimelineStep[]{new ServingTimelineStep("1", ServingTimelineStep.StepStatus.COMPLETED, "Fill Out the Interest Form", "Start by filling out the interest form. A pastor or volunteer will reach out via email or phone to help you find the right fit for your unique skills and gifts.", null, new ServingTimelineStep.Action("Get Started", "", true)), new ServingTimelineStep("2", ServingTimelineStep.StepStatus.AVAILABLE, "Complete Your Volunteer Application", "After you’ve submitted the Interest Form (see Step 1), a pastor or volunteer will contact you to talk about what team you want to serve on and give you directions to complete a background check.\n\nYou can help ensure the safety of Riverbend Fellowship attenders, volunteers, and staff by completing this form.\n\nRegardless of the result, a pastor or volunteer will reach out to you to discuss your next steps toward serving.\n\nFor RiverKids and Current volunteers, an interview with a pastor or volunteer leader is also required.", null, null), new ServingTimelineStep("3", ServingTimelineStep.StepStatus.UNAVAILABLE, "Attend Orientation", "It’s time to attend orientation! A pastor or volunteer will reach out to schedule a time for you to attend volunteer orientation. You’ll learn about the different roles available on your ministry team and how to serve in the role of your choice.", null, null), new ServingTimelineStep("4", ServingTimelineStep.StepStatus.UNAVAILABLE, "Check In To Serve", "Congratulations! It’s time to start serving. Before your first day, a pastor or volunteer will connect with you and help you find a time to serve.\n\nUse the Riverbend Fellowship app to check in each week, track your serving milestones, and earn badges.", null, null)}), composer, 0);
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
    }
}
