// Stand-in for the nuclei UI library: something that its owner releases when it is done with it.
package nuclei.ui;

public interface Destroyable {
    void destroy();
}
