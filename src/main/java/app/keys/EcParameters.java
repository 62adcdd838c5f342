package app.keys;

import sx.e_2;
import sx.j_2;
import sx.l_2;
import sx.r_2;
import sx.s_2;
import sx.z0_2;
import xx.a_2;

/**
 * Four-element value holding version, curve id, key length and hash algorithm, written and read in
 * that order.
 */
public class EcParameters extends l_2
{
    private final j_2 version;
    private final int curveId;
    private final int keyLength;
    private final a_2 hashAlgorithm;

    public EcParameters(int curveId, int keyLength, a_2 hashAlgorithm) {
        // The version written by this constructor is always 0.
        this.version = new j_2(0L);
        this.curveId = curveId;
        this.keyLength = keyLength;
        this.hashAlgorithm = hashAlgorithm;
    }

    public static EcParameters getInstance(Object o) {
        if (o instanceof EcParameters) {
            return (EcParameters)o;
        }
        else if (o != null) {
            // Any non-null object that is not already an EcParameters is passed to s_2.n and read
            // by position. Null yields null.
            return new EcParameters(s_2.n(o));
        }

        return null;
    }

    @Override
    public r_2 d() {
        e_2 v = new e_2();

        v.a(this.version);
        v.a(new j_2(curveId));
        v.a(new j_2(keyLength));
        v.a(hashAlgorithm);

        return new z0_2(v);
    }

    public int getCurveId() {
        return curveId;
    }

    public int getKeyLength() {
        return keyLength;
    }

    public a_2 getHashAlgorithm() {
        return hashAlgorithm;
    }

    /**
     * Reads positions 0 to 3 in the same order d() writes them. Reordering either side breaks the
     * round trip.
     */
    private EcParameters(s_2 sequence) {
        this.version = j_2.n(sequence.p(0));
        this.curveId = j_2.n(sequence.p(1)).o().intValue();
        this.keyLength = j_2.n(sequence.p(2)).o().intValue();
        this.hashAlgorithm = a_2.h(sequence.p(3));
    }
}
