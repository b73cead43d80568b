/*
 * Abstract class exposing one static start method with an empty body.
 */
package church.life.app.milestones.worker;

public abstract class MilestoneWorkerStarter {
    public static void start() {
    }
}
