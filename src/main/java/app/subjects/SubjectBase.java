package app.subjects;

import io.reactivex.Observable;

/**
 * Ties subjects to Observable. It adds no members of its own.
 */
public abstract class SubjectBase extends Observable {
}
