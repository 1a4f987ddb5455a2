/*
 * Forwards each source and edge to the target sink only when the predicate yields true for the
 * source; other pairs are dropped.
 */
package app.balloon;

import app.base.BiAcceptor;
import app.data.Condition;
import app.data.Sink;

class PredicateFilter
		extends BiAcceptor {
	PredicateFilter(Sink target, Condition predicate) {
		this.target = target;
		this.predicate = predicate;
	}

	public void accept(Object source, Object edge) {
		if (this.predicate.getBool(source)) {
			this.target.accept(source, edge);
		}
	}

	Sink target;
	Condition predicate;
}
