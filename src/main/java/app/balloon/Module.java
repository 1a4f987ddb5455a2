/*
 * Abstract base for runnable modules that carry a name, title, category, settings, a Graph context
 * and a lazily made option storage. start runs the module on the calling thread, while runAsync
 * gives a ModuleTask to a new low-priority thread named after the module. The direct path wraps
 * runGuarded in the context's begin and end, marking it busy when the module is enabled.
 * runGuarded fires listener events around beforeRun, perform and afterRun and sends failures to
 * listeners, which decide whether they are rethrown.
 */
package app.balloon;

import app.editor.BundleChain;
import app.editor.OptionStorage;
import app.table.Graph;
import app.table.GraphCanvas;
import app.table.Session;
import app.util.Settings;

import java.util.MissingResourceException;

import javax.swing.SwingUtilities;

public abstract class Module {
    
    private String name;
    
    private String title;
    
    private String category;
    
    private Settings settings = new Settings();
    
    private Graph context;
    
    // Shared flag; when set, asynchronous execution also runs on the calling thread.
    public static boolean runInline;
    
    private OptionStorage loader;
    
    private boolean enabled;
    
    /**
     * Listener registry; it gets lifecycle and exception events from runGuarded, and its
     * isExceptionHandled result decides whether a failure is rethrown.
     */
    protected final ModuleListenerSupport hooks;
    
    public Module(final String name) {
        this(name, "", "");
    }
    
    public Module(final String name, final String title, final String category) {
        this.name = name;
        this.title = title;
        this.category = category;
        hooks = new ModuleListenerSupport(this);
        enabled = true;
    }
    
    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }
    
    public String getTitle() {
        return title;
    }
    
    public String getCategory() {
        return category;
    }
    
    protected Settings getSettings() {
        return settings;
    }

    public void setContext(final Graph ctx) {
        this.context = ctx;
    }

    protected Graph getContext() {
        return context;
    }

    public void addListener(final ModuleListener listener) {
        hooks.add(listener);
    }
    
    public void removeListener(final ModuleListener listener) {
        hooks.remove(listener);
    }

    public ModuleListener[] getListeners() {
        return hooks.toArray();
    }
    
    protected Session getSession() {
        // Needs a context set by setContext, start or runAsync; with a null context this throws
        // NullPointerException.
        return getContext().getSession();
    }

    /**
     * Returns null when the session is not a GraphCanvas.
     */
    protected GraphCanvas getDelegate() {
        Session session = getContext().getSession();
        if (session instanceof GraphCanvas) {
            return (GraphCanvas)session;
        } else {
            return null;
        }
    }
    
    /**
     * Does nothing when the session is not a GraphCanvas.
     */
    protected void flushDelegate() {
        Session session = getContext().getSession();
        if (session instanceof GraphCanvas) {
            ((GraphCanvas)session).flush();
        }
    }

    /**
     * createLoader runs only while no loader is held; bundles are attached whenever the loader has
     * none, so a loader given through setLoader gets them here too. With the default createLoader
     * this returns null.
     */
    public OptionStorage getLoader() {
        if (loader == null) {
            loader = createLoader();
        }
        if (loader != null && loader.getBundles() == null) {
            registerClasses(loader);
        }
        return loader;
    }

    // Attaches the resource bundle of the nearest class in the hierarchy that has one.
    protected void registerClasses(final OptionStorage loader) {
        final BundleChain registry = new BundleChain();
        Class clazz = getClass();
        // Starts at the runtime class and moves to the superclass on each
        // MissingResourceException; the loop stops once a bundle is added and set, or when
        // Object's lookup also fails, leaving the loader without bundles.
        while (true) {
            try {
                registry.addBundle(clazz.getName());
                loader.setBundles(registry);
            } catch (MissingResourceException ex) {
                if ((clazz = clazz.getSuperclass()) != null) {
                    continue;
                }
            }
            return;
        }
    }

    protected OptionStorage createLoader() {
        return null;
    }

    public void setLoader(final OptionStorage loader) {
        this.loader = loader;
    }
    
    public void start(final Graph graph) {
        execute(graph, false);
    }
    
    public void runAsync(final Graph graph) {
        execute(graph, true);
    }
    
    private void execute(final Graph graph, boolean inNewThread) {
        setContext(graph);
        // Both paths reset state to STATE_IDLE after the context is set.
        state = STATE_IDLE;
        if (inNewThread) {
            // The task captures the enabled flag and whether the caller is on the event dispatch
            // thread at the moment of this call.
            newThread(new ModuleTask(this, isEnabled(), SwingUtilities.isEventDispatchThread())).start();
            if (!runInline) {
                return;
            }
        }
        final Graph ctx = getContext();
        ctx.begin();
        try {
            if (isEnabled()) {
                ctx.markBusy();
            }
            runGuarded();
        } finally {
            // end in finally pairs with begin even when runGuarded rethrows.
            ctx.end();
        }
    }
    
    protected Thread newThread(final Runnable r) {
        // Subclasses can override this to supply another thread; the default is named after the
        // module and runs at minimum priority.
        Thread t = new Thread(r, getName());
        t.setPriority(Thread.MIN_PRIORITY);
        return t;
    }
    
    public boolean isCancellable() {
        return false;
    }

    public static final short STATE_IDLE = 0;
    
    public static final short STATE_RUNNING = 1;
    
    public static final short STATE_DONE = 2;

    /**
     * Only execute and setState change this value.
     */
    private short state;
    
    public short getState() {
        return state;
    }
    
    protected void setState(short state) {
        this.state = state;
    }
    
    protected void beforeRun() {
    }
    
    protected abstract void perform();
    
    protected void afterRun() {
    }
    
    protected void runGuarded() {
        try {
            // Order: initializing event, beforeRun, running event, perform, disposing event,
            // afterRun; finished fires even if afterRun throws, but not if an earlier step throws.
            hooks.fireInitializing();
            beforeRun();
            hooks.fireRunning();
            perform();
            hooks.fireDisposing();
            try {
                afterRun();
            } finally {
                hooks.fireFinished();
            }
        } catch (final Error ex) {
            if (handleFailure(ex))
                throw ex;
        } catch (final RuntimeException ex) {
            if (handleFailure(ex))
                throw ex;
        } catch (final Throwable ex) {
            handleFailure(ex);
        }
    }
    
    // Returns true if the failure was not handled by a listener and should be rethrown.
    protected boolean handleFailure(final Throwable ex) {
        hooks.fireException(ex);
        return !hooks.isExceptionHandled();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Decides whether execute marks the context busy, and is passed to ModuleTask for async runs.
     */
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
}
