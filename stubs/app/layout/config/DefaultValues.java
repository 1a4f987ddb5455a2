// Stand-in for the layout library's default values: a key and a level.
package app.layout.config;

public class DefaultValues {

    Keys key;
    int level;

    public void setKey(Keys key) {
        this.key = key;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
