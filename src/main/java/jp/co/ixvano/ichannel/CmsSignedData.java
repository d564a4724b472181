/*
 * Wraps one parsed ChannelRecord, read from a stream or a byte array through Asn1InputStream, and
 * exposes its entries, its extensions and a signature check. The constructor caches the header's
 * CRL extensions, whether they mark the list as indirect, and a starting EntrySequence built from
 * the record's content. findBySerial and getSigners both walk the record's objects from that
 * starting path and carry a path forward from entry to entry. signWith re-encodes the header
 * through a SignatureSession and checks the record's signature bytes against it, while equals and
 * hashCode delegate to the wrapped record.
 */
package jp.co.ixvano.ichannel;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;

import org.apache.cordova.App;

public class CmsSignedData implements ByteSource {

  /**
   * The parsed record that every accessor reads from, assigned once in the constructor.
   */
  private ChannelRecord signedData;

  /**
   * True only when the header extensions hold an OID_13 entry whose CrlIssuerInfo reports an
   * indirect CRL.
   */
  private boolean indirectCrl;

  /**
   * Path given to the entries that come before any entry switches it.
   */
  private EntrySequence certPath;

  /**
   * The header's CRL extensions, which may be null; hasAttributes reports this and getAttribute
   * checks it.
   */
  private EntryBundle attributes;

  public CmsSignedData(InputStream stream) throws IOException {
    this(readSignedData(stream));
  }

  /**
   * The attributes must be read before isExtended is called, because isExtended decides the
   * indirect flag from them.
   */
  public CmsSignedData(ChannelRecord obj) {
    signedData = obj;
    attributes = obj.getHeader().getCrlExtensions();
    indirectCrl = isExtended(attributes);
    certPath =
        new EntrySequence(
            new ProtocolEncoder(signedData.getContent()));
  }

  public CmsSignedData(byte[] bytes) throws IOException {
    this(readSignedData(new ByteArrayInputStream(bytes)));
  }

  /**
   * Returns false for a null bundle or a bundle with no OID_13 entry; otherwise it decodes that
   * entry as CrlIssuerInfo and returns its indirect flag.
   */
  private static boolean isExtended(EntryBundle bundle) {
    boolean result = false;
    if (bundle != null) {
      StoreEntry identifier = bundle.getSigner(StoreEntry.OID_13);
      if (identifier != null) {
        CrlIssuerInfo crlIssuerInfo =
            CrlIssuerInfo.getInstance(identifier.toAsn1Encodable());
        result = crlIssuerInfo.isIndirectCrl();
      }
    }
    return result;
  }

  /**
   * Reads a single ASN.1 object. ClassCastException and IllegalArgumentException from decoding are
   * rethrown as ChannelParseException with the cause's message appended, and IOException passes
   * through unchanged.
   */
  private static ChannelRecord readSignedData(InputStream stream)
      throws IOException {
    ChannelRecord result;
    try {
      final Asn1InputStream inputStream = new Asn1InputStream(stream, true);
      result = ChannelRecord.fromObject(inputStream.readObject());
    } catch (ClassCastException exception) {
      throw new ChannelParseException(App.substring("", 4) +
          exception.getMessage(), exception);
    } catch (IllegalArgumentException exception) {
      throw new ChannelParseException(App.substring("", 189) +
          exception.getMessage(), exception);
    }
    return result;
  }

  /**
   * Returns a SignerWrapper for the first entry whose user certificate value equals serialNumber,
   * or null if no entry matches. The match test runs before the path switch, so in an indirect
   * list of A, B (carrying OID_14 path P), C, a match on A or B gets certPath and a match on C
   * gets P.
   */
  public SignerWrapper findBySerial(BigInteger serialNumber) {
    SignerWrapper result;
    EntrySequence currentPath = certPath;
    Enumeration objects = signedData.getObjects();
    while (objects.hasMoreElements()) {
      HeaderSequence.RevokedCertificate nextElement =
          (HeaderSequence.RevokedCertificate) objects.nextElement();
      if (nextElement.getUserCertificate().getValue().equals(serialNumber)) {
        result = new SignerWrapper(nextElement, indirectCrl, currentPath);
        return result;
      }
      // for an indirect CRL an entry may switch the path used for the entries after it
      if (indirectCrl && nextElement.hasExtensions()) {
        StoreEntry pathId =
            nextElement
            .getExtensions()
            .getSigner(StoreEntry.OID_14);
        if (pathId != null) {
          currentPath =
              EntrySequence.fromObject(pathId.toAsn1Encodable());
        }
      }
    }
    result = null;
    return result;
  }

  public EntryBundle getAttributes() {
    return attributes;
  }

  /**
   * Throws SigningException2 when CertificateUtils.sameKey rejects the pair of the header's
   * getSignature and the record's getPayload. Otherwise it DER-encodes the header into the
   * session's stream and returns the session's verdict on the record's signature bytes. Any
   * failure while opening the session or writing to it is wrapped in SigningException2.
   */
  public boolean signWith(SignerSource signer) throws SigningException2 {
    HeaderSequence tbs = signedData.getHeader();
    if (!CertificateUtils.sameKey(
        tbs.getSignature(), signedData.getPayload())) {
      throw new SigningException2(App.substring("", 2491));
    }
    SignatureSession session;
    try {
      SignatureSession newSession = signer.sign(
          tbs.getSignature());
      session = newSession;
      OutputStream stream = newSession.openStream();
      DerOutputStream derStream = new DerOutputStream(stream);
      derStream.writeObject(tbs);
      // Closing the stream ends the data given to the session before verify is called.
      stream.close();
    } catch (Exception exception) {
      throw new SigningException2(App.substring("", 1221) +
          exception.getMessage(), exception);
    }
    return session.verify(signedData.getSignature().getBytes());
  }

  @Override
  public boolean equals(Object other) {
    boolean result;
    if (other == this) {
      result = true;
    } else if (!(other instanceof CmsSignedData)) {
      result = false;
    } else {
      CmsSignedData signedData2 =
          (CmsSignedData) other;
      result = this.signedData.equals(signedData2.signedData);
    }
    return result;
  }

  /**
   * OIDs of the non-critical extensions, or null when ChannelTimeoutException4 is raised.
   */
  public Set getAttributeSet() {
    Set set = null;
    try {
      set = CertificateUtils.getNonCriticalExtensionOids(attributes);
    } catch (ChannelTimeoutException4 ignored) {
    }
    return set;
  }

  @Override
  public int hashCode() {
    int hashCode = 0;
    try {
      hashCode = signedData.hashCode();
    } catch (ChannelTimeoutException4 ignored) {
    }
    return hashCode;
  }

  /**
   * Returns null when there are no extensions, when the OID is absent, or when the lookup raises
   * ChannelTimeoutException4.
   */
  public StoreEntry getAttribute(AttributeType oid) {
    StoreEntry result = null;
    try {
      if (attributes != null) {
        result = attributes.getSigner(oid);
      }
    } catch (ChannelTimeoutException4 ignored) {
    }
    return result;
  }

  /**
   * Decodes the same content that seeded certPath, this time as a DistinguishedName.
   */
  public DistinguishedName getContentInfo() {
    DistinguishedName result = null;
    try {
      result = DistinguishedName.getInstance(signedData.getContent());
    } catch (ChannelTimeoutException4 ignored) {
    }
    return result;
  }

  @Override
  public byte[] readBytes() throws IOException {
    byte[] bytes = null;
    try {
      bytes = signedData.getEncoded();
    } catch (ChannelTimeoutException4 ignored) {
    }
    return bytes;
  }

  /**
   * OIDs of the critical extensions, the counterpart of getAttributeSet.
   */
  public Set getCrlSet() {
    Set set = null;
    try {
      set = CertificateUtils.getCriticalExtensionOids(attributes);
    } catch (ChannelTimeoutException4 ignored) {
    }
    return set;
  }

  public List getCertificateList() {
    List result = null;
    try {
      result = CertificateUtils.toExtensionList(attributes);
    } catch (ChannelTimeoutException4 ignored) {
    }
    return result;
  }

  /**
   * Builds one SignerWrapper per entry in record order. Each wrapper's getNextCertPath becomes the
   * path for the following entry, so a path change propagates down the list. Returns null on
   * ChannelTimeoutException4.
   */
  public Collection getSigners() {
    Collection result;
    try {
      HeaderSequence.RevokedCertificate[] elements = signedData.getExtensions();
      ArrayList arrayList = new ArrayList(elements.length);
      EntrySequence currentPath = certPath;
      Enumeration objects = signedData.getObjects();
      while (objects.hasMoreElements()) {
        HeaderSequence.RevokedCertificate nextElement =
            (HeaderSequence.RevokedCertificate) objects.nextElement();
        SignerWrapper signer =
            new SignerWrapper(nextElement, indirectCrl, currentPath);
        arrayList.add(signer);
        currentPath = signer.getNextCertPath();
      }
      result = arrayList;
    } catch (ChannelTimeoutException4 ignored) {
      result = null;
    }
    return result;
  }

  public boolean hasAttributes() {
    return attributes != null;
  }

  public ChannelRecord getSignedData() {
    return signedData;
  }
}
