package app.keys;

import java.math.BigInteger;

import sx.e1_2;
import sx.e_2;
import sx.j_2;
import sx.l_2;
import sx.n_2;
import sx.r_2;
import sx.s_2;
import sx.v0_2;
import sx.w_2;
import sx.z0_2;
import wy.a_2;

/**
 * Outer layout is a constant 0, then an inner element holding version and alpha to delta, then an
 * optional epsilon element.
 */
public class SecretKeyBundle
    extends l_2
{
    private final int version;
    private final byte[] alpha;
    private final byte[] beta;
    private final byte[] gamma;
    private final byte[] delta;
    private final byte[] epsilon;

    public SecretKeyBundle(int version, byte[] alpha, byte[] beta, byte[] gamma, byte[] delta, byte[] epsilon) {
        this.version = version;
        this.alpha = a_2.d(alpha);
        this.beta = a_2.d(beta);
        this.gamma = a_2.d(gamma);
        this.delta = a_2.d(delta);
        this.epsilon = a_2.d(epsilon);
    }

    public static SecretKeyBundle getInstance(Object o) {
        if (o instanceof SecretKeyBundle) {
            return (SecretKeyBundle)o;
        }
        else if (o != null) {
            return new SecretKeyBundle(s_2.n(o));
        }

        return null;
    }

    @Override
    public r_2 d() {
        e_2 v = new e_2();

        // Must stay 0, or the parsing constructor refuses the bytes this method writes.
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
            v.a(new e1_2(true, 0, new v0_2(epsilon)));
        }

        return new z0_2(v);
    }

    public byte[] getEpsilon() {
        return a_2.d(this.epsilon);
    }

    public int getVersion() {
        return version;
    }

    public byte[] getGamma() {
        return a_2.d(this.gamma);
    }

    public byte[] getDelta() {
        return a_2.d(this.delta);
    }

    public byte[] getBeta() {
        return a_2.d(this.beta);
    }

    public byte[] getAlpha() {
        return a_2.d(this.alpha);
    }

    private SecretKeyBundle(s_2 sequence) {
        // Only an outer value of 0 is accepted. The inner version at key position 0 is a separate
        // field.
        if (!j_2.n(sequence.p(0)).o().equals(BigInteger.valueOf(0L))) {
            throw new IllegalArgumentException("unknown version of sequence");
        }

        // Size 2 means epsilon is absent and size 3 means it is present. Any other count throws.
        if (sequence.size() != 2 && sequence.size() != 3) {
            throw new IllegalArgumentException("key sequence wrong size");
        }

        // Inner positions 0 to 4 map to version, alpha, beta, gamma and delta.
        s_2 key = s_2.n(sequence.p(1));

        this.version = j_2.n(key.p(0)).o().intValue();
        this.alpha = a_2.d(n_2.n(key.p(1)).p());
        this.beta = a_2.d(n_2.n(key.p(2)).p());
        this.gamma = a_2.d(n_2.n(key.p(3)).p());
        this.delta = a_2.d(n_2.n(key.p(4)).p());
        // the tagged epsilon element is optional
        if (sequence.size() == 3) {
            this.epsilon = a_2.d(n_2.o(w_2.n(sequence.p(2)), true).p());
        } else {
            // Two-element input leaves epsilon null.
            this.epsilon = null;
        }
    }
}
