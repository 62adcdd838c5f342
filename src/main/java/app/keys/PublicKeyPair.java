package app.keys;

import java.math.BigInteger;

import sx.e_2;
import sx.j_2;
import sx.l_2;
import sx.n_2;
import sx.r_2;
import sx.s_2;
import sx.v0_2;
import sx.z0_2;
import wy.a_2;

/**
 * Flat three-element value: a constant 0, alpha, then beta. Unlike SecretKeyBundle, there is no
 * inner element.
 */
public class PublicKeyPair
    extends l_2
{
    private final byte[] alpha;
    private final byte[] beta;

    public PublicKeyPair(byte[] alpha, byte[] beta) {
        this.alpha = a_2.d(alpha);
        this.beta = a_2.d(beta);
    }

    public static PublicKeyPair getInstance(Object o) {
        if (o instanceof PublicKeyPair) {
            return (PublicKeyPair)o;
        }
        else if (o != null) {
            return new PublicKeyPair(s_2.n(o));
        }

        return null;
    }

    @Override
    public r_2 d() {
        e_2 v = new e_2();

        v.a(new j_2(0L));
        // Data
        {
            v.a(new v0_2(alpha));
            v.a(new v0_2(beta));
        }

        return new z0_2(v);
    }

    public byte[] getAlpha() {
        return a_2.d(this.alpha);
    }

    public byte[] getBeta() {
        return a_2.d(this.beta);
    }

    private PublicKeyPair(s_2 sequence) {
        // Any first element other than 0 throws IllegalArgumentException.
        if (!j_2.n(sequence.p(0)).o().equals(BigInteger.valueOf(0L))) {
            throw new IllegalArgumentException("unknown version of sequence");
        }
        // Positions 1 and 2 follow the order in which d() writes alpha and beta.
        this.alpha = a_2.d(n_2.n(sequence.p(1)).p());
        this.beta = a_2.d(n_2.n(sequence.p(2)).p());
    }
}
