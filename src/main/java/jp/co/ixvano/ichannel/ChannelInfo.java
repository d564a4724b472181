/*
 * Stores a feed item's id, title and description in FeedItem, plus ten channel fields of its own,
 * four of them byte arrays. String getters turn null into an empty string, while array getters
 * return null or the stored array itself. Arrays are cloned when they arrive through the
 * constructor or a setter, so later changes to the caller's array do not reach this object, but
 * changes made through a returned array do.
 */
package jp.co.ixvano.ichannel;

public class ChannelInfo extends FeedItem {
    private String title2 = null;
    private String url = null;
    private byte[] iconData = null;
    private String author2 = null;
    private byte[] thumbnail = null;
    private String description2 = null;
    private byte[] previewImage = null;
    private String category = null;
    private byte[] certificate = null;
    private String version = null;
    
    /**
     * Leaves every extra field null, so string getters return "" and array getters return null
     * until values are set.
     */
    public ChannelInfo() {
    }

    public ChannelInfo(
                String id,
                String title, 
                String description,
                String title2,
                String url,
                byte[] iconData,
                String author2,         
                byte[] thumbnail,
                String description2,
                byte[] previewImage,
                String category,
                byte[] certificate,
                String version) {
        // The last three FeedItem arguments are always null here; only id, title and description
        // reach the superclass.
        super(id, title, description, null, null, null);
        this.title2 = title2;
        this.url = url;
        if (iconData != null) {
            this.iconData = iconData.clone();
        }       
        this.author2 = author2;
        if (thumbnail != null) {
            this.thumbnail = thumbnail.clone();
        }       
        this.description2 = description2;
        if (previewImage != null) {
            this.previewImage = previewImage.clone();
        }               
        this.category = category;
        if (certificate != null) {
            this.certificate = certificate.clone();
        }               
        this.version = version;
    }
    
    public String getTitle2() {
        return this.title2 != null ? this.title2 : "";
    }
    
    public void setTitle2(String title) {
        // Null is stored as given; getTitle2 then reports it as "".
        this.title2 = title;
    }

    public String getUrl() {
        return this.url != null ? this.url : "";
    }
    
    public void setUrl(String url) {
        this.url = url;
    }

    public byte[] getIconData() {
        // The ternary yields the field either way: null when unset, otherwise the same array
        // instance, not a copy.
        return this.iconData != null ? this.iconData : null;
    }
    
    public void setIconData(byte[] iconData) {
        // A null argument is ignored instead of clearing the field, so a stored icon cannot be
        // reset to null here; the other array setters behave the same way.
        if (iconData != null) {
            this.iconData = iconData.clone();
        }       
    }

    public String getAuthor2() {
        return this.author2 != null ? this.author2 : "";
    }
    
    public void setAuthor2(String author) {
        this.author2 = author;
    }

    public byte[] getThumbnail() {
        return this.thumbnail != null ? this.thumbnail : null;
    }
    
    public void setThumbnail(byte[] thumbnail) {
        if (thumbnail != null) {
            this.thumbnail = thumbnail.clone();
        }       
    }

    public String getDescription2() {
        return this.description2 != null ? this.description2 : "";
    }
    
    public void setDescription2(String description) {
        this.description2 = description;
    }

    public byte[] getPreviewImage() {
        return this.previewImage != null ? this.previewImage : null;
    }
    
    public void setPreviewImage(byte[] previewImage) {
        if (previewImage != null) {
            this.previewImage = previewImage.clone();
        }       
    }

    public String getCategory() {
        return this.category != null ? this.category : "";
    }
    
    public void setCategory(String category) {
        this.category = category;
    }

    public byte[] getCertificate() {
        return this.certificate != null ? this.certificate : null;
    }
    
    public void setCertificate(byte[] certificate) {
        if (certificate != null) {
            this.certificate = certificate.clone();
        }       
    }

    public String getVersion() {
        return this.version != null ? this.version : "";
    }
    
    public void setVersion(String version) {
        this.version = version;
    }
    
    
}
