package app.keys;

import java.math.BigInteger;

import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.util.Arrays;

/**
 * Outer layout is a constant 0, then an inner element holding version and alpha to delta, then an
 * optional epsilon element.
 */
public class SecretKeyBundle
    extends ASN1Object
{
    private final int version;
    private final byte[] alpha;
    private final byte[] beta;
    private final byte[] gamma;
    private final byte[] delta;
    private final byte[] epsilon;

    public SecretKeyBundle(int version, byte[] alpha, byte[] beta, byte[] gamma, byte[] delta, byte[] epsilon) {
        this.version = version;
        this.alpha = Arrays.d(alpha);
        this.beta = Arrays.d(beta);
        this.gamma = Arrays.d(gamma);
        this.delta = Arrays.d(delta);
        this.epsilon = Arrays.d(epsilon);
    }

    public static SecretKeyBundle getInstance(Object o) {
        if (o instanceof SecretKeyBundle) {
            return (SecretKeyBundle)o;
        }
        else if (o != null) {
            return new SecretKeyBundle(ASN1Sequence.n(o));
        }

        return null;
    }

    @Override
    public ASN1Primitive d() {
        ASN1EncodableVector v = new ASN1EncodableVector();

        // Must stay 0, or the parsing constructor refuses the bytes this method writes.
        v.a(new ASN1Integer(0L));
        // Data
        {
            ASN1EncodableVector s = new ASN1EncodableVector();

            s.a(new ASN1Integer(version));
            s.a(new DEROctetString(alpha));
            s.a(new DEROctetString(beta));
            s.a(new DEROctetString(gamma));
            s.a(new DEROctetString(delta));
            v.a(new DERSequence(s));
            v.a(new DERTaggedObject(true, 0, new DEROctetString(epsilon)));
        }

        return new DERSequence(v);
    }

    public byte[] getEpsilon() {
        return Arrays.d(this.epsilon);
    }

    public int getVersion() {
        return version;
    }

    public byte[] getGamma() {
        return Arrays.d(this.gamma);
    }

    public byte[] getDelta() {
        return Arrays.d(this.delta);
    }

    public byte[] getBeta() {
        return Arrays.d(this.beta);
    }

    public byte[] getAlpha() {
        return Arrays.d(this.alpha);
    }

    private SecretKeyBundle(ASN1Sequence sequence) {
        // Only an outer value of 0 is accepted. The inner version at key position 0 is a separate
        // field.
        if (!ASN1Integer.n(sequence.p(0)).o().equals(BigInteger.valueOf(0L))) {
            throw new IllegalArgumentException("unknown version of sequence");
        }

        // Size 2 means epsilon is absent and size 3 means it is present. Any other count throws.
        if (sequence.size() != 2 && sequence.size() != 3) {
            throw new IllegalArgumentException("key sequence wrong size");
        }

        // Inner positions 0 to 4 map to version, alpha, beta, gamma and delta.
        ASN1Sequence key = ASN1Sequence.n(sequence.p(1));

        this.version = ASN1Integer.n(key.p(0)).o().intValue();
        this.alpha = Arrays.d(ASN1OctetString.n(key.p(1)).p());
        this.beta = Arrays.d(ASN1OctetString.n(key.p(2)).p());
        this.gamma = Arrays.d(ASN1OctetString.n(key.p(3)).p());
        this.delta = Arrays.d(ASN1OctetString.n(key.p(4)).p());
        // the tagged epsilon element is optional
        if (sequence.size() == 3) {
            this.epsilon = Arrays.d(ASN1OctetString.o(ASN1TaggedObject.n(sequence.p(2)), true).p());
        } else {
            // Two-element input leaves epsilon null.
            this.epsilon = null;
        }
    }
}
