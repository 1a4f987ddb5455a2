// Stand-in for the balloon library's organic router: the organic edge router, whose DEFAULT is
// the key of the edges it routes.
package app.algorithm.router;

public class OrganicRouter extends app.layout.router.OrganicRouter {

    public static final Object DEFAULT = AFFECTED_EDGES_KEY;
}
