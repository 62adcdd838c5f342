/*
 * Models an ASN.1 SEQUENCE of a version INTEGER that must be 0, followed by two OCTET STRINGs,
 * alpha then beta. Byte arrays are copied on the way in and on the way out, so callers never share
 * the stored arrays. getInstance parses a sequence through the private constructor, and
 * toASN1Primitive writes the same layout back.
 */
package app.keys;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.util.Arrays;

public class PublicKeyPair
    extends ASN1Object
{
    private final byte[] alpha;
    private final byte[] beta;

    public PublicKeyPair(byte[] alpha, byte[] beta) {
        this.alpha = Arrays.clone(alpha);
        this.beta = Arrays.clone(beta);
    }

    public static PublicKeyPair getInstance(Object o) {
        if (o instanceof PublicKeyPair) {
            return (PublicKeyPair)o;
        }
        else if (o != null) {
            return new PublicKeyPair(ASN1Sequence.getInstance(o));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();

        // Version 0 is the only value the parsing constructor accepts.
        v.add(new ASN1Integer(0L));
        // Data
        {
            v.add(new DEROctetString(alpha));
            v.add(new DEROctetString(beta));
        }

        return new DERSequence(v);
    }

    public byte[] getAlpha() {
        return Arrays.clone(this.alpha);
    }

    public byte[] getBeta() {
        return Arrays.clone(this.beta);
    }

    private PublicKeyPair(ASN1Sequence sequence) {
        // A nonzero version throws IllegalArgumentException. The element count is not checked, so
        // elements after the third are ignored.
        if (!ASN1Integer.getInstance(sequence.getObjectAt(0)).getValue().equals(BigInteger.valueOf(0L))) {
            throw new IllegalArgumentException("unknown version of sequence");
        }
        this.alpha = Arrays.clone(ASN1OctetString.getInstance(sequence.getObjectAt(1)).getOctets());
        this.beta = Arrays.clone(ASN1OctetString.getInstance(sequence.getObjectAt(2)).getOctets());
    }
}
