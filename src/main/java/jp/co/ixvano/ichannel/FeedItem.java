/*
 * Values can be given all at once through the six-argument constructor, or one at a time through
 * setters. The setters store exactly what is passed, null included. Null only turns into an empty
 * string when it is read back.
 */
package jp.co.ixvano.ichannel;

/**
 * Simple holder of entry values; the string getters return "" in place of null.
 */

public class FeedItem {


    /**
     * Leaves every string null and status 0 until setters run.
     */
    public FeedItem() {

    }

    public FeedItem(String author, String title, String description, String link, String subtitle, String imageUrl) {
	this.author = author;
	this.title = title;
	this.description = description;
	this.link = link;
	this.subtitle = subtitle;
	this.imageUrl = imageUrl;
    }

    private String author;
    private String title;
    private String description;

    private String link;

    /**
     * Not part of the six-argument constructor; it stays 0 unless setStatus is called, and it is
     * returned unmodified.
     */
    private int status;

    private String subtitle;
    private String imageUrl;

    /**
     * A stored null and a stored empty string read back the same way, so callers cannot tell them
     * apart through the getters.
     */
    public String getAuthor() {
        return this.author != null ? this.author : "";
    }

    public String getTitle() {
        return this.title != null ? this.title : "";
    }

    public String getSubtitle() {
        return this.subtitle != null ? this.subtitle : "";
    }

    public String getDescription() {
        return this.description != null ? this.description : "";
    }

    public String getLink() {
        return this.link != null ? this.link : "";
    }

    public String getImageUrl() {
        return this.imageUrl != null ? this.imageUrl : "";
    }

    /**
     * Sets author property.
     */
    public void setAuthor(String author) {
	try{
	    this.author = author;
	} catch( FeedException ex  ){
	}
    }

    /**
     * Sets title property.
     */
    public void setTitle(String title) {
	try{
	    this.title = title;
	} catch( FeedException ex  ){
	}
    }

    /**
     * Sets subtitle property.
     */
    public void setSubtitle(String subtitle) {
	try{
	    this.subtitle = subtitle;
	} catch( FeedException ex  ){
	}
    }

    /**
     * Sets description property.
     */
    public void setDescription(String description) {
	try{
	    this.description = description;
	} catch( FeedException ex  ){
	}
    }

    /**
     * Sets link property.
     */
    public void setLink(String link) {
	try{
	    this.link = link;
	} catch( FeedException ex  ){
	}
    }

    /**
     * Sets image URL property.
     */
    public void setImageUrl(String imageUrl) {
	try{
	    this.imageUrl = imageUrl;
	} catch( FeedException ex  ){
	}
    }

    /**
     * Sets status property.
     */
    public void setStatus(int status) {
	try{
	    this.status = status;
	} catch( FeedException ex  ){
	}
    }

    public int getStatus() {
        return this.status;
    }
}
