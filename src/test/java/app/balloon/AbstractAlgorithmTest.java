/*
 * Tests AbstractAlgorithm's backup and restore of data providers around launched layouters. A
 * recording layouter logs what it sees. A subclass swaps the provider under KEY before each launch
 * and restores it afterwards.
 */
package app.balloon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.layout.CoreLayouter;
import app.table.Graph;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AbstractAlgorithmTest {

    private static final Object KEY = "KEY";

    /**
     * Shared log: each layouter that runs appends the graph first, then whatever it finds under
     * KEY.
     */
    private final List<Object> seen = new ArrayList<>();

    /** Records the graph it lays out and the provider it finds under KEY. */
    private class Layouter implements CoreLayouter {
        private final boolean can;

        Layouter(boolean can) {
            this.can = can;
        }

        /**
         * A layouter answering false is expected not to run; the first test relies on this when it
         * counts four log entries for three layouters.
         */
        public boolean canLayout(Graph graph) {
            return can;
        }

        public void doLayout(Graph graph) {
            seen.add(graph);
            seen.add(graph.getDataProvider(KEY));
        }
    }

    /** Replaces the provider under KEY while each layouter runs. */
    private class Replacing extends AbstractAlgorithm {
        private final CoreLayouter[] layouters;

        Replacing(CoreLayouter... layouters) {
            super("REPLACING");
            this.layouters = layouters;
        }

        /**
         * Backs up and replaces once per layouter, then restores the same number of times. The
         * first backup saves "original" and later ones save "temporary", so the test expects the
         * restores to unwind in reverse and end on "original".
         */
        protected void doLayout() {
            Graph graph = getContext();
            for (CoreLayouter layouter : layouters) {
                backupDataProvider(graph, KEY);
                graph.addDataProvider(KEY, "temporary");
                launchLayouter(layouter);
            }
            for (CoreLayouter layouter : layouters) {
                restoreDataProvider(graph, KEY);
            }
        }
    }

    @Test
    public void layouterRunsOnTheContextWithTheProviderReplacedThenRestored() {
        Graph graph = new Graph();
        graph.addDataProvider(KEY, "original");
        new Replacing(new Layouter(true), new Layouter(false), new Layouter(true)).start(graph);
        // Two entries per run and four entries in all means exactly two layouters ran, so the one
        // that cannot lay out was skipped.
        assertEquals(4, seen.size());
        assertSame(graph, seen.get(0));
        // During the run the layouter sees the replacement value, not the original.
        assertEquals("temporary", seen.get(1));
        assertSame(graph, seen.get(2));
        assertEquals("original", graph.getDataProvider(KEY));
    }

    @Test
    public void restoreRemovesTheKeyWhenNothingWasSaved() {
        Graph graph = new Graph();
        // With no provider under KEY beforehand, the restore is expected to remove the key rather
        // than leave "temporary" in place.
        new Replacing(new Layouter(true)).start(graph);
        assertEquals("temporary", seen.get(1));
        assertNull(graph.getDataProvider(KEY));
    }
}
