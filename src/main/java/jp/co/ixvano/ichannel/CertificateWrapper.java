/*
 * Wraps a parsed RequestInfo structure and exposes its fields through getters that catch
 * AsnException and return null, zero or false instead. The constructor caches the entry bundle
 * from the structure's version object, and findEntry, hasVerifier and the extension OID getters
 * read that cache. verify first checks CertificateUtils.sameKey, then DER-encodes the version
 * object into a session from the given SignerSource and lets that session judge the bytes from
 * getSignature. readBytes serves the ByteSource interface with the structure's encoding.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.cordova.App;

/**
 * A wrapper for the RequestInfo (X.509 certificate) structure that handles 
 * exceptions and other pieces that make working with certificates easier.
 */
public class CertificateWrapper implements ByteSource
{
	/**
	 * The parsed structure that every getter reads; it is assigned only in the constructor.
	 */
	private RequestInfo structure;
	/**
	 * A null value makes hasVerifier return false and findEntry return null.
	 */
	private EntryBundle extensions;
	
	public CertificateWrapper(RequestInfo structure)
	{
		this.structure = structure;
		// The structure is dereferenced here, so a null argument throws NullPointerException.
		this.extensions = structure.getVersionObject().toEntryBundle();
	}
	
	public CertificateWrapper(byte[] octets) throws IOException
	{
		this(parseCertificate(octets));
	}
	
	private static RequestInfo parseCertificate(byte[] octets) throws IOException
	{
		try
		{
			// A ClassCastException or IllegalArgumentException from parsing or conversion is
			// rethrown as CertificateParsingException, with the cause's message appended to a
			// decoded prefix.
			return RequestInfo.getInstance(ASN1Primitive.fromByteArray(octets));
		}
		catch(ClassCastException e)
		{
			throw new CertificateParsingException(StringDecoder.insert(1155, "") + e.getMessage(), e);			
		}
		catch(IllegalArgumentException e)
		{
			throw new CertificateParsingException(StringDecoder.insert(29, "") + e.getMessage(), e);
		}
 	}
	
	public DistinguishedName getIssuerName()
	{
		DistinguishedName result = null;
		try
		{
			// The name is built from the structure's getNotBefore value; an AsnException leaves
			// the result null.
			result = DistinguishedName.getInstance(structure.getNotBefore());
		}
		catch(AsnException e)
		{}
		return result;
	}
	
	public StoreEntry findEntry(AttributeType attribute)
	{
		StoreEntry result = null;
		try
		{
			if(extensions != null)
			{
				// The lookup result is null when no bundle was cached or when getSigner throws
				// AsnException.
				result = extensions.getSigner(attribute);
			}
		}
		catch(AsnException e)
		{}
		return result;
	}
	
	public Set getCriticalExtensionOids()
	{
		Set result = null;
		try
		{
			result = CertificateUtils.getCriticalExtensionOids(extensions);
		}
		catch(AsnException e)
		{}
		return result;
	}
	
	public List getExtensionOids()
	{
		List result = null;
		try
		{
			result = CertificateUtils.toExtensionList(extensions);
		}
		catch(AsnException e)
		{}
		return result;
	}
	
	public boolean hasVerifier()
	{
		return extensions != null;
	}
	
	public boolean equals(Object object)
	{
		boolean result;
		
		try
		{
			// Equality delegates to the wrapped structures, so wrappers around equal structures
			// are equal, and any other type gives false.
			result = object == this ? true :
		
				(object instanceof CertificateWrapper ? 
						structure.equals(((CertificateWrapper)object).structure) :
				
					false);
		}
		catch(AsnException e)
		{result = false;}
		
		return result;
	}
	
	public int hashCode()
	{
		int result;
		try
		{
			// The hash comes from the same structure that equals compares, which keeps the two
			// consistent; an AsnException yields 0.
			result = structure.hashCode();
		}
		catch(AsnException e)
		{result = 0;}
		
		return result;
	}
	
	public DistinguishedName getSubjectName()
	{
		DistinguishedName result = null;
		try
		{
			// The name is built from the structure's getValidityStart value.
			result = DistinguishedName.getInstance(structure.getValidityStart());
		}
		catch(AsnException e)
		{}
		return result;
	}
	
	public int getVersion()
	{
		int result = 0;
		try
		{
			// This returns the same value as getVersionNumber, with 0 on failure.
			result = structure.getVersionNumber();
		}
		catch(AsnException e)
		{}
		return result;
	}
	
	public Set getNonCriticalExtensionOids()
	{
		Set result = null;
		try
		{
			result = CertificateUtils.getNonCriticalExtensionOids(extensions);
		}
		catch(AsnException e)
		{}
		return result;
	}
	
	@Override
	public byte[] readBytes() throws IOException
	{
		byte[] result = null;
		try
		{
			result = structure.getEncoded();
		}
		catch(AsnException e)
		{}
		return result;
	}
	
	public EntryBundle getEntryBundle()
	{
		return extensions;
	}
	
	public boolean verify(SignerSource provider) throws VerificationException
	{
		final TbsCertificate tbs = structure.getVersionObject();
		// Signing is never attempted when CertificateUtils.sameKey rejects the version object's
		// signature algorithm paired with the structure's getSerialNumber value.
		if(!CertificateUtils.sameKey(tbs.getSigAlgorithm(), structure.getSerialNumber()))
		{
			throw new VerificationException(App.substring("", 621));
		}
		
		final SignatureSession session;
		try
		{
			// Any failure while opening the session or streaming the DER encoding becomes a
			// VerificationException that carries the cause's message.
			session = provider.sign(tbs.getSigAlgorithm());
			final OutputStream out = session.openStream();
			new DerOutputStream(out).writeObject(tbs);
			out.close();
		}
		catch(Exception e)
		{
			throw new VerificationException(App.substring("", 215) + e.getMessage(), e);
		}
		// The outcome is whatever the session reports for the bytes from getSignature, including
		// when those bytes are null.
		return session.verify(getSignature());
	}
	
	public Date getNotBefore()
	{
		Date result = null;
		try
		{
			// The date is read from the structure's getValidityEnd value.
			result = structure.getValidityEnd().getDate();
		}
		catch(AsnException e)
		{}
		return result;
	}
	
	public boolean isValidAt(Date date)
	{
		boolean result = false;
		try
		{
			// The result is true only when the date is neither before the getValidityEnd date nor
			// after the getNotAfter date, so both bounds are inclusive. For example, a date equal
			// to either bound gives true.
			result = date.before(structure.getValidityEnd().getDate()) ||
					date.after(structure.getNotAfter().getDate()) ? false : true;
		}
		catch(AsnException e)
		{}
		return result;
	}
	
	public OutputSink getPublicKeyInfo()
	{
		OutputSink result = null;
		try
		{
			result = structure.getSerialNumber();
		}
		catch(AsnException e)
		{}
		return result;
	}
	
	public EncodedKeyHolder getExtensions()
	{
		EncodedKeyHolder result = null;
		try
		{
			result = structure.getSubjectId();
		}
		catch(AsnException e)
		{}
		return result;
	}
	
	public Date getNotAfter()
	{
		Date result = null;
		try
		{
			result = structure.getNotAfter().getDate();
		}
		catch(AsnException e)
		{}
		return result;
	}
	
	public int getVersionNumber()
	{
		int result = 0;
		try
		{
			result = structure.getVersionNumber();
		}
		catch(AsnException e)
		{}
		return result;
	}
	
	public byte[] getSignature()
	{
		byte[] result = null;
		try
		{
			// The signature bytes are the octets of the structure's getExtensions value, or null
			// on AsnException.
			result = structure.getExtensions().getOctets();
		}
		catch(AsnException e)
		{}
		return result;
	}
	
	public BigInteger getSerialNumber()
	{
		BigInteger result = null;
		try
		{
			// The serial number is read from getIssuerId().getValue().
			result = structure.getIssuerId().getValue();
		}
		catch(AsnException e)
		{}
		return result;
	}
	
	public RequestInfo getCertificate()
	{
		return structure;
	}
}
