/*
 * Models a secret key as an outer ASN.1 SEQUENCE with three parts: version 0, an inner SEQUENCE,
 * and an optional explicit [0] tag wrapping epsilon. The inner SEQUENCE holds an integer version
 * and four OCTET STRINGs, alpha to delta. The public constructor copies all arrays, getInstance
 * parses an encoded sequence through the private constructor, and toASN1Primitive writes the same
 * layout back. Each byte-array getter returns a fresh copy, and epsilon is null when the encoding
 * has no third element.
 */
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

public class SecretKeyBundle
    extends ASN1Object
{
    /**
     * The version inside the key sequence, kept separate from the outer format version, which is
     * always written and required as 0.
     */
    private final int version;
    private final byte[] alpha;
    private final byte[] beta;
    private final byte[] gamma;
    private final byte[] delta;
    private final byte[] epsilon;

    public SecretKeyBundle(int version, byte[] alpha, byte[] beta, byte[] gamma, byte[] delta, byte[] epsilon) {
        this.version = version;
        this.alpha = Arrays.clone(alpha);
        this.beta = Arrays.clone(beta);
        this.gamma = Arrays.clone(gamma);
        this.delta = Arrays.clone(delta);
        this.epsilon = Arrays.clone(epsilon);
    }

    public static SecretKeyBundle getInstance(Object o) {
        if (o instanceof SecretKeyBundle) {
            return (SecretKeyBundle)o;
        }
        else if (o != null) {
            return new SecretKeyBundle(ASN1Sequence.getInstance(o));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();

        // Outer format version; the parsing constructor rejects any other value.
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
            // With epsilon null the outer sequence has 2 elements, otherwise 3. The parser uses
            // that count to decide whether to read epsilon.
            if (epsilon != null) {
                v.add(new DERTaggedObject(true, 0, new DEROctetString(epsilon)));
            }
        }

        return new DERSequence(v);
    }

    public byte[] getEpsilon() {
        return Arrays.clone(this.epsilon);
    }

    public int getVersion() {
        return version;
    }

    public byte[] getGamma() {
        return Arrays.clone(this.gamma);
    }

    public byte[] getDelta() {
        return Arrays.clone(this.delta);
    }

    public byte[] getBeta() {
        return Arrays.clone(this.beta);
    }

    public byte[] getAlpha() {
        return Arrays.clone(this.alpha);
    }

    private SecretKeyBundle(ASN1Sequence sequence) {
        if (!ASN1Integer.getInstance(sequence.getObjectAt(0)).getValue().equals(BigInteger.valueOf(0L))) {
            throw new IllegalArgumentException("unknown version of sequence");
        }

        // Only 2 elements (no epsilon) or 3 (with epsilon) are accepted. For example, a 4-element
        // sequence whose first element is 0 passes the version check and then throws
        // IllegalArgumentException here.
        if (sequence.size() != 2 && sequence.size() != 3) {
            throw new IllegalArgumentException("key sequence wrong size");
        }

        // The inner key sequence is read by position: index 0 is the key version, and indexes 1 to
        // 4 are alpha, beta, gamma and delta.
        ASN1Sequence key = ASN1Sequence.getInstance(sequence.getObjectAt(1));

        this.version = ASN1Integer.getInstance(key.getObjectAt(0)).getValue().intValue();
        this.alpha = Arrays.clone(ASN1OctetString.getInstance(key.getObjectAt(1)).getOctets());
        this.beta = Arrays.clone(ASN1OctetString.getInstance(key.getObjectAt(2)).getOctets());
        this.gamma = Arrays.clone(ASN1OctetString.getInstance(key.getObjectAt(3)).getOctets());
        this.delta = Arrays.clone(ASN1OctetString.getInstance(key.getObjectAt(4)).getOctets());
        // the tagged epsilon element is optional
        if (sequence.size() == 3) {
            // Passing true asks for an explicitly tagged OCTET STRING, which matches the explicit
            // DERTaggedObject that toASN1Primitive writes.
            this.epsilon = Arrays.clone(ASN1OctetString.getInstance(ASN1TaggedObject.getInstance(sequence.getObjectAt(2)), true).getOctets());
        } else {
            this.epsilon = null;
        }
    }
}
