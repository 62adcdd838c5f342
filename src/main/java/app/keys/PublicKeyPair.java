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

/**
 * Flat three-element value: a constant 0, alpha, then beta. Unlike SecretKeyBundle, there is no
 * inner element.
 */
public class PublicKeyPair
    extends ASN1Object
{
    private final byte[] alpha;
    private final byte[] beta;

    public PublicKeyPair(byte[] alpha, byte[] beta) {
        this.alpha = Arrays.d(alpha);
        this.beta = Arrays.d(beta);
    }

    public static PublicKeyPair getInstance(Object o) {
        if (o instanceof PublicKeyPair) {
            return (PublicKeyPair)o;
        }
        else if (o != null) {
            return new PublicKeyPair(ASN1Sequence.n(o));
        }

        return null;
    }

    @Override
    public ASN1Primitive d() {
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.a(new ASN1Integer(0L));
        // Data
        {
            v.a(new DEROctetString(alpha));
            v.a(new DEROctetString(beta));
        }

        return new DERSequence(v);
    }

    public byte[] getAlpha() {
        return Arrays.d(this.alpha);
    }

    public byte[] getBeta() {
        return Arrays.d(this.beta);
    }

    private PublicKeyPair(ASN1Sequence sequence) {
        // Any first element other than 0 throws IllegalArgumentException.
        if (!ASN1Integer.n(sequence.p(0)).o().equals(BigInteger.valueOf(0L))) {
            throw new IllegalArgumentException("unknown version of sequence");
        }
        // Positions 1 and 2 follow the order in which d() writes alpha and beta.
        this.alpha = Arrays.d(ASN1OctetString.n(sequence.p(1)).p());
        this.beta = Arrays.d(ASN1OctetString.n(sequence.p(2)).p());
    }
}
