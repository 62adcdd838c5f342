package app.keys;

import sx.e1_2;
import sx.e_2;
import sx.j_2;
import sx.l_2;
import sx.r_2;
import sx.v0_2;
import sx.z0_2;
import wy.a_2;

/**
 * Write-side counterpart of SecretKeyBundle: d() produces the same shape whose positions that
 * class's parser reads.
 */
public class SecretKeyRecord
    extends l_2
{
    private final int version;
    private final byte[] alpha;
    private final byte[] beta;
    private final byte[] gamma;
    private final byte[] delta;
    private final byte[] epsilon;

    public SecretKeyRecord(int version, byte[] alpha, byte[] beta, byte[] gamma, byte[] delta, byte[] epsilon) {
        this.version = version;
        this.alpha = a_2.d(alpha);
        this.beta = a_2.d(beta);
        this.gamma = a_2.d(gamma);
        this.delta = a_2.d(delta);
        this.epsilon = a_2.d(epsilon);
    }


    @Override
    public r_2 d() {
        e_2 v = new e_2();

        // Outer version, always 0. SecretKeyBundle rejects any other value.
        v.a(new j_2(0L));
        // Data
        {
            e_2 s = new e_2();

            s.a(new j_2(version));
            s.a(new v0_2(alpha));
            s.a(new v0_2(beta));
            s.a(new v0_2(gamma));
            s.a(new v0_2(delta));
            v.a(new z0_2(s));
            // epsilon sits outside the inner element, as the third outer element.
            v.a(new e1_2(true, 0, new v0_2(epsilon)));
        }

        return new z0_2(v);
    }
}
