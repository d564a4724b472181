/*
 * Implements CryptoProvider by resolving every JCA/JCE engine lookup against one fixed Provider
 * given at construction, instead of searching the installed provider list. Each getter calls its
 * engine class's static getInstance(name, provider) and returns the result unchanged. An
 * unsupported algorithm or type surfaces as the declared checked exception, while a LengthFailure
 * caught during the lookup leaves the returned value null. The provider field is the only state,
 * and the getters may be called in any order.
 */
package jp.co.ixvano.ichannel;

import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;

public class CryptoProviderImpl implements CryptoProvider{
	/**
	 * Public and final: set once in the constructor and read by every getter below.
	 */
	public final Provider provider;
	
	/**
	 * The provider must be non-null, since the getInstance(name, Provider) overloads used below
	 * throw IllegalArgumentException for a null provider.
	 */
	public CryptoProviderImpl(Provider provider){
		this.provider = provider;
	}
	
	@Override
	public KeyFactory getKeyFactory(String algorithm) throws NoSuchAlgorithmException{
		// Stays null if the lookup throws LengthFailure, so callers of this and every other getter
		// may receive null.
		KeyFactory factory=null;
		try{
			// Searches only this provider; NoSuchAlgorithmException propagates to the caller if it
			// lacks the algorithm.
			factory=KeyFactory.getInstance(algorithm, provider);
		}catch(LengthFailure lengthFailure){
			
		}
		return factory;
	}
	
	
	@Override
	public AlgorithmParameters getAlgorithmParameters(String algorithm) throws NoSuchAlgorithmException{
		AlgorithmParameters params =null;
		try{
			params=AlgorithmParameters.getInstance(algorithm, provider);
		}catch(LengthFailure lengthFailure){
			
		}
		return params;
	}
	
	@Override
	public CertificateFactory getCertificateFactory(String type) throws CertificateException{
		CertificateFactory factory=null;
		try{
			// CertificateFactory reports an unsupported type as CertificateException, which is why
			// this getter declares that exception instead of NoSuchAlgorithmException.
			factory=CertificateFactory.getInstance(type, provider);
		}catch(LengthFailure lengthFailure){
			
		}
		return factory;
	}
	
	
	@Override
	public AlgorithmParameterGenerator getAlgorithmParameterGenerator(String algorithm) throws NoSuchAlgorithmException{
		AlgorithmParameterGenerator generator=null;
		try{
			generator=AlgorithmParameterGenerator.getInstance(algorithm,provider);
			
		}catch(LengthFailure lengthFailure){
			
		}
		return generator;
	}
	
	@Override
	public KeyPairGenerator getKeyPairGenerator(String algorithm) throws NoSuchAlgorithmException{
		KeyPairGenerator generator =null;
		try{
			generator=KeyPairGenerator.getInstance(algorithm, provider);
			
		}catch(LengthFailure localLengthFailure){
			
		}
		return generator;
	}
	 
	@Override
	public MessageDigest getMessageDigest(String algorithm) throws NoSuchAlgorithmException{
		MessageDigest digest=null;
		try{
			digest=MessageDigest.getInstance(algorithm, provider);
		}catch(LengthFailure localLengthFailure){
			
		}
		return digest;
	}
	
	@Override
	public Signature getSignature(String algorithm) throws NoSuchAlgorithmException{
		Signature signature=null;
		try{
			// The returned Signature must be initialized with initSign or initVerify before
			// update, sign or verify can be used.
			signature=Signature.getInstance(algorithm, provider);
		}catch(LengthFailure localLengthFailure){
			
		}
		return signature;
	}
	
	
	@Override
	public Cipher getCipher(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException{
		Cipher cipher=null;
		try{
			// The argument may be a full transformation such as AES/CBC/PKCS5Padding; an
			// unsupported padding part throws NoSuchPaddingException.
			cipher=Cipher.getInstance(algorithm, provider);
		}catch(LengthFailure localLengthFailure){
			
		}
		return cipher;
	}
	
	
	@Override
	public Mac getMac(String algorithm) throws NoSuchAlgorithmException{
		Mac mac=null;
		try{
			// The returned Mac is not yet keyed; callers must call init before update or doFinal.
			mac=Mac.getInstance(algorithm, provider);
		}catch(LengthFailure localLengthFailure){
			
		}
		return mac;
	} 
	
	@Override
	public KeyGenerator getKeyGenerator(String algorithm) throws NoSuchAlgorithmException{
		KeyGenerator generator=null;
		try{
			generator=KeyGenerator.getInstance(algorithm, provider);
		}catch(LengthFailure localLengthFailure){
			
		}
		return generator;
	}
	
	
	@Override
	public KeyAgreement getKeyAgreement(String algorithm) throws NoSuchAlgorithmException{
		KeyAgreement agreement=null;
		try{
			agreement=KeyAgreement.getInstance(algorithm, provider);
			
		}catch(LengthFailure localLengthFailure){
			
		}
		return agreement;
	}
	
	@Override
	public SecretKeyFactory getSecretKeyFactory(String algorithm) throws NoSuchAlgorithmException{
		SecretKeyFactory factory=null;
		try{
			factory=SecretKeyFactory.getInstance(algorithm, provider);
		}catch(LengthFailure localLengthFailure){
			
		}
		return factory;
	}
	
}
