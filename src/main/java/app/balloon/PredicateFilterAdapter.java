package app.balloon;

import app.algo.GraphAdapter;
import app.graph.PropertyMap;
import app.graph.Selection;

/**
 * This class "overrides" the accept method in a Graph adapter
 * to forward values only for keys on which a predicate holds.
 */
class PredicateFilterAdapter extends GraphAdapter {

	/**
	 * The selection that receives the accepted values.
	 */
	Selection delegate;

	/**
	 * This predicate is used in the accept method in order
	 * to determine whether the value is forwarded to the delegate.
	 */
	PropertyMap predicate;

	/**
	 * Creates a filtering wrapper for the given delegate and predicate.
	 *
	 * @param sel
	 * 		the selection that receives the accepted values.
	 * @param pred
	 * 		decides for each key whether the value is forwarded.
	 */
	PredicateFilterAdapter(Selection sel, PropertyMap pred) {
		this.delegate = sel;
		this.predicate = pred;
	}

	/**
	 * Forwards the pair to the delegate if the predicate holds on the key.
	 *
	 * @param key
	 *    the key.
	 * @param value
	 *    the value.
	 */
	public void accept(Object key, Object value) {
		// Pairs whose key fails the predicate are dropped without notice, so the delegate only
		// receives keys for which the predicate is true.
		if (predicate.getBool(key)) {
			delegate.apply(key, value);
		}
	}
}
