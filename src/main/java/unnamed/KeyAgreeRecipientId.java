/*
 * Models the CMS KeyAgreeRecipientIdentifier CHOICE. A recipient is named either by issuer and
 * serial number, or by a recipient key identifier carried under implicit tag 0. The getInstance
 * overloads parse ASN.1 objects into one form, and toASN1Primitive writes back whichever form is
 * set. Each constructor sets one field and nulls the other.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.RecipientKeyIdentifier;

public class KeyAgreeRecipientId
        extends ASN1Object
        implements ASN1Choice
{
    /**
     * The two fields are the two arms of the CHOICE. toASN1Primitive checks recipientIdentifier
     * first, so if both were ever set, only this one would be encoded.
     */
    public IssuerAndSerialNumber recipientIdentifier;
    public RecipientKeyIdentifier subjectKeyId;

    public KeyAgreeRecipientId(
            IssuerAndSerialNumber recipientIdentifier)
    {
        this.recipientIdentifier = recipientIdentifier;
        this.subjectKeyId = null;
    }

    /**
     * Extracts the sequence inside the tagged object, with explicit selecting explicit or implicit
     * tagging. The Object overload then parses that sequence as the issuer-and-serial-number form,
     * never the tag-0 form.
     */
    public static KeyAgreeRecipientId getInstance(
            ASN1TaggedObject      obj,
            boolean explicit)
    {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    public IssuerAndSerialNumber getRecipientIdentifier()
    {
        return recipientIdentifier;
    }

    public RecipientKeyIdentifier getSubjectKeyId()
    {
        return subjectKeyId;
    }

    /**
     * null is returned as null. An ASN1Sequence gives the first form, and an ASN1TaggedObject is accepted only with tag
     * 0. Anything else throws IllegalArgumentException.
     */
    public static KeyAgreeRecipientId getInstance(
            Object  o)
    {
        if (o == null || o instanceof KeyAgreeRecipientId)
        {
            return (KeyAgreeRecipientId)o;
        }

        if (o instanceof ASN1Sequence)
        {
            return new KeyAgreeRecipientId(IssuerAndSerialNumber.getInstance(o));
        }
        else if (o instanceof ASN1TaggedObject)
        {
            ASN1TaggedObject tObj = (ASN1TaggedObject)o;
            if (tObj.getTagNo() == 0)
            {
                // false means implicit tagging: the tag-0 header replaces the identifier's own
                // SEQUENCE tag, so the inner content is read without it.
                return new KeyAgreeRecipientId(RecipientKeyIdentifier.getInstance(tObj, false));
            }
        }

        // Reached both for tagged objects whose tag is not 0 and for any other type. o is non-null
        // here, so getClass is safe to call.
        throw new IllegalArgumentException("Invalid KeyAgreeRecipientIdentifier: " + o.getClass().getName());
    }

    public KeyAgreeRecipientId(
            RecipientKeyIdentifier     id)
    {
        this.recipientIdentifier = null;
        this.subjectKeyId = id;
    }

    /**
     * Encodes whichever form is set. The subject key id goes in DERTaggedObject with false and 0, matching the
     * tag-0 case accepted by getInstance.
     */
    @Override
    public ASN1Primitive toASN1Primitive()
    {
        if (recipientIdentifier != null)
        {
            return recipientIdentifier.toASN1Primitive();
        }

        return new DERTaggedObject(false, 0, subjectKeyId);
    }
}
