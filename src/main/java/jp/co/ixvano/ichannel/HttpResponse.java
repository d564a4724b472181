/*
 * Mutable holder for one HTTP response: status, reason, headers, content type, location, length,
 * encoding, body bytes and the HttpRequest it belongs to. Fields start as 0, empty strings or null
 * until setters fill them. Headers are kept as NamedStringList entries in insertion order, and the
 * body can be read back as bytes, as a new stream or as decoded text.
 */
package jp.co.ixvano.ichannel;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.apache.cordova.App;

public class HttpResponse {

     
   private HttpRequest session = null;

     
   private int status = 0;

     
   private String encoding = "";

     
   private java.util.ArrayList<NamedStringList> headers = new java.util.ArrayList<NamedStringList>();

     
   private String reason = "";

     
   private String contentType = "";

     
   private String location = "";

     
   private long contentLength = 0;

     
   private byte[] body = null;

     
   public HttpRequest getSession() {
      return session;
  }

     
   public void setStatus(int status) { 
         try {
      this.status = status;
   } catch (ResponseException d) {   }
  }

     
   /**
    * Appends rather than replaces, so repeated calls accumulate entries; null or empty names and
    * null or empty value lists are skipped, and a null or empty map changes nothing.
    */
   public void setHeaders(Map<String, List<String>> headers) {
      if ((headers == null) || (headers.isEmpty())) {
         return;
      }
      for (Map.Entry<String, List<String>> entry: headers.entrySet()) {
         String name = entry.getKey();
         List<String> value = entry.getValue();
         if ((name == null) || (name.isEmpty()) || (value == null) || (value.isEmpty())) {
            continue;
         }
         this.headers.add(new NamedStringList(name, value));
      }
  }

     
   public int getStatus() {
      return status;
  }

     
   public String getContentType() {
      return this.contentType;
  }

     
   public String getLocation() {
      return this.location;
  }

     
   public void setLocation(String location) { 
      try {
      this.location = location;
   } catch (ResponseException d) {   }
  }

     
   public String getEncoding() {
      return encoding;
  }

     
   /**
    * Case-insensitive lookup returning the first item of the first matching entry; a null or empty
    * name, or no match, gives null.
    */
   public String getHeader(String name) {
      try {
      if ((name == null) || (name.isEmpty())) {
         return null;
      }
      for (java.util.Iterator i = headers.iterator(); i.hasNext();) {
         NamedStringList entry = (NamedStringList)i.next();
         if ((entry == null) || (!name.equalsIgnoreCase(entry.getName()))) {
            continue;
         }
         return entry.getItem(0);
      }
   } catch (ResponseException d) {   }   return null;  }

     
   public void setReason(String reason) { 
      try {
      this.reason = reason;
   } catch (ResponseException d) {   }
  }

     
   public long getContentLength() {
      return contentLength;
  }

     
   public byte[] getBody() {
      return this.body;
  }

     
   /**
    * Reads the whole stream through ContentTypeParser.readAllBytes and replaces any earlier body;
    * a null stream throws IllegalArgumentException.
    */
   public void readBody(InputStream body)
            throws IOException {
      try {
            if (body == null) {
                    throw new IllegalArgumentException(App.substring("", 3));
      }
            this.body = ContentTypeParser.readAllBytes(body);
   } catch (ResponseException d) {   }
  }

     
   public void setContentType(String contentType) { 
      try {
      this.contentType = contentType;
   } catch (ResponseException d) {   }
  }

     
   public String getReason() {
      return this.reason;
  }

     
   /**
    * Unlike readBody, a null or zero-length array is refused with IllegalArgumentException, so a
    * body set here is never empty.
    */
   public void setBody(byte[] body) {
   if ((body == null) || (body.length <= 0)) {
            throw new IllegalArgumentException(App.substring("", -7));
      }
      this.body = body;
  }

     
   /**
    * Each call opens a new stream over the same array, so the body can be read more than once.
    */
   public InputStream getBodyStream() {
   try {
      if (this.body != null) {
         return new ByteArrayInputStream(this.body);
      }
      return null;
   } catch (ResponseException d) {   }   return null;  }

     
   public void setSession(HttpRequest session) {
   try {
      this.session = session;
   } catch (ResponseException d) {   }
  }

     
   public void setContentLength(long contentLength) {
   try {
      this.contentLength = contentLength;
   } catch (ResponseException d) {   }
  }

     
   public void setEncoding(String encoding) {
   try {
      this.encoding = encoding;
   } catch (ResponseException d) {   }
  }

     
   /**
    * Returns a new array on each call, but the NamedStringList entries inside it are shared.
    */
   public NamedStringList[] getHeaders(){
   try {
      return headers.toArray(new NamedStringList[0]);
   } catch (ResponseException d) {   }   return null;  }

     
   /**
    * Decodes with the named charset; a null body gives null, and an unknown charset name throws
    * UnsupportedEncodingException from the String constructor.
    */
   public String getBodyAsString(String encoding) throws UnsupportedEncodingException{
   try {
      return this.body == null ? null : new String(this.body, encoding);
   } catch (ResponseException d) {   }   return null;  }
}
