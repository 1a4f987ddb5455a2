/*
 * Runnable that begins the owning ModuleTask's graph and then marks it busy.
 */
package app.balloon;

class StartTask implements Runnable {
    private final ModuleTask owner;
    
    StartTask(final ModuleTask owner) {
        this.owner = owner;
    }

    public void run() {
        ModuleTask.graphOf(owner).begin();
        ModuleTask.graphOf(owner).markBusy();
    }
}
