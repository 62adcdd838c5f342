package app.keys;

import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.util.Arrays;

/**
 * Write-side counterpart of SecretKeyBundle: d() produces the same shape whose positions that
 * class's parser reads.
 */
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
        this.alpha = Arrays.d(alpha);
        this.beta = Arrays.d(beta);
        this.gamma = Arrays.d(gamma);
        this.delta = Arrays.d(delta);
        this.epsilon = Arrays.d(epsilon);
    }


    @Override
    public ASN1Primitive d() {
        ASN1EncodableVector v = new ASN1EncodableVector();

        // Outer version, always 0. SecretKeyBundle rejects any other value.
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
            // epsilon sits outside the inner element, as the third outer element.
            v.a(new DERTaggedObject(true, 0, new DEROctetString(epsilon)));
        }

        return new DERSequence(v);
    }
}
