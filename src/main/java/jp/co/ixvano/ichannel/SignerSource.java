/*
 * Contract for supplying a certificate, signing OutputSink data into a SignatureSession, and
 * reporting readiness.
 */
package jp.co.ixvano.ichannel;

public interface SignerSource {

	/**
	 * 電子証明書を取得する。
	 * 
	 */
	public CertificateWrapper getCertificate();

	public SignatureSession sign(OutputSink data) throws DecodeFailure;

	/**
	 * 署名の動作が可能な状態かを判定。
	 */
	public boolean isReady();

}
