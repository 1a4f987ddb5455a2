// Stand-in for the outside data-provider read.
package a.h;

public interface E {

    boolean getBool(Object key);
}
