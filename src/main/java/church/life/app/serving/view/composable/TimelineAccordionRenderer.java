/*
 * Stores every argument of a timeline accordion item call in final fields so the call can be
 * repeated later. invoke passes them unchanged, in constructor order, together with the composer
 * and flags, to TimelineAccordionKt.forwardTimelineAccordionItem.
 */
package church.life.app.serving.view.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import church.life.lccommon.model.serving.ServingTimelineStep;

import functions.EventCallback;
import functions.Function2;

public final class TimelineAccordionRenderer implements Function2 {
    public final Modifier modifier;
    public final String title;
    public final String description;
    public final ServingTimelineStep.StepStatus status;
    public final ServingTimelineStep.ActionStatus actionStatus;
    public final EventCallback onAction;
    public final boolean expanded;
    public final boolean enabled;
    public final Function2 content;
    /**
     * The two flag words are kept separately and forwarded in the same order they were received.
     * Swapping them at construction would swap them in the forwarded call.
     */
    public final int changed;
    public final int changed1;

    public TimelineAccordionRenderer(Modifier modifier, String title, String description, ServingTimelineStep.StepStatus status, ServingTimelineStep.ActionStatus actionStatus, EventCallback onAction, boolean expanded, boolean enabled, Function2 content, int changed, int changed1) {
        this.modifier = modifier;
        this.title = title;
        this.description = description;
        this.status = status;
        this.actionStatus = actionStatus;
        this.onAction = onAction;
        this.expanded = expanded;
        this.enabled = enabled;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // flags is cast straight to Integer, so passing any other type makes invoke throw
        // ClassCastException.
        return TimelineAccordionKt.forwardTimelineAccordionItem(modifier, title, description, status, actionStatus, onAction, expanded, enabled, content, changed, changed1, (Composer) composer, (Integer) flags);
    }
}
