/*
 * Checks the life cycle of Module.start and runAsync through a Recording module and listeners that
 * append to one shared log. Phase hooks and listener events interleave in a fixed order, a failure
 * in perform reaches each listener's exceptionThrown, and whether start rethrows depends on the
 * listeners' answers.
 */
package app.balloon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.table.Graph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ModuleTest {

    /**
     * Written by the module hooks and the listeners alike, so its order shows how phases and
     * events interleave.
     */
    private final List<String> log = new ArrayList<>();

    /** Records its own steps; perform throws the given failure, if any. */
    private class Recording extends Module {
        private final RuntimeException failure;

        Recording(String name, RuntimeException failure) {
            super(name);
            this.failure = failure;
        }

        protected void beforeRun() {
            log.add("beforeRun");
        }

        protected void perform() {
            // The thread name shows where perform ran: the caller's thread for start, a thread
            // named after the module for runAsync.
            log.add("perform on " + Thread.currentThread().getName());
            if (failure != null) {
                throw failure;
            }
        }

        protected void afterRun() {
            log.add("afterRun");
        }
    }

    /** Records the events; handles failures if told to. */
    private ModuleListener listener(final boolean handles) {
        return new ModuleListener() {
            public void initializing(Module m) {
                log.add("initializing");
            }

            public void running(Module m) {
                log.add("running");
            }

            public void disposing(Module m) {
                log.add("disposing");
            }

            public void finished(Module m) {
                log.add("finished");
            }

            public boolean exceptionThrown(Module m, Throwable ex) {
                log.add("exception " + ex.getMessage());
                return handles;
            }
        };
    }

    @Test
    public void startRunsThePhasesAndFiresTheEventsInOrder() {
        Module module = new Recording("M", null);
        module.addListener(listener(false));
        module.start(new Graph());
        String thread = Thread.currentThread().getName();
        // Listeners hear initializing before beforeRun, running before perform, and disposing
        // before afterRun.
        assertEquals(Arrays.asList("initializing", "beforeRun", "running", "perform on " + thread,
                "disposing", "afterRun", "finished"), log);
    }

    @Test
    public void failureInPerformReachesListenersAndIsRethrownUnlessHandled() {
        IllegalStateException boom = new IllegalStateException("boom");
        Module module = new Recording("M", boom);
        module.addListener(listener(false));
        try {
            module.start(new Graph());
            fail("not rethrown");
        } catch (IllegalStateException ex) {
            assertSame(boom, ex);
        }
        // After the failure the log stops at the exception: disposing, afterRun and finished do
        // not appear.
        assertEquals(Arrays.asList("initializing", "beforeRun", "running",
                "perform on " + Thread.currentThread().getName(), "exception boom"), log);

        log.clear();
        // A second listener that handles the failure joins the unhandling one; every event is now
        // logged once per listener, and start returns without throwing, so one handling listener
        // suffices.
        module.addListener(listener(true));
        module.start(new Graph());
        assertEquals(Arrays.asList("initializing", "initializing", "beforeRun", "running", "running",
                "perform on " + Thread.currentThread().getName(), "exception boom", "exception boom"), log);
    }

    @Test
    public void runAsyncRunsOnANewThreadNamedAfterTheModule() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        Module module = new Recording("ASYNC", null);
        module.addListener(listener(false));
        // This listener overrides only finished and counts the latch down, so the test thread can
        // wait for the run to end.
        module.addListener(new ModuleListener() {
            public void finished(Module m) {
                done.countDown();
            }
        });
        module.runAsync(new Graph());
        // Waits up to 5 seconds for finished from the other thread; the latch also makes that
        // thread's log writes visible here.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("initializing", "beforeRun", "running", "perform on ASYNC",
                "disposing", "afterRun", "finished"), log);
    }
}
