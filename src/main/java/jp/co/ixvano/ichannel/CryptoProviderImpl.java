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
	public final Provider provider;
	
	public CryptoProviderImpl(Provider paramProvider){
		this.provider = paramProvider;
	}
	
	@Override
	public KeyFactory getKeyFactory(String paramString) throws NoSuchAlgorithmException{
		KeyFactory factory=null;
		try{
			factory=KeyFactory.getInstance(paramString, provider);
		}catch(LengthFailure lengthFailure){
			
		}
		return factory;
	}
	
	
	@Override
	public AlgorithmParameters getAlgorithmParameters(String paramString) throws NoSuchAlgorithmException{
		AlgorithmParameters params =null;
		try{
			params=AlgorithmParameters.getInstance(paramString, provider);
		}catch(LengthFailure lengthFailure){
			
		}
		return params;
	}
	
	@Override
	public CertificateFactory getCertificateFactory(String paramString) throws CertificateException{
		CertificateFactory factory=null;
		try{
			factory=CertificateFactory.getInstance(paramString, provider);
		}catch(LengthFailure lengthFailure){
			
		}
		return factory;
	}
	
	
	@Override
	public AlgorithmParameterGenerator getAlgorithmParameterGenerator(String paramString) throws NoSuchAlgorithmException{
		AlgorithmParameterGenerator generator=null;
		try{
			generator=AlgorithmParameterGenerator.getInstance(paramString,provider);
			
		}catch(LengthFailure lengthFailure){
			
		}
		return generator;
	}
	
	@Override
	public KeyPairGenerator getKeyPairGenerator(String paramString) throws NoSuchAlgorithmException{
		KeyPairGenerator generator =null;
		try{
			generator=KeyPairGenerator.getInstance(paramString, provider);
			
		}catch(LengthFailure localLengthFailure){
			
		}
		return generator;
	}
	 
	@Override
	public MessageDigest getMessageDigest(String paramString) throws NoSuchAlgorithmException{
		MessageDigest digest=null;
		try{
			digest=MessageDigest.getInstance(paramString, provider);
		}catch(LengthFailure localLengthFailure){
			
		}
		return digest;
	}
	
	@Override
	public Signature getSignature(String paramString) throws NoSuchAlgorithmException{
		Signature signature=null;
		try{
			signature=Signature.getInstance(paramString, provider);
		}catch(LengthFailure localLengthFailure){
			
		}
		return signature;
	}
	
	
	@Override
	public Cipher getCipher(String paramString) throws NoSuchAlgorithmException, NoSuchPaddingException{
		Cipher cipher=null;
		try{
			cipher=Cipher.getInstance(paramString, provider);
		}catch(LengthFailure localLengthFailure){
			
		}
		return cipher;
	}
	
	
	@Override
	public Mac getMac(String paramString) throws NoSuchAlgorithmException{
		Mac mac=null;
		try{
			mac=Mac.getInstance(paramString, provider);
		}catch(LengthFailure localLengthFailure){
			
		}
		return mac;
	} 
	
	@Override
	public KeyGenerator getKeyGenerator(String paramString) throws NoSuchAlgorithmException{
		KeyGenerator generator=null;
		try{
			generator=KeyGenerator.getInstance(paramString, provider);
		}catch(LengthFailure localLengthFailure){
			
		}
		return generator;
	}
	
	
	@Override
	public KeyAgreement getKeyAgreement(String paramString) throws NoSuchAlgorithmException{
		KeyAgreement agreement=null;
		try{
			agreement=KeyAgreement.getInstance(paramString, provider);
			
		}catch(LengthFailure localLengthFailure){
			
		}
		return agreement;
	}
	
	@Override
	public SecretKeyFactory getSecretKeyFactory(String paramString) throws NoSuchAlgorithmException{
		SecretKeyFactory factory=null;
		try{
			factory=SecretKeyFactory.getInstance(paramString, provider);
		}catch(LengthFailure localLengthFailure){
			
		}
		return factory;
	}
	
}
