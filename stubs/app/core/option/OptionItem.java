// Stand-in for the layout library's option item.
package app.core.option;

public abstract class OptionItem {
}
