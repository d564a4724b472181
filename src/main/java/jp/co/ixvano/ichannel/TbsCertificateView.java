/*
 * Read-only view over a TaggedRecord that fetches the record's extension bundle once, at
 * construction. Each getter passes its work to the record, to CollectionUtils or to the bundle. A
 * getter returns null, or false, when ValidationException2 is thrown.
 */
package jp.co.ixvano.ichannel;

import java.util.Date;
import java.util.List;
import java.util.Set;

public class TbsCertificateView
{
    private TaggedRecord source;
    /**
     * A null bundle means no extensions; hasExtensions reports it, and findExtension returns null
     * without calling the bundle.
     */
    private EntryBundle extensionHolder;

    public TbsCertificateView(TaggedRecord seq)
    {
        this.source = seq;
        this.extensionHolder = seq.getTaggedField1();
    }

    public RequestSource getCertificate()
    {
        try
        {
            // Each call builds a new RequestSource from the record's version.
            return new RequestSource(source.getVersion());
        }
        catch (ValidationException2 e)
        {

        }

        return null;
    }

    public PublicKeyInfo getPublicKeyInfo()
    {
        try
        {
            TaggedValue o = source.getSignatureAlgorithm();
            // Tag 0 gives null. Tag 1 wraps the value parsed by SingleRequest.fromObject in a
            // RevokedInfo. Any other tag gives a new ChannelCallback2.
            if (o.getTagNumber() != 0)
            {
                if (o.getTagNumber() == 1)
                {
                    return new RevokedInfo(SingleRequest.fromObject(o.getValue()));
                }
                return new ChannelCallback2();
            }
        }
        catch (ValidationException2 e)
        {

        }

        return null;
    }

    public boolean hasExtensions()
    {
        try
        {
            return extensionHolder != null;
        }
        catch (ValidationException2 e)
        {

        }

        return false;
    }

    public List getExtensionList()
    {
        try
        {
            // The bundle is passed unchecked, even when it is null.
            return CollectionUtils.toUnmodifiableList(extensionHolder);
        }
        catch (ValidationException2 e)
        {

        }

        return null;
    }

    public Set getExtensionSet()
    {
        try
        {
            return CollectionUtils.toUnmodifiableSetOfValues(extensionHolder);
        }
        catch (ValidationException2 e)
        {

        }

        return null;
    }

    public Date getNotBefore()
    {
        try
        {
            // The date is derived from the record's getIssuer value by CollectionUtils.getDate.
            return CollectionUtils.getDate(source.getIssuer());
        }
        catch (ValidationException2 e)
        {

        }

        return null;
    }

    public Date getNotAfter()
    {
        try
        {
            // Treated as optional: an absent field returns null without calling getDate.
            return source.getTaggedField0() != null ? CollectionUtils.getDate(source.getTaggedField0()) : null;
        }
        catch (ValidationException2 e)
        {

        }

        return null;
    }

    public Set getExtensionKeys()
    {
        try
        {
            return CollectionUtils.toUnmodifiableSetOfNames(extensionHolder);
        }
        catch (ValidationException2 e)
        {

        }

        return null;
    }

    public StoreEntry findExtension(AttributeType oid)
    {
        try
        {
            // Lookups go to the bundle's getSigner, so null means either no bundle or no match.
            return extensionHolder != null ? extensionHolder.getSigner(oid) : null;
        }
        catch (ValidationException2 e)
        {

        }

        return null;
    }
}
