/*
 * XML element that reads its own children from an XmlPullParser. A start tag of one recognized
 * name becomes a RefValue, and a start tag of another becomes an ElementInfo with a mapped
 * attribute value. Reading stops at a specific end tag, and the parser is then left on that end
 * tag. If the document ends first, parseFields throws.
 */
package jp.co.ixvano.ichannel;

import java.io.IOException;
import java.io.Serializable;

import org.apache.cordova.App;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * "呼び出し先キーワード"を持っている一部のXmlElementに対応
 *
 */
public class XmlRefElement extends XmlRecord {
	private static final long serialVersionUID = 1L;
	public ElementInfo info;
	/** 該当Elementの子要素から抽出される別のXmlElement */
	public RefValue refElement;

	public static final String EMPTY_VALUE = "";

	public static final class RefValue implements Serializable {

		private static final long serialVersionUID = 1L;

		public static final String EMPTY_TEXT = "";

		public String value;

		public static final class RefAttributes {

			public static final String REF_TAG = "ref";
		}
	}

	public XmlRefElement(XmlPullParser parser) throws XmlPullParserException, IOException {
		super(parser);
	}

	/**
	 * XMLデータからRefElementを構築する
	 *
	 * @param parser データパーサー
	 * @return 構築されたRefElement. ただし、構築できない場合にはnull
	 */
	private final RefValue parseRef(XmlPullParser parser) throws XmlPullParserException, IOException {

		RefValue refValue = null;
		try {
			refValue = new RefValue();

			// value is null when the attribute is absent. A ProtocolRuntimeException here gives a
			// null RefValue.
			refValue.value = parser.getAttributeValue(null, App.substring("", -24));
		} catch(ProtocolRuntimeException e_) {
			refValue = null;
		}

		return refValue;

	}

	/**
	 * @param parser データパーサー
	 */
	@Override
	public void parseFields(XmlPullParser parser) throws XmlPullParserException, IOException {

		try {
			if (parser == null) {
				throw new IllegalArgumentException(App.substring("", 190));
			}
			int eventType;
			boolean isClosed = false;
			// Parsing begins from the event after the parser's current position.
			eventType = parser.next();

			while(eventType != XmlPullParser.END_DOCUMENT) {
				if (XmlPullParser.START_TAG == eventType) {
					String tagName = parser.getName();

					if (tagName.equals(App.substring("", 4))) {
						// A repeated tag replaces the earlier result, so only the last occurrence
						// of each tag is kept.
						this.refElement = parseRef(parser);
					} else if (tagName.equals(App.substring("", 5))) {
						this.info = new ElementInfo();
						// The attribute value passes through CharMapTable.applyMapping with mode 1
						// before it is stored.
						this.info.mappedValue = CharMapTable.applyMapping(parser.getAttributeValue(null, App.substring("", 297)), 1);
					}
				} else {
					if (XmlPullParser.END_TAG == eventType) {
						String tagName = parser.getName();
						if (tagName.equals(App.substring("", 180))) {
							isClosed = true;
							break;
						}
					}
				}
				eventType = parser.next();
			}
			//タグを最後まで読んでいないのは異常だからException
			if (!isClosed) {
				// Reaching END_DOCUMENT without the closing tag raises this exception.
				throw new XmlPullParserException(StringDecoder.insert(-80, ""));
			}
		} catch(ProtocolRuntimeException e_) {
		}

	}

	@Override
	public String describe() {
		// Returns the same resolved string that parseFields uses to recognize the ElementInfo
		// start tag.
		return App.substring("", 5);
	}

}
