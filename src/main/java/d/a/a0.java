package d.a;

import h.g.a.f.a;

public final class a0 {

    public static final d.a.a.m_2 a_4 = new d.a.a.m_2("UNDEFINED");

    public static final d.a.a.m_2 b = new d.a.a.m_2("REUSABLE_CLAIMED");

    /**
     * Resumes the continuation with the given state. A continuation of type {@link z} is handed to its
     * dispatcher when that is needed; otherwise it is either queued on the current event loop or run in place.
     */
    public static final <T> void a(j.l.d_2<? super T> receiver, Object state) {
        if (!(receiver instanceof z)) {
            receiver.c(state);
            return;
        }

        z this_ = (z) receiver;

        Object _state = a.j0(state);

        if (this_.k.Q(this_.d())) {
            this_.h_3 = _state;
            this_.g = 1;
            this_.k.P(this_.d(), this_);
        } else {
            f1 loopHolder = f1.b;

            final f0 eventLoop = f1.a();
            if (eventLoop.V()) {
                this_.h_3 = _state;
                this_.g = 1;
                eventLoop.T(this_);
            } else {
                eventLoop.U(true);
                try {

                    boolean handled = false;

                    // if the job is no longer active, resume with its cancellation exception instead
                    r0 job = this_.d().get(r0.d_4);
                    if (job != null && !job.a()) {
                        this_.c(a.s(job.n()));
                        handled = true;
                    }

                    if (!handled) {
                        j.l.f_2 ctx = this_.d();
                        Object oldValue = d.a.a.a.c(ctx, this_.j_3);
                        try {
                            this_.l.c(state);
                        } finally {
                            d.a.a.a.a(ctx, oldValue);
                        }
                    }

                    while (eventLoop.W()) {
                        /* just drain the loop */
                    }
                } catch (Throwable e) {
                    try {
                        this_.f(e, null);
                    } catch (Throwable e1) {
                        eventLoop.R(true);
                        throw e1;
                    }
                }
                eventLoop.R(true);
            }
        }
    }
}
