/*
 * Encodes the same key layout as SecretKeyBundle: an outer sequence of version 0, an inner
 * sequence of the key version and alpha to delta, and an optional explicit [0] epsilon. Its output
 * can therefore be read back with SecretKeyBundle.getInstance. It has no parser or getters; the
 * constructor copies the arrays, and toASN1Primitive is the only way the data leaves the object.
 */
package app.keys;

import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.util.Arrays;

public class SecretKeyRecord
    extends ASN1Object
{
    private final int version;
    private final byte[] alpha;
    private final byte[] beta;
    private final byte[] gamma;
    private final byte[] delta;
    private final byte[] epsilon;

    public SecretKeyRecord(int version, byte[] alpha, byte[] beta, byte[] gamma, byte[] delta, byte[] epsilon) {
        this.version = version;
        this.alpha = Arrays.clone(alpha);
        this.beta = Arrays.clone(beta);
        this.gamma = Arrays.clone(gamma);
        this.delta = Arrays.clone(delta);
        this.epsilon = Arrays.clone(epsilon);
    }


    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();

        // The outer version is fixed at 0, while the version added below is the caller's key
        // version.
        v.add(new ASN1Integer(0L));
        // Data
        {
            ASN1EncodableVector s = new ASN1EncodableVector();

            s.add(new ASN1Integer(version));
            s.add(new DEROctetString(alpha));
            s.add(new DEROctetString(beta));
            s.add(new DEROctetString(gamma));
            s.add(new DEROctetString(delta));
            v.add(new DERSequence(s));
            // epsilon sits outside the inner element, as the third outer element; a null epsilon is left out.
            if (epsilon != null) {
                v.add(new DERTaggedObject(true, 0, new DEROctetString(epsilon)));
            }
        }

        return new DERSequence(v);
    }
}
