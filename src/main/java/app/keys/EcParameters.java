/*
 * Models an ASN.1 SEQUENCE of a version INTEGER, a curve id, a key length and a hash
 * AlgorithmIdentifier, in that order. The public constructor always sets version 0. getInstance
 * parses a sequence by position through the private constructor, and toASN1Primitive writes the
 * four fields back as a DER sequence.
 */
package app.keys;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class EcParameters extends ASN1Object
{
    private final ASN1Integer version;
    private final int curveId;
    private final int keyLength;
    private final AlgorithmIdentifier hashAlgorithm;

    public EcParameters(int curveId, int keyLength, AlgorithmIdentifier hashAlgorithm) {
        this.version = new ASN1Integer(0L);
        this.curveId = curveId;
        this.keyLength = keyLength;
        this.hashAlgorithm = hashAlgorithm;
    }

    /**
     * An existing EcParameters is returned as is rather than rebuilt.
     */
    public static EcParameters getInstance(Object o) {
        if (o instanceof EcParameters) {
            return (EcParameters)o;
        }
        else if (o != null) {
            // Any non-null object that is not already an EcParameters is passed to ASN1Sequence.n and read
            // by position. Null yields null.
            return new EcParameters(ASN1Sequence.getInstance(o));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(this.version);
        // curveId and keyLength are encoded as ASN.1 INTEGERs. For example, curveId 3 and
        // keyLength 256 give the sequence (0, 3, 256, hashAlgorithm).
        v.add(new ASN1Integer(curveId));
        v.add(new ASN1Integer(keyLength));
        v.add(hashAlgorithm);

        return new DERSequence(v);
    }

    public int getCurveId() {
        return curveId;
    }

    public int getKeyLength() {
        return keyLength;
    }

    public AlgorithmIdentifier getHashAlgorithm() {
        return hashAlgorithm;
    }

    private EcParameters(ASN1Sequence sequence) {
        // The version is taken as read, with no check against 0. toASN1Primitive writes this field
        // back unchanged, so a parsed version survives re-encoding.
        this.version = ASN1Integer.getInstance(sequence.getObjectAt(0));
        this.curveId = ASN1Integer.getInstance(sequence.getObjectAt(1)).getValue().intValue();
        this.keyLength = ASN1Integer.getInstance(sequence.getObjectAt(2)).getValue().intValue();
        this.hashAlgorithm = AlgorithmIdentifier.getInstance(sequence.getObjectAt(3));
    }
}
