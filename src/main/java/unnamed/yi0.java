package unnamed;

import android.os.Handler;

/**
 * A child media source, as PeriodSourceManager drives it. Each call names the caller that asks.
 */
public interface yi0 {
    void B(xi0 caller, go0 transferListener);

    void A(xi0 caller);

    void x(xi0 caller);

    void E(xi0 caller);

    void r();

    void C(Handler handler, ln5 listener);

    void z(Handler handler, ln5 listener);

    void D(ln5 listener);
}
