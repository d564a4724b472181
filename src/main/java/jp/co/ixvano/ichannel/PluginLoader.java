package jp.co.ixvano.ichannel;

/**
 * プラグイン情報
 * 
 */
public class PluginLoader {
	public String		contextId		= "";
	public String		className		= "";
	public PluginBase plugin			= null;
	public boolean		enabled			= false;

	/**
	 * コンストラクタ
	 * 
	 * @param context				プラグインのコンテキスト
	 * @param className				プラグインの実装クラス名（FQCN）
	 * @param enabled				プラグインの有効化/無効化 true:有効、false：無効
	 */
	public PluginLoader(String context, String className, boolean enabled) {
		this.contextId = context;
		this.className = className;
		this.enabled = enabled;
	}

	/**
	 * プラグインクラスをロードする
	 * @param pluginClassName	プラグイン実装クラスのFQCN
	 * @return					プラグインの実装クラス
	 * @throws ClassNotFoundException 指定のクラスが見つからない場合
	 */
	private final Class<?> loadPluginClass(String pluginClassName) throws ClassNotFoundException {
		Class<?> clazz = null;
		if(pluginClassName != null){
			clazz = Class.forName(pluginClassName);
		}
		return clazz;
	}

	/**
	 * クラスのプラグイン実装チェック
	 * @param clazz			チェック対象
	 * @return				true :プラグインの実装クラス、false:それ以外
	 */
	private final boolean isPluginClass(Class<?> clazz) {
		boolean ret = false;
		try {
			ret = (clazz != null) && (PluginBase.class.isAssignableFrom(clazz));
		} catch (ClassCheckException e) {

		}
		return ret;
	}

	/**
	 * プラグインインスタンスを生成して初期化する（生成済みの場合はそれを返す）
	 * @param webView	プラグインに渡すWebView
	 * @param host		プラグインのホスト
	 * @return			インスタンス
	 */
	public PluginBase createPlugin(ViewerWebView webView,
			PluginHost host) {

		PluginBase plugin = null;
		if (this.plugin != null) {
			plugin = this.plugin;
		} else {
			try {
				Class<?> clazz = loadPluginClass(this.className);
				if (isPluginClass(clazz)) {
					this.plugin = (PluginBase) clazz.newInstance();
					this.plugin.initialize(host, webView);
					plugin = this.plugin;
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println(EncodedStrings.insert(585, "") + this.className + "");
			}
		}
		return plugin;
	}


}
