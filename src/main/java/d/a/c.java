package d.a;

/**
 * Event loop bound to the given thread
 */
public final class c extends g0 {
    public final Thread k;

    public c(Thread thread) {
        this.k = thread;
    }

    @Override
    public Thread Y() {
        return k;
    }
}
