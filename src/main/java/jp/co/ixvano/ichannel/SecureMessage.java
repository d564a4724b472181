package jp.co.ixvano.ichannel;

import java.io.OutputStream;

import org.apache.cordova.App;

public class SecureMessage
{
    // Output sink a connection must report to be accepted
    public static final OutputSink defaultKey;
    
    public Service2 service;
    
    static {
        // Any KeyException from building the sink leaves defaultKey null, so it is assigned once
        // after the try.
        OutputSink key = null;
        try {
            key = new OutputSink(AlgorithmName.DEFAULT, KeyParameters.INSTANCE);
        } catch (KeyException invalidKey) {
            // defaultKey stays null
        }
        defaultKey = key;
    }

    // Wraps the given data in a new Service2
    public SecureMessage(DistinguishedName name) {
        this.service = new Service2(name);
    }
    
    // Writes the envelope's encoded content to the connection and builds the service from its input
    public SecureMessage(EncodedKeyHolder message, Connection cipher) throws BuildFailureException {
        try {
            // Only the default key is accepted
            if (!cipher.getAlgorithm().equals(defaultKey))
                throw new IllegalArgumentException(App.substring("nlo}%UOI$;+ol`/rt2fgpr7opns<O{lpHF",129));
            OutputStream outputStream = cipher.openOutputStream();
            outputStream.write(message.getKeyEncoding().getBytes());
            // The stream is closed after the write and before the input is read, so the whole
            // payload has been sent first.
            outputStream.close();
            
            service = new Service2(new OctetValue(cipher.toBytes()));
        } catch (Exception e) {
            // Every failure, including the key rejection above, surfaces as BuildFailureException,
            // with the cause kept.
            throw new BuildFailureException(App.substring("54(*%/&l.<*1%;=3u\u001f\u0013by",-27) + e,e);
        }
    }
    
    // Constructor with specific service message handler
    public SecureMessage(Service2 message) {
        service = message;
    }
    
    @Override
    public boolean equals(final Object o) {
        boolean returnValue = false;
        
        try {
            if (o instanceof SecureMessage) {
                SecureMessage other = (SecureMessage)o;
                // A KeyException from the comparison makes the result false instead of
                // propagating.
                returnValue = service.equals(other.service);
            }
        } catch(KeyException userCancelled) {
        }
        
        return returnValue;
    }
    
    @Override
    public int hashCode() {
        int returnValue = 0;

        try {
            // A KeyException yields 0. This stays consistent with equals, which returns false in
            // the same case.
            returnValue = service.hashCode();
        } catch(KeyException userCancelled) {
        }
        
        return returnValue;
    }
    
    public Service2 getService() {
        return service;
    }
}
