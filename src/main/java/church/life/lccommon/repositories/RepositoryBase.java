package church.life.lccommon.repositories;

/**
 * RepositoryBase
 * abstract class that is inherited by repositories so the clear
 * method can be called and the repository can be reset.
 */
public abstract class RepositoryBase {

    /**
     * Does nothing by default, so subclasses without state need not override it; clearDB is
     * ignored here.
     */
    public void clear(boolean clearDB) {

    }

}
