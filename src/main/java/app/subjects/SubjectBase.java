package app.subjects;

import streams.EventStream;

/**
 * Ties subjects to EventStream. It adds no members of its own.
 */
public abstract class SubjectBase extends EventStream {
}
