/*
 * Wraps an AuthRequestSequence and exposes its parts: the header's version, name, time, records
 * and entries, the payload's algorithm, the trailer's octets, and the optional tagged extra
 * sequence. The constructor caches the header and an EntryBundle built from the header's entries.
 * Most getters return null, or 0, when a ServiceRuntimeException is thrown. verifyWith feeds the
 * encoded header into a session from the given SignerSource and checks it against the trailer
 * octets.
 */
package jp.co.ixvano.ichannel;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.cordova.App;

public class SignerInfoWrapper implements ByteSource{

    private AuthRequestSequence request;
    private ContentInfoSource content;
    /**
     * Null when the header's entries are null, because EntryBundle.getInstance returns null for
     * null input. hasSigners reports this case.
     */
    private EntryBundle appKeys;
  
    public SignerInfoWrapper(AuthRequestSequence request)
    {
        this.request = request;
        
        this.content = request.getHeader();

        this.appKeys = EntryBundle.getInstance(request.getHeader().getEntries());
    }
    
    public StoreEntry getSigner(AttributeType attrType)
    {
        try{
        	// Without a bundle the lookup gives null instead of failing.
        	if (appKeys != null) {
        		return appKeys.getSigner(attrType);
        	}
        	else {
        		return null;
        	}
        }catch(ServiceRuntimeException e) {
    		return null;
    	}
    }
    
    public List getCertificates()
    {	
    	try {
            return CollectionUtils.toUnmodifiableList(appKeys);
        }catch(ServiceRuntimeException e) {
    		return null;
    	}
    }
    
    public Set getCertificateSet()
    {
    	try {
            return CollectionUtils.toUnmodifiableSetOfNames(appKeys);
        }catch(ServiceRuntimeException e) {
    		return null;
    	}
    }
    
    public Set getSignerSet()
    {
    	try {
            return CollectionUtils.toUnmodifiableSetOfValues(appKeys);
        }catch(ServiceRuntimeException e) {
    		return null;
    	}
    }
    
    public int getVersion()
    {
    	try {
            // The stored value is shifted by one, so a stored 0 is reported as version 1.
            return content.getVersionField().getValue().intValue() + 1;
        }catch(ServiceRuntimeException e) {
    		return 0;
    	}
    }
    
    public TbsCertificateView[] getSignerInfos(){
        try {
    		Asn1Sequence authInfoSet = content.getRecords();
            // Each record becomes one TbsCertificateView in sequence order, and an empty sequence
            // gives an empty array.
            TbsCertificateView[] authInfo = new TbsCertificateView[authInfoSet.size()];
            for (int i = 0; i != authInfo.length; i++){
                authInfo[i] = new TbsCertificateView(
                		TaggedRecord.getInstance(authInfoSet.getObjectAt(i)));
            }

            return authInfo;
        } catch (ServiceRuntimeException ex) {
    		return null;
    	}
    }
    
   
    
	public boolean hasSigners()
    {
    	return appKeys != null;
    }
    
    public AttributeType getSignerId()
    {
    	try {
            return request.getPayload().getAlgorithm();
        } catch (ServiceRuntimeException e) {
    		return null;
    	}
    }
    
   
    
    public boolean verifyWith(SignerSource verifierProvider)
        throws BuildFailureException{
        try{
            // The steps run in order: open a session for the payload, write the encoded header,
            // close the stream, then verify against the octets from getSignature. Any exception
            // along the way is wrapped in BuildFailureException, with the original kept as its
            // cause.
            SignatureSession signatureStream = verifierProvider.sign(request.getPayload());
            OutputStream sigOut = signatureStream.openStream();

            sigOut.write(request.getHeader().getEncoded(App.substring("", -60)));

            sigOut.close();
            return signatureStream.verify(this.getSignature());

        }
        catch (Exception e){
            throw new BuildFailureException(StringDecoder.insert(1269, "") + e, e);
        }
    }

    public SecureMessage getNameWrapper()
    {
    	try {
    		return new SecureMessage(content.getName());
    	} catch (ServiceRuntimeException e) {
    		return null;
    	}
    }

    public byte[] getRawData()
    {
    	try {
    		// The header is encoded with a format name from StringDecoder, and an IOException
    		// gives null.
    		return request.getHeader().getEncoded(StringDecoder.insert(118, ""));
    	} catch (IOException e) {
    		return null;
    	}
    }
    
    public Date getSigningTime() 
	{
		try {
			return CollectionUtils.getDate(content.getTime());
		} catch (ServiceRuntimeException e) {
			return null;
		}	
	}

    public CertificateWrapper[] getAttributes()
    {
        // Without a tagged extra the shared empty array is returned. Otherwise each element
        // becomes one CertificateWrapper, in order.
        if (request.getTaggedExtra() != null){
            Asn1Sequence set = request.getTaggedExtra();
            CertificateWrapper[]        certs;

            if (set != null){
                certs = new CertificateWrapper[set.size()];

                for (int i = 0; i != certs.length; i++){
                    certs[i] = new CertificateWrapper(
                    		RequestInfo.getInstance(set.getObjectAt(i)));
                }
            }
            else{
                certs = CollectionUtils.EMPTY_HOLDERS;
            }


            return certs;
        }

        return CollectionUtils.EMPTY_HOLDERS;
    }

    public byte[] getSignature()
    {
    	try {
            return  request.getTrailer().getOctets();
        } catch (ServiceRuntimeException e) {
    		return null;
    	}
    }

    public OutputSink getDigestInfo(){
    	try{
    		return request.getPayload();
    	} catch (ServiceRuntimeException e) {
    		return null;
    	}
    }

    @Override
    public boolean equals(Object o){
    	
    	try {
    		if (o == this) {
                return true;
            } 
    		// Two wrappers are equal when their requests are equal, which matches hashCode because
    		// it also delegates to the request.
    		if (o instanceof SignerInfoWrapper) {
    			SignerInfoWrapper signer = (SignerInfoWrapper)o;
                return request.equals(signer.request);
    		}
        } catch (ServiceRuntimeException e) {
    		return false;
    	}

        return false;
    }

    @Override
    public int hashCode(){
    	try{
    		return request.hashCode();
    	}catch (ServiceRuntimeException e) {
    		return 0;
    	}
    }

    @Override
    public byte[] readBytes() throws IOException {
    	try {
            // Returns the whole encoded request, not only the header that getRawData and
            // verifyWith encode.
            return request.getEncoded();
        } catch (ServiceRuntimeException e) {
    		return null;
    	}
    }
}
