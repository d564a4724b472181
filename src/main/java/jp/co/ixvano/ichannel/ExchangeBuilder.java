/*
 * Collects request sources, each with an optional EntryBundle, and encodes them as one DER
 * sequence together with the protocol encoder and the request extensions. build() wraps the
 * sequence in an Exchange with no parser. execute() writes the encoded bytes to the sink, then
 * reads the response through a ResponseParser, signed with the certificate sequence when
 * certificates are given. Setters return this for chaining, and setProtocol or setEncoding must be
 * called before execute.
 */
package jp.co.ixvano.ichannel;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.cordova.App;

public class ExchangeBuilder {
	/**
	 * SourceEntry items in insertion order, which becomes the order of elements in the encoded
	 * sequence.
	 */
	private List /* <SourceEntry> */ entries = new ArrayList();
	private ProtocolEncoder protocol = null;
	private EntryBundle requestExtensions = null;
	
	private class SourceEntry {
		public RequestSource source;
		public EntryBundle handler;
		
		public SourceEntry(RequestSource source, EntryBundle handler) {
			this.source = source;
			this.handler = handler;
		}
		
		/**
		 * Builds the channel from the source's key parameters and the optional handler given when
		 * the entry was added.
		 */
		public SourceChannel createStream() throws Exception {
			SourceChannel stream = null;
			try {
				stream = new SourceChannel(source.getKeyParams(), handler);
			} catch(BuilderException e) {}
			return stream;
		}
	}
	
	public ExchangeBuilder() {
		
	}
	public ExchangeBuilder addSource(RequestSource source) {
		ExchangeBuilder builder = this;
		try {
			entries.add( new SourceEntry(source, null) );
		} catch(BuilderException e) {
			builder = null;
		}
		return builder;
	}
	
	public ExchangeBuilder addSourceWithListener(RequestSource source, EntryBundle handler) {
		ExchangeBuilder builder = this;
		try {
			entries.add( new SourceEntry(source, handler) );
		} catch(BuilderException e) {
			builder = null;
		}
		return builder;
	}
	
	public ChannelResponse build() throws BuildFailureException {
		ChannelResponse response = null;
		try {
			response = buildResponse(null, null);
		} catch(BuilderException e) {}
		return response;
	}
	
	/**
	 * A null sink throws IllegalArgumentException before anything is encoded.
	 */
	public ChannelResponse execute(OutputSink2 out, CertificateWrapper[] certificates) throws BuildFailureException, IllegalArgumentException {
		ChannelResponse response = null;
		try {
			if(out == null) 
				throw new IllegalArgumentException(StringDecoder.insert(627, ""));
			
			response = buildResponse(out, certificates);
		} catch(BuilderException e) {}
		return response;
	}
	
	private final ChannelResponse buildResponse(OutputSink2 out, CertificateWrapper[] certificates) throws BuildFailureException {
		AsnVector vec = new AsnVector();
		AsnVector signVec = null;
		Iterator iter = entries.iterator();
		
		while(iter.hasNext()) {
			try {
				// An exception from any source aborts the whole build as a BuildFailureException
				// wrapping the cause.
				vec.add(((SourceEntry)iter.next()).createStream());
			} catch(Exception e) {
				throw new BuildFailureException(App.substring("", 627), e);
			}
		}
		
		AsnSequenceWrapper seq = new AsnSequenceWrapper(this.protocol, new AsnDerSequence(vec), this.requestExtensions);
		
		ResponseParser rs = null;
		// Without a sink (the build() path) neither the protocol check nor parsing happens, and
		// the Exchange receives a null parser.
		if(out != null) {
			if(this.protocol == null)
				throw new BuildFailureException(StringDecoder.insert(42, ""));
			try {
				OutputStream sink = out.getOutputStream();
				sink.write(seq.getEncoded(StringDecoder.insert(649, "")));
				// The sink is closed after writing and before the response input is opened.
				sink.close();
			} catch(Exception e) {
				throw new BuildFailureException(StringDecoder.insert(-105, "") + e, e);
			}
			ChannelInput inStream = new ChannelInput(out.getInput());
			OutputSink sSink = out.getSink();
			// A null or empty certificate array creates the parser without a signer sequence.
			if(certificates != null && certificates.length > 0) {
				signVec = new AsnVector();
				for(int i = 0; i != certificates.length; i++) 
					signVec.add(certificates[i].getCertificate());
				rs = new ResponseParser(sSink, inStream, new AsnDerSequence(signVec));
			} else {
				rs = new ResponseParser(sSink, inStream);
			}
		}
		
		return new ChannelResponse(new Exchange(seq, rs));
	}
	
	public ExchangeBuilder setProtocol(ProtocolEncoder protocol) {
		ExchangeBuilder builder = this;
		try {
			this.protocol = protocol;
		} catch(BuilderException e) {
			builder = null;
		}
		return builder;
	}
	
	/**
	 * Replaces any protocol set earlier with a new ProtocolEncoder built from the name.
	 */
	public ExchangeBuilder setEncoding(DistinguishedName name) {
		ExchangeBuilder builder = this;
		try {
			this.protocol = new ProtocolEncoder(4, name);
		} catch(BuilderException e) {
			builder = null;
		}
		return builder;
	}
	
	/**
	 * Sets the request-wide extensions used in the sequence, not the handler of any single source.
	 */
	public ExchangeBuilder setListener(EntryBundle extensions) {
		ExchangeBuilder builder = this;
		try {
			this.requestExtensions = extensions;
		} catch(BuilderException e) {
			builder = null;
		}
		return builder;
	}
}
