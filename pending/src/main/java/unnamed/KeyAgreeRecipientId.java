package unnamed;

/**
 * Exactly one of recipientIdentifier and subjectKeyId is set; each constructor nulls the other.
 */
public class KeyAgreeRecipientId
        extends zz
        implements oz
{
    public k50 recipientIdentifier;
    public b60 subjectKeyId;

    public KeyAgreeRecipientId(
            k50 recipientIdentifier)
    {
        this.recipientIdentifier = recipientIdentifier;
        this.subjectKeyId = null;
    }

    public static KeyAgreeRecipientId getInstance(
            m00      obj,
            boolean explicit)
    {
        return getInstance(g00.a(obj, explicit));
    }

    public k50 getRecipientIdentifier()
    {
        return recipientIdentifier;
    }

    public b60 getSubjectKeyId()
    {
        return subjectKeyId;
    }

    /**
     * null is returned as null. A g00 gives the first form, and an m00 is accepted only with tag
     * 0. Anything else throws IllegalArgumentException.
     */
    public static KeyAgreeRecipientId getInstance(
            Object  o)
    {
        if (o == null || o instanceof KeyAgreeRecipientId)
        {
            return (KeyAgreeRecipientId)o;
        }

        if (o instanceof g00)
        {
            return new KeyAgreeRecipientId(k50.a(o));
        }
        else if (o instanceof m00)
        {
            m00 tObj = (m00)o;
            if (tObj.d() == 0)
            {
                return new KeyAgreeRecipientId(b60.a(tObj, false));
            }
        }

        throw new IllegalArgumentException("Invalid KeyAgreeRecipientIdentifier: " + o.getClass().getName());
    }

    public KeyAgreeRecipientId(
            b60     id)
    {
        this.recipientIdentifier = null;
        this.subjectKeyId = id;
    }

    /**
     * Encodes whichever form is set. The subject key id goes in j20 with false and 0, matching the
     * tag-0 case accepted by getInstance.
     */
    @Override
    public f00 a()
    {
        if (recipientIdentifier != null)
        {
            return recipientIdentifier.a();
        }

        return new j20(false, 0, subjectKeyId);
    }
}
