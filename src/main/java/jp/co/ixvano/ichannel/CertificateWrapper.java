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
 * A wrapper for the CertificateStructure class that handles 
 * exceptions and other pieces that make working with certificates easier.
 */
public class CertificateWrapper implements ByteSource
{
	private CertificateStructure structure;
	private EntryBundle verifier;
	
	public CertificateWrapper(CertificateStructure roughEdge)
	{
		this.structure = roughEdge;
		this.verifier = roughEdge.getTbsCertificate().toEntryBundle();
	}
	
	public CertificateWrapper(byte[] octets) throws IOException
	{
		this(parseCertificate(octets));
	}
	
	private static CertificateStructure parseCertificate(byte[] octets) throws IOException
	{
		try
		{
			return CertificateStructure.fromPrimitive(ASN1Primitive.fromByteArray(octets));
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
			result = DistinguishedName.fromObject(structure.getIssuer());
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
			if(verifier != null)
			{
				result = verifier.findEntry(attribute);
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
			result = ExtensionUtils.getCriticalExtensionOids(verifier);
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
			result = ExtensionUtils.toExtensionList(verifier);
		}
		catch(AsnException e)
		{}
		return result;
	}
	
	public boolean hasVerifier()
	{
		return verifier != null;
	}
	
	public boolean equals(Object object)
	{
		boolean result;
		
		try
		{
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
			result = DistinguishedName.fromObject(structure.getSubject());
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
			result = structure.getVersionInt();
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
			result = ExtensionUtils.getNonCriticalExtensionOids(verifier);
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
			result = structure.readBytes();
		}
		catch(AsnException e)
		{}
		return result;
	}
	
	public EntryBundle getEntryBundle()
	{
		return verifier;
	}
	
	public boolean verify(VerifierProvider provider) throws VerificationException
	{
		final TbsCertificate tbs = structure.getTbsCertificate();
		if(!ExtensionUtils.matchesAlgorithm(tbs.getSigAlgorithm(), structure.getSubjectPublicKey()))
		{
			throw new VerificationException(App.substring("", 621));
		}
		
		final SignatureSession session;
		try
		{
			session = provider.createSession(tbs.getSigAlgorithm());
			final OutputStream out = session.openStream();
			new AsnOutputStream(out).writeObject(tbs);
			out.close();
		}
		catch(Exception e)
		{
			throw new VerificationException(App.substring("", 215) + e.getMessage(), e);
		}
		return session.verify(getSignature());
	}
	
	public Date getNotBefore()
	{
		Date result = null;
		try
		{
			result = structure.getNotBeforeTime().toDate();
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
			result = date.before(structure.getNotBeforeTime().toDate()) ||
					date.after(structure.getNotAfterTime().toDate()) ? false : true;
		}
		catch(AsnException e)
		{}
		return result;
	}
	
	public SecureKey getPublicKeyInfo()
	{
		SecureKey result = null;
		try
		{
			result = structure.getSubjectPublicKey();
		}
		catch(AsnException e)
		{}
		return result;
	}
	
	public Envelope getExtensions()
	{
		Envelope result = null;
		try
		{
			result = structure.getExtensionsBlock();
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
			result = structure.getNotAfterTime().toDate();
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
			result = structure.getVersionInt();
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
			result = structure.getSignatureBlock().getOctets();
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
			result = structure.getSerialNumberValue().toBigInteger();
		}
		catch(AsnException e)
		{}
		return result;
	}
	
	public CertificateStructure getCertificate()
	{
		return structure;
	}
}
