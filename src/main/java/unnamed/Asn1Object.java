package unnamed;

import java.io.IOException;

public abstract class Asn1Object extends Asn1Base
{
    /**
     * Create a base ASN.1 object from a byte stream.
     *
     * @param data the byte stream to parse.
     * @return the base ASN.1 object represented by the byte stream.
     * @exception IOException if there is a problem parsing the data.
     */
    public static Asn1Object fromBytes(
            byte[]  data)
            throws IOException
    {
        Asn1StreamParser aIn = new Asn1StreamParser(data);

        try
        {
            // A ClassCastException from the reader is turned into an IOException, so callers only
            // need to handle one failure type.
            return aIn.readObject();
        }
        catch (ClassCastException e)
        {
            throw new IOException("cannot recognise object in stream");
        }
    }

    public abstract void encode(Asn1OutputStream out)
            throws IOException;

    @Override
    public Asn1Object toAsn1Object()
    {
        return this;
    }

    /**
     * By default the object is already in DER and canonical form. Subclasses with other encodings
     * override these.
     */
    public Asn1Object toDer()
    {
        return this;
    }

    public Asn1Object toCanonical()
    {
        return this;
    }

    /**
     * Final: subclasses define equality through asn1Equals. Any Asn1Encodable compares by its
     * ASN.1 form, so hashCode must agree with asn1Equals.
     */
    @Override
    public final boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        return o instanceof Asn1Encodable && asn1Equals(((Asn1Encodable) o).toAsn1Object());
    }

    @Override
    public abstract int hashCode();

    public abstract boolean asn1Equals(
            Asn1Object  o);

    public abstract boolean isConstructed();

    public abstract int encodedLength() throws IOException;
}
