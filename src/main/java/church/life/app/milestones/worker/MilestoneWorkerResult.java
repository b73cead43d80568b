/*
 * Empty abstract base class with no fields, methods or behavior.
 */
package church.life.app.milestones.worker;

public abstract class MilestoneWorkerResult {}
