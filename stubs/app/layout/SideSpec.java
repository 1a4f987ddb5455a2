// Stand-in for the layout library's port side constraint: side bits N=1, S=2, E=4, W=8 (0 any side)
// and whether the port is fixed.
package app.layout;

public record SideSpec(byte side, boolean fixed) {

    public static SideSpec of(byte side, boolean fixed) {
        return new SideSpec(side, fixed);
    }
}
