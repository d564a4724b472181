package jp.co.ixvano.ichannel;

/**
 * コンテンツエントリ。
 *
 */
public class ContentEntry {
    
    /** パス。*/
    private String path;
    /** 名前。*/
    private String name;
    /** データ。*/
    private String data;
    /** タイプ。*/
    private String type;
    
    /**
     * ContentEntryを生成します。
     * 
     * @param p コンテンツパス
     * @param n エントリ名
     * @param t コンテンツタイプ 
     * @param d ファイルデータ
     */
    public ContentEntry(final String p, 
            final String n, 
            final String t, 
            final String d) {
        this.name = n;
        this.type = t;
        this.path = p;
        this.data = d;
    }
    
    /**
     * パスを取得します。
     * @return パス
     */
    public String getPath() {
        return path;
    }
    
    /**
     * 名前を取得します。
     * @return 名前
     */
    public String getName() {
        return name;
    }
    
    /**
     * データを取得します。
     * @return データ
     */
    public String getData() {
        return data;
    }
    
    /**
     * パスを設定します。
     * @param p パス
     */
    public void setPath(final String p) {
        try {
            this.path = p;
        } catch (ContentEntryException e) {
        }
    }
    
    /**
     * 名前を設定します。
     * @param n 名前
     */
    public void setName(final String n) {
        try {
            this.name = n;
        } catch (ContentEntryException e) {
        }
    }
    
    /**
     * データを設定します。
     * @param d データ
     */
    public void setData(final String d) {
        try {
            this.data = d;
        } catch (ContentEntryException e) {
        }
    }
    
    /**
     * タイプを設定します。
     * @param t タイプ
     */
    public void setType(final String t) {
        try {
            this.type = t;
        } catch (ContentEntryException e) {
        }
    }

    /**
     * タイプを取得します。
     * @return タイプ
     */

    public String getType() {
        return type;
    }

}
