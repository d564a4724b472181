/*
 * Turns a server response read through an XmlPullParser into a ChannelPayload that carries JSON
 * for display. parseResponse reads the root element name, builds the matching parsed model from
 * the same parser, and passes it to one builder method. Each builder assembles a JSONArray of
 * section objects and stores it in the payload together with a type and a channelId. The news
 * builders also gather image sources and SessionRequest pairs. Shared helpers encode, decode and
 * remap single values, and the static tables set up at class load supply the decode prefix, the
 * key and the label lookups.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;

import org.apache.cordova.App;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * All members are static, and parseResponse is the only public method; every builder below is
 * reached through its root-element dispatch, and builders fail by throwing, which parseResponse
 * turns into a JSONException.
 */
public final class ResponseJsonBuilder
{
	private static final String tagName;
	/**
	 * Prefix that marks a value needing decoding; decodeField strips it and combines the rest with
	 * decodeKey. It is null when the static initializer fails before reaching it.
	 */
	private static final String encodedPrefix;
	/**
	 * Key passed first to ChannelUtils.concatToString by decodeField, together with the text that
	 * followed encodedPrefix; also null if the static initializer fails early.
	 */
	private static final String decodeKey;
	/**
	 * Weather lookup with 61 rows of four strings, indexed by the integer value of a weather code.
	 * buildBookmarkJson reads column 0 for today's weather, column 1 for each timeline line and
	 * column 2 for each weekly line. A code outside 0 to 60 throws ArrayIndexOutOfBoundsException
	 * and a non-numeric code throws NumberFormatException; both abort the whole payload.
	 */
	public static final String[][] lookupTable;
	/**
	 * Labels indexed by a card's numeric name in buildTermsJson; the array holds 22 entries, so
	 * the valid indexes are 0 to 21.
	 */
	public static final String[] labelTable;

	/**
	 * Builds a four-section payload from a ChannelFeedParser: the entry list, the source section,
	 * the reference section and the link section, in that order. Type 0 and channelId -1 are the
	 * values every builder without a Context sets.
	 */
	private static ChannelPayload buildCardListJson(ChannelFeedParser channelfeedparser) throws JSONException
	{
		ChannelPayload channelpayload = new ChannelPayload();
		channelpayload.type = 0;
		channelpayload.channelId = -1;
		JSONArray jsonarray = new JSONArray();
		JSONObject jsonobj = new JSONObject();
		JSONArray jsonarray1 = new JSONArray();
		JSONObject jsonobj1 = new JSONObject();
		JSONObject jsonobj2 = new JSONObject();
		JSONObject jsonobj3 = new JSONObject();
		JSONObject jsonobj4 = new JSONObject();
		// Each entry becomes one object placed at its own index in jsonarray1. The loop throws at
		// the first invalid entry, so no partial list is ever returned; parseResponse wraps the
		// throw and the payload is discarded.
		for(int i = 0; i < channelfeedparser.entries.size(); i++)
		{
			JSONObject jsonobj5 = new JSONObject();
			jsonobj5.put(App.substring("", 4), channelfeedparser.entries.get(i).title);
			jsonobj5.put(App.substring("", 163), channelfeedparser.entries.get(i).type);
			// The type is put into the entry before it is checked, which does no harm because a
			// throw discards the whole payload. A null or empty type is rejected first, so
			// Integer.parseInt below never receives null.
			if(channelfeedparser.entries.get(i).type == null || channelfeedparser.entries.get(i).type.isEmpty())
				throw new JSONException(StringDecoder.insert(46, ""));
			// Integer.parseInt throws NumberFormatException on non-numeric text such as "x1"; that
			// exception is not caught here and reaches parseResponse, which rewraps it as a
			// JSONException with the original as cause.
			int j = Integer.parseInt(channelfeedparser.entries.get(i).type);
			// Only 1 to 12 pass: for example "12" is accepted, while "0" and "13" both throw.
			if(j < 1 || 12 < j)
				throw new JSONException(App.substring("", -48));
			// The href is URL-encoded; a null href stays null, and org.json's put with a null
			// value removes the key instead of storing null, so the entry then simply lacks that
			// key.
			jsonobj5.put(App.substring("", 6), urlEncodeOrNull(channelfeedparser.entries.get(i).href));
			jsonobj5.put(App.substring("", 4), channelfeedparser.entries.get(i).content.text);
			jsonarray1.put(i, jsonobj5);
		}

		jsonobj.put(StringDecoder.insert(1425, ""), StringDecoder.insert(6, ""));
		jsonobj.put(StringDecoder.insert(969, ""), jsonarray1);
		// Both source and source.url must be present; otherwise an empty string is stored instead.
		// When present, the url is encoded first and then passed through decodeField, so the
		// prefix test in decodeField looks at the encoded text.
		if(channelfeedparser.source != null && channelfeedparser.source.url != null)
			jsonobj2.put(StringDecoder.insert(79, ""), decodeField(urlEncodeOrNull(channelfeedparser.source.url)));
		else
			jsonobj2.put(StringDecoder.insert(3, ""), "");
		jsonobj1.put(StringDecoder.insert(1035, ""), StringDecoder.insert(423, ""));
		jsonobj1.put(App.substring("", 45), jsonobj2);
		jsonobj3.put(App.substring("", 183), App.substring("", 4));
		// reference and link must be non-null; either being null throws NullPointerException,
		// which parseResponse also wraps into a JSONException.
		jsonobj3.put(App.substring("", -57), urlEncodeOrNull(channelfeedparser.reference.ref));
		jsonobj4.put(App.substring("", 124), StringDecoder.insert(6, ""));
		jsonobj4.put(App.substring("", 84), channelfeedparser.link.value);
		// The order of these puts fixes the order of the sections in the array: entries, source,
		// reference, link.
		jsonarray.put(jsonobj);
		jsonarray.put(jsonobj1);
		jsonarray.put(jsonobj3);
		jsonarray.put(jsonobj4);
		// Two fixed values and the section array are stored on the payload itself through
		// ChannelPayload.put.
		channelpayload.put(StringDecoder.insert(273, ""), StringDecoder.insert(5, ""));
		channelpayload.put(App.substring("", 5), StringDecoder.insert(64, ""));
		channelpayload.put(App.substring("", 703), jsonarray);
		return channelpayload;
	}

	/**
	 * Builds a three-section map payload from a WeatherMap: an area list, a list bar group and a
	 * flag section. The area section object also gains one extra key per area, and the payload
	 * additionally carries an action label and the domain name with a text replacement applied.
	 */
	private static ChannelPayload buildFolderListJson(WeatherMap weathermap)
		throws JSONException
	{
		ChannelPayload channelpayload = new ChannelPayload();
		channelpayload.type = 0;
		channelpayload.channelId = -1;
		JSONArray jsonarray = new JSONArray();
		JSONObject jsonobj = new JSONObject();
		JSONArray jsonarray1 = new JSONArray();
		JSONObject jsonobj1 = new JSONObject();
		JSONArray jsonarray2 = new JSONArray();
		JSONObject jsonobj2 = new JSONObject();
		// areas may be null; then the area array stays empty and the second pass below adds no
		// area keys, while the rest of the payload is still built.
		if(weathermap.areas != null)
		{
			int size = weathermap.areas.size();
			for(int i = 0; i < size; i++)
			{
				JSONObject jsonobj3 = new JSONObject();
				jsonobj3.put(App.substring("", 1925), weathermap.areas.get(i).areaValue);
				jsonobj3.put(StringDecoder.insert(135, ""), weathermap.areas.get(i).areaRef);
				// Only mapValue is URL-encoded here; areaValue, areaRef and areaCode are stored as
				// parsed.
				jsonobj3.put(StringDecoder.insert(139, ""), urlEncodeOrNull(weathermap.areas.get(i).mapValue));
				jsonobj3.put(StringDecoder.insert(5, ""), weathermap.areas.get(i).areaCode);
				jsonarray1.put(i, jsonobj3);
			}

		}
		jsonobj.put(App.substring("", -8), App.substring("", 80));
		jsonobj.put(StringDecoder.insert(6, ""), jsonarray1);
		// Unlike areas, allMap, its listBarGroup and the entries list are not null-checked and
		// must be present, or a NullPointerException aborts the build.
		for(int i = 0; i < weathermap.allMap.listBarGroup.entries.size(); i++)
		{
			JSONObject jsonobj5 = new JSONObject();
			jsonobj5.put(App.substring("", 122), weathermap.allMap.listBarGroup.entries.get(i).entryNum);
			jsonobj5.put(App.substring("", -99), weathermap.allMap.listBarGroup.entries.get(i).entrySummary);
			// A missing entryRef is replaced by a fixed value so the key is always present in each
			// entry object.
			if(weathermap.allMap.listBarGroup.entries.get(i).entryRef == null)
				jsonobj5.put(StringDecoder.insert(375, ""), StringDecoder.insert(135, ""));
			else
				jsonobj5.put(App.substring("", -35), weathermap.allMap.listBarGroup.entries.get(i).entryRef);
			jsonobj5.put(StringDecoder.insert(-25, ""), weathermap.allMap.listBarGroup.entries.get(i).entryStr);
			jsonobj5.put(App.substring("", 4), urlEncodeOrNull(weathermap.allMap.listBarGroup.entries.get(i).entryValid));
			jsonarray2.put(i, jsonobj5);
		}

		jsonobj1.put(StringDecoder.insert(-42, ""), App.substring("", 29));
		jsonobj1.put(App.substring("", 2279), weathermap.allMap.listBarGroup.groupName);
		jsonobj1.put(App.substring("", 4), jsonarray2);
		// Second pass over areas: each areaValue becomes a key on the area section object with the
		// raw, unencoded mapValue as its value. A repeated areaValue overwrites the earlier one,
		// since JSONObject keeps one value per name.
		if(weathermap.areas != null)
		{
			int size = weathermap.areas.size();
			for(int i = 0; i < size; i++)
			{
				WeatherMap.Area area = weathermap.areas.get(i);
				// These keys are added after jsonobj already holds its area array, so they sit
				// beside that array in the same object.
				jsonobj.put(area.areaValue, area.mapValue);
			}

		}
		jsonobj2.put(App.substring("", -57), App.substring("", 1045));
		jsonobj2.put(App.substring("", -35), weathermap.flagInfo.elementName);
		jsonarray.put(jsonobj);
		jsonarray.put(jsonobj1);
		jsonarray.put(jsonobj2);
		channelpayload.put(App.substring("", 6), StringDecoder.insert(5, ""));
		channelpayload.put(App.substring("", -101), StringDecoder.insert(559, ""));
		channelpayload.put(StringDecoder.insert(65, ""), weathermap.mapInfo.actionLabel);
		// String.replace swaps every literal occurrence of TextReplacement.target for
		// TextReplacement.replacement, with no regular-expression handling; domain and domainName
		// must be non-null.
		channelpayload.put(StringDecoder.insert(4, ""), weathermap.domain.domainName.replace(TextReplacement.target, TextReplacement.replacement));
		channelpayload.put(StringDecoder.insert(4, ""), jsonobj);
		channelpayload.put(App.substring("", 3), jsonarray);
		return channelpayload;
	}

	/**
	 * Callers pass icon fields. An empty string maps to one fixed value, while null and every
	 * non-empty string keep the default built on the first line, so the result is never null as
	 * long as those built values are non-null.
	 */
	private static String mapEmptyValue(String s)
	{
		String s1 = App.substring("", 2695);
		if(s != null)
		{
			if(s.equals(""))
				s1 = App.substring("", 6);
			else
			if(s.equals(""))
				s1 = StringDecoder.insert(18, "");
		}
		return s1;
	}

	/**
	 * Builds a single news item payload of type 2 with a details section, a neighbour section, a
	 * navigation section and an icon section, collecting image sources into imageUrls as it goes.
	 * The channelId is read from StateStore, which is why a Context is needed.
	 */
	private static ChannelPayload buildSubmitJson(NewsItem newsitem, Context context)
		throws JSONException
	{
		ChannelPayload channelpayload = new ChannelPayload();
		channelpayload.type = 2;
		JSONArray jsonarray = new JSONArray();
		JSONObject jsonobj = new JSONObject();
		JSONObject jsonobj1 = new JSONObject();
		JSONObject jsonobj2 = new JSONObject();
		JSONObject jsonobj3 = new JSONObject();
		JSONObject jsonobj4 = new JSONObject();
		JSONObject jsonobj5 = new JSONObject();
		JSONObject jsonobj6 = new JSONObject();
		JSONArray jsonarray1 = new JSONArray();
		JSONObject jsonobj7 = new JSONObject();
		JSONObject jsonobj8 = new JSONObject();
		// details and details.movieButton must be non-null; of the three movie fields only the ref
		// is URL-encoded.
		jsonobj1.put(App.substring("", 6), newsitem.details.movieButton.size);
		jsonobj1.put(StringDecoder.insert(6, ""), newsitem.details.movieButton.time);
		jsonobj1.put(App.substring("", 945), urlEncodeOrNull(newsitem.details.movieButton.ref));
		// The list is created before any image source is seen so addImageUrl always has a target;
		// it is set back to null at the end when nothing usable was added.
		channelpayload.imageUrls = new ArrayList<>();
		// The twitter button is optional: a missing button stores an empty string, a present one
		// stores its url after encoding and decodeField.
		if(newsitem.details.twitterButton != null)
			jsonobj2.put(App.substring("", 4), decodeField(urlEncodeOrNull(newsitem.details.twitterButton.url)));
		else
			jsonobj2.put(App.substring("", 84), "");
		// The facebook button follows the same rule as the twitter button: empty string when
		// absent, encoded and decoded url when present.
		if(newsitem.details.facebookButton != null)
			jsonobj3.put(StringDecoder.insert(6, ""), decodeField(urlEncodeOrNull(newsitem.details.facebookButton.url)));
		else
			jsonobj3.put(StringDecoder.insert(145, ""), "");
		// details.link is required because its source feeds both the details section and
		// imageUrls; without it the method throws before the section is written.
		ImageElement mainImage = newsitem.details.link;
		if(mainImage == null)
			throw new JSONException(StringDecoder.insert(3, ""));
		String source = mainImage.source;
		jsonobj.put(StringDecoder.insert(2451, ""), App.substring("", 4));
		// The type must be non-empty; mapCodeToName then converts it, and an unknown code falls
		// back to that method's default value.
		if(newsitem.details.type == null || newsitem.details.type.length() <= 0)
			throw new JSONException(StringDecoder.insert(166, ""));
		jsonobj.put(App.substring("", 4), mapCodeToName(newsitem.details.type));
		jsonobj.put(App.substring("", 134), jsonobj1);
		jsonobj.put(App.substring("", 96), newsitem.details.detailsSummary.text);
		// A null source is stored as an empty string; an empty source is stored as is but not
		// added to imageUrls, so only non-empty sources are collected.
		if(source != null)
		{
			jsonobj.put(StringDecoder.insert(3, ""), source);
			if(!source.isEmpty())
				ChannelPayload.addImageUrl(channelpayload.imageUrls, source);
		} else
		{
			jsonobj.put(StringDecoder.insert(-92, ""), "");
		}
		// date, note and detailsSummary are read without checks and must be non-null, while
		// comment below is optional and falls back to an empty string.
		jsonobj.put(App.substring("", 15), newsitem.details.date.text);
		jsonobj.put(StringDecoder.insert(1305, ""), newsitem.details.note.text);
		jsonobj.put(StringDecoder.insert(-120, ""), jsonobj2);
		jsonobj.put(StringDecoder.insert(57, ""), jsonobj3);
		if(newsitem.details.comment != null)
			jsonobj.put(App.substring("", 14), newsitem.details.comment.text);
		else
			jsonobj.put(App.substring("", 141), "");
		// Integer.valueOf on label throws NumberFormatException for non-numeric labels, which
		// parseResponse wraps. Only labels 1 and 2 get the neighbour section built from prev and
		// next.
		if(Integer.valueOf(newsitem.label).intValue() == 1 || Integer.valueOf(newsitem.label).intValue() == 2)
		{
			jsonobj5.put(StringDecoder.insert(9, ""), StringDecoder.insert(5, ""));
			String s = null;
			// When prev is missing, jsonobj5 keeps only its first fixed key but is still appended,
			// so the neighbour array holds two entries in this branch whether or not prev and next
			// exist.
			if(newsitem.prev != null)
			{
				ImageElement prevImage = newsitem.prev.link;
				if(prevImage != null)
					s = prevImage.source;
				// When prev exists its summary must be non-null; prev.link may be null, and then
				// the image source is stored as an empty string and nothing is added to imageUrls.
				jsonobj5.put(App.substring("", 67), newsitem.prev.displayTime);
				jsonobj5.put(App.substring("", 45), newsitem.prev.id);
				jsonobj5.put(StringDecoder.insert(13, ""), mapEmptyValue(newsitem.prev.icon));
				jsonobj5.put(StringDecoder.insert(74, ""), urlEncodeOrNull(newsitem.prev.ref));
				jsonobj5.put(App.substring("", 235), newsitem.prev.summary.text);
				if(s != null)
				{
					jsonobj5.put(StringDecoder.insert(513, ""), s);
					if(!s.isEmpty())
						ChannelPayload.addImageUrl(channelpayload.imageUrls, s);
				} else
				{
					jsonobj5.put(StringDecoder.insert(495, ""), "");
				}
			}
			jsonarray1.put(jsonobj5);
			jsonobj6.put(StringDecoder.insert(4, ""), App.substring("", 5));
			String s1 = null;
			// Same shape as the prev block, with next.date and an encoded next.type placed where
			// prev uses id and ref; next.summary must likewise be non-null.
			if(newsitem.next != null)
			{
				ImageElement nextImage = newsitem.next.link;
				if(nextImage != null)
					s1 = nextImage.source;
				jsonobj6.put(StringDecoder.insert(189, ""), newsitem.next.displayTime);
				jsonobj6.put(App.substring("", -24), newsitem.next.date);
				jsonobj6.put(App.substring("", 81), mapEmptyValue(newsitem.next.icon));
				jsonobj6.put(StringDecoder.insert(52, ""), urlEncodeOrNull(newsitem.next.type));
				jsonobj6.put(App.substring("", 2805), newsitem.next.summary.text);
				if(s1 != null)
				{
					jsonobj6.put(App.substring("", 27), s1);
					if(!s1.isEmpty())
						ChannelPayload.addImageUrl(channelpayload.imageUrls, s1);
				} else
				{
					jsonobj6.put(StringDecoder.insert(64, ""), "");
				}
			}
			jsonarray1.put(jsonobj6);
			if(jsonarray1.length() > 0)
			{
				jsonobj4.put(StringDecoder.insert(4, ""), App.substring("", 1377));
				jsonobj4.put(App.substring("", -46), jsonarray1);
			}
		}
		jsonobj7.put(App.substring("", 28), App.substring("", 216));
		// prevButton itself must be non-null; its url is added, encoded, only when non-empty, so
		// an empty url leaves the key out.
		if(newsitem.prevButton.url != null && newsitem.prevButton.url.length() > 0)
			jsonobj7.put(StringDecoder.insert(16, ""), urlEncodeOrNull(newsitem.prevButton.url));
		// Labels 3 and 4 add one fixed entry to the navigation object, labels 5 and 6 add another,
		// and every other label adds neither; each comparison parses label again.
		if(Integer.valueOf(newsitem.label).intValue() != 3 && Integer.valueOf(newsitem.label).intValue() != 4)
		{
			if(Integer.valueOf(newsitem.label).intValue() == 5 || Integer.valueOf(newsitem.label).intValue() == 6)
				jsonobj7.put(StringDecoder.insert(539, ""), App.substring("", 6));
		} else
		{
			jsonobj7.put(App.substring("", 2397), StringDecoder.insert(759, ""));
		}
		// icons must be non-null; its value goes into the last section unchanged.
		jsonobj8.put(App.substring("", 3), StringDecoder.insert(3, ""));
		jsonobj8.put(StringDecoder.insert(120, ""), newsitem.icons.value);
		jsonarray.put(jsonobj);
		// For labels other than 1 and 2 nothing is put into jsonobj4, and it is still appended
		// here as an empty object, so the section count stays four.
		jsonarray.put(jsonobj4);
		jsonarray.put(jsonobj7);
		jsonarray.put(jsonobj8);
		if(!newsitem.label.equals("") && !newsitem.label.equals("") && !newsitem.label.equals(""))
		{
			if(!newsitem.label.equals("") && !newsitem.label.equals("") && !newsitem.label.equals(""))
				throw new JSONException(App.substring("", 35));
			channelpayload.put(StringDecoder.insert(3, ""), StringDecoder.insert(-82, ""));
			// This branch takes the second channel id from StateStore; the other branch takes the
			// first.
			channelpayload.channelId = StateStore.getInstance(context).getSecondChannelId();
		} else
		{
			channelpayload.put(StringDecoder.insert(-56, ""), StringDecoder.insert(20, ""));
			channelpayload.channelId = StateStore.getInstance(context).getFirstChannelId();
		}
		channelpayload.put(App.substring("", 1785), StringDecoder.insert(4, ""));
		channelpayload.put(StringDecoder.insert(67, ""), newsitem.label);
		channelpayload.put(App.substring("", -67), jsonarray);
		// ChannelPayload.hasImageUrls decides whether the collected list is kept; otherwise the
		// payload carries null instead of the list.
		if(!ChannelPayload.hasImageUrls(channelpayload.imageUrls))
			channelpayload.imageUrls = null;
		return channelpayload;
	}

	/**
	 * Builds a three-section payload from an OrderRequest: the constellation list, the self entry
	 * section and the profile section, followed by the header's action label on the payload.
	 */
	private static ChannelPayload buildOrderJson(OrderRequest orderrequest)
		throws JSONException
	{
		ChannelPayload channelpayload = new ChannelPayload();
		channelpayload.type = 0;
		channelpayload.channelId = -1;
		JSONArray jsonarray = new JSONArray();
		JSONObject jsonobj = new JSONObject();
		JSONArray jsonarray1 = new JSONArray();
		JSONObject jsonobj1 = new JSONObject();
		JSONObject jsonobj2 = new JSONObject();
		for(int i = 0; i < orderrequest.constellations.size(); i++)
		{
			JSONObject jsonobj3 = new JSONObject();
			// The constellation whose name equals selfEntry.key gets one extra marker entry; name
			// must be non-null, or equals throws NullPointerException.
			if(orderrequest.constellations.get(i).name.equals(orderrequest.selfEntry.key))
				jsonobj3.put(StringDecoder.insert(-51, ""), StringDecoder.insert(41, ""));
			jsonobj3.put(StringDecoder.insert(158, ""), orderrequest.constellations.get(i).name);
			jsonobj3.put(StringDecoder.insert(-8, ""), orderrequest.constellations.get(i).value);
			// Same rule as in buildCardListJson: each value must be non-empty and parse to 1 to
			// 12, otherwise the build throws and the payload is discarded.
			if(orderrequest.constellations.get(i).value == null || orderrequest.constellations.get(i).value.isEmpty())
				throw new JSONException(StringDecoder.insert(1121, ""));
			int j = Integer.parseInt(orderrequest.constellations.get(i).value);
			if(j < 1 || 12 < j)
				throw new JSONException(StringDecoder.insert(47, ""));
			jsonarray1.put(i, jsonobj3);
		}

		jsonobj.put(StringDecoder.insert(5, ""), StringDecoder.insert(1935, ""));
		jsonobj.put(App.substring("", 213), jsonarray1);
		// selfEntry.type is written into both the list section and the self section, so both carry
		// the same value.
		jsonobj.put(App.substring("", 5), orderrequest.selfEntry.type);
		jsonobj1.put(App.substring("", 134), App.substring("", 71));
		jsonobj1.put(App.substring("", 1325), orderrequest.selfEntry.key);
		jsonobj1.put(App.substring("", 11), orderrequest.selfEntry.type);
		jsonobj2.put(App.substring("", -20), App.substring("", -20));
		jsonobj2.put(App.substring("", -5), orderrequest.profile.mapped);
		jsonarray.put(jsonobj);
		jsonarray.put(jsonobj1);
		jsonarray.put(jsonobj2);
		channelpayload.put(App.substring("", 24), StringDecoder.insert(42, ""));
		channelpayload.put(App.substring("", 185), StringDecoder.insert(102, ""));
		channelpayload.put(App.substring("", 93), orderrequest.header.actionLabel);
		channelpayload.put(App.substring("", 5), jsonarray);
		return channelpayload;
	}

	/**
	 * Uses the one-argument URLEncoder.encode, which applies the platform default charset, turns
	 * spaces into '+' and writes other characters outside letters, digits and ".-*_" as %XX; for
	 * example "a b&c" becomes "a+b%26c". Null input returns null, and a DecodeException also
	 * yields null.
	 */
	private static String urlEncodeOrNull(String s)
	{
		if(s != null)
		{
			try
			{
				s = URLEncoder.encode(s);
			}
			catch(DecodeException decodeexception)
			{
				s = null;
			}
		}
		return s;
	}

	/**
	 * Builds the version 2 news feed payload, type 3 with the second channel id, from a
	 * NewsFeedParser. It emits three tabs: a hot news tab combining flash and latest cards with
	 * the pickup list, the telop list and update info; a back number tab of list bars; and a
	 * sports result tab. Along the way it fills imageUrls and four session request lists.
	 */
	private static ChannelPayload buildSyncJson(NewsFeedParser newsfeedparser, Context context)
		throws JSONException
	{
		ChannelPayload channelpayload = new ChannelPayload();
		channelpayload.type = 3;
		channelpayload.channelId = StateStore.getInstance(context).getSecondChannelId();
		channelpayload.imageUrls = new ArrayList<>();
		JSONArray jsonarray = new JSONArray();
		JSONObject jsonobj = new JSONObject();
		JSONObject jsonobj1 = new JSONObject();
		JSONObject jsonobj2 = new JSONObject();
		JSONArray jsonarray1 = new JSONArray();
		JSONArray jsonarray2 = new JSONArray();
		JSONArray jsonarray3 = new JSONArray();
		JSONArray jsonarray4 = new JSONArray();
		JSONArray jsonarray5 = new JSONArray();
		JSONObject jsonobj3 = new JSONObject();
		JSONObject jsonobj4 = new JSONObject();
		JSONArray jsonarray6 = new JSONArray();
		JSONArray jsonarray7 = new JSONArray();
		JSONObject jsonobj5 = new JSONObject();
		JSONArray jsonarray8 = new JSONArray();
		JSONObject jsonobj6 = new JSONObject();
		// jsonobj6 holds the update info and is appended to several arrays below; org.json stores
		// the same instance each time, so a later change to it would show in every place it
		// appears.
		jsonobj6.put(App.substring("", 1521), App.substring("", 184));
		jsonobj6.put(App.substring("", 3), newsfeedparser.updateInfo.text);
		// pairs collects one SessionRequest for each flash and latest item that has both needed
		// fields; blockPairs, anoPairs and allPairs are created further down for the pickup and
		// telop lists.
		channelpayload.pairs = new LinkedList<>();
		for(int i = 0; i < newsfeedparser.hotNewsTab.flashNewsList.size(); i++)
		{
			// Null list slots are skipped, but a non-null item whose item.movieButton is missing
			// aborts the whole payload.
			if(newsfeedparser.hotNewsTab.flashNewsList.get(i) == null)
				continue;
			JSONObject jsonobj9 = new JSONObject();
			JSONObject jsonobj10 = new JSONObject();
			ImageElement articleImage = newsfeedparser.hotNewsTab.flashNewsList.get(i).item.movieButton;
			if(articleImage == null)
				throw new JSONException(StringDecoder.insert(1961, ""));
			String source = articleImage.source;
			// The variable named title is read from item.date and url from item.title;
			// SessionRequest receives them as (url, title), and a pair is added only when both are
			// non-null.
			String title = newsfeedparser.hotNewsTab.flashNewsList.get(i).item.date;
			String url = newsfeedparser.hotNewsTab.flashNewsList.get(i).item.title;
			if(title != null && url != null)
			{
				ChannelSession.SessionRequest sessionrequest = new ChannelSession.SessionRequest(url, title);
				ChannelPayload.addPair(channelpayload.pairs, sessionrequest);
			}
			jsonobj9.put(StringDecoder.insert(4, ""), StringDecoder.insert(3, ""));
			jsonobj9.put(App.substring("", 84), newsfeedparser.hotNewsTab.flashNewsList.get(i).date);
			jsonobj9.put(StringDecoder.insert(165, ""), title);
			jsonobj9.put(App.substring("", 6), newsfeedparser.hotNewsTab.flashNewsList.get(i).item.category);
			jsonobj9.put(StringDecoder.insert(6, ""), newsfeedparser.hotNewsTab.flashNewsList.get(i).item.displayTime);
			// The url key is left out when url is null or empty instead of being stored as an
			// empty value.
			if(url != null && url.length() > 0)
				jsonobj9.put(StringDecoder.insert(97, ""), urlEncodeOrNull(url));
			if(source != null)
			{
				jsonobj9.put(App.substring("", 4), source);
				if(!source.isEmpty())
					ChannelPayload.addImageUrl(channelpayload.imageUrls, source);
			} else
			{
				jsonobj9.put(StringDecoder.insert(158, ""), "");
			}
			jsonobj9.put(StringDecoder.insert(621, ""), newsfeedparser.hotNewsTab.flashNewsList.get(i).item.icon);
			// A null summary text aborts the build. The check comes after the pair and the image
			// url were added, which does no harm because a thrown build discards the whole
			// payload.
			if(newsfeedparser.hotNewsTab.flashNewsList.get(i).item.summary.text == null)
				throw new JSONException(App.substring("", 139));
			jsonobj9.put(App.substring("", 1305), newsfeedparser.hotNewsTab.flashNewsList.get(i).item.summary.text);
			// The nested object takes ref, size and time from the flash entry's own movieButton,
			// not the item's, and that button must be non-null.
			jsonobj10.put(App.substring("", -10), urlEncodeOrNull(newsfeedparser.hotNewsTab.flashNewsList.get(i).movieButton.ref));
			jsonobj10.put(StringDecoder.insert(507, ""), newsfeedparser.hotNewsTab.flashNewsList.get(i).movieButton.size);
			jsonobj10.put(StringDecoder.insert(5, ""), newsfeedparser.hotNewsTab.flashNewsList.get(i).movieButton.time);
			jsonobj9.put(App.substring("", 5), jsonobj10);
			// Flash cards collect in jsonarray4 and latest cards in jsonarray5 so they can be
			// merged later in that order.
			jsonarray4.put(jsonobj9);
		}

		for(int i = 0; i < newsfeedparser.hotNewsTab.latestNewsList.size(); i++)
		{
			if(newsfeedparser.hotNewsTab.latestNewsList.get(i) == null)
				continue;
			JSONObject jsonobj9 = new JSONObject();
			JSONObject jsonobj10 = new JSONObject();
			ImageElement cardImage = newsfeedparser.hotNewsTab.latestNewsList.get(i).newsItem.movieButton;
			if(cardImage == null)
				throw new JSONException(StringDecoder.insert(-41, ""));
			String source = cardImage.source;
			// For latest items the pair uses newsItem.ref as url and newsItem.date as the second
			// value, and is added only when both are non-null.
			String s = newsfeedparser.hotNewsTab.latestNewsList.get(i).newsItem.date;
			String url = newsfeedparser.hotNewsTab.latestNewsList.get(i).newsItem.ref;
			if(s != null && url != null)
			{
				ChannelSession.SessionRequest sessionrequest = new ChannelSession.SessionRequest(url, s);
				ChannelPayload.addPair(channelpayload.pairs, sessionrequest);
			}
			jsonobj9.put(App.substring("", 6), App.substring("", 5));
			jsonobj9.put(StringDecoder.insert(53, ""), newsfeedparser.hotNewsTab.latestNewsList.get(i).title);
			jsonobj9.put(App.substring("", 3), s);
			jsonobj9.put(App.substring("", 112), newsfeedparser.hotNewsTab.latestNewsList.get(i).newsItem.category);
			jsonobj9.put(StringDecoder.insert(-15, ""), newsfeedparser.hotNewsTab.latestNewsList.get(i).newsItem.displayTime);
			if(url != null && url.length() > 0)
				jsonobj9.put(App.substring("", 205), urlEncodeOrNull(url));
			if(source != null)
			{
				jsonobj9.put(App.substring("", 1247), source);
				if(!source.isEmpty())
					ChannelPayload.addImageUrl(channelpayload.imageUrls, source);
			} else
			{
				jsonobj9.put(StringDecoder.insert(5, ""), "");
			}
			jsonobj9.put(StringDecoder.insert(176, ""), newsfeedparser.hotNewsTab.latestNewsList.get(i).newsItem.icon);
			if(newsfeedparser.hotNewsTab.latestNewsList.get(i).newsItem.summary.text == null)
				throw new JSONException(App.substring("", 4));
			jsonobj9.put(App.substring("", -34), newsfeedparser.hotNewsTab.latestNewsList.get(i).newsItem.summary.text);
			jsonobj10.put(StringDecoder.insert(5, ""), urlEncodeOrNull(newsfeedparser.hotNewsTab.latestNewsList.get(i).movieButton.ref));
			jsonobj10.put(App.substring("", -43), newsfeedparser.hotNewsTab.latestNewsList.get(i).movieButton.time);
			jsonobj10.put(StringDecoder.insert(3, ""), newsfeedparser.hotNewsTab.latestNewsList.get(i).movieButton.size);
			jsonobj9.put(App.substring("", 159), jsonobj10);
			jsonarray5.put(jsonobj9);
		}

		channelpayload.blockPairs = new LinkedList<>();
		channelpayload.anoPairs = new LinkedList<>();
		channelpayload.allPairs = new LinkedList<>();
		// Pickup entries go into blockPairs and allPairs, telop entries into anoPairs and
		// allPairs, so allPairs lists every pickup pair before every telop pair.
		for(int i = 0; i < newsfeedparser.hotNewsTab.newsPickup.newsEntries.size(); i++)
		{
			JSONObject jsonobj9 = new JSONObject();
			String title = newsfeedparser.hotNewsTab.newsPickup.newsEntries.get(i).date;
			String url = newsfeedparser.hotNewsTab.newsPickup.newsEntries.get(i).title;
			if(title != null && url != null)
			{
				ChannelSession.SessionRequest sessionrequest = new ChannelSession.SessionRequest(url, title);
				ChannelPayload.addPair(channelpayload.blockPairs, sessionrequest);
				ChannelPayload.addPair(channelpayload.allPairs, sessionrequest);
			}
			jsonobj9.put(App.substring("", 1395), title);
			jsonobj9.put(StringDecoder.insert(671, ""), newsfeedparser.hotNewsTab.newsPickup.newsEntries.get(i).displayTime);
			jsonobj9.put(StringDecoder.insert(121, ""), mapEmptyValue(newsfeedparser.hotNewsTab.newsPickup.newsEntries.get(i).icon));
			jsonobj9.put(StringDecoder.insert(8, ""), mapCodeToName(newsfeedparser.hotNewsTab.newsPickup.newsEntries.get(i).category));
			jsonobj9.put(StringDecoder.insert(2067, ""), urlEncodeOrNull(newsfeedparser.hotNewsTab.newsPickup.newsEntries.get(i).title));
			// The image is optional here: with no movieButton neither image key is written, unlike
			// the flash and latest lists, which throw.
			ImageElement rowImage = newsfeedparser.hotNewsTab.newsPickup.newsEntries.get(i).movieButton;
			if(rowImage != null)
			{
				String source = rowImage.source;
				if(source != null)
				{
					jsonobj9.put(StringDecoder.insert(459, ""), source);
					if(!source.isEmpty())
						ChannelPayload.addImageUrl(channelpayload.imageUrls, source);
				} else
				{
					jsonobj9.put(App.substring("", 729), "");
				}
			}
			// summary is optional for pickup entries and falls back to an empty string, whereas
			// the telop loop reads summary.text with no check.
			if(newsfeedparser.hotNewsTab.newsPickup.newsEntries.get(i).summary != null)
				jsonobj9.put(App.substring("", 3), newsfeedparser.hotNewsTab.newsPickup.newsEntries.get(i).summary.text);
			else
				jsonobj9.put(StringDecoder.insert(2303, ""), "");
			jsonarray2.put(i, jsonobj9);
		}

		jsonobj1.put(StringDecoder.insert(46, ""), App.substring("", 4));
		jsonobj1.put(App.substring("", -11), jsonarray2);
		for(int i = 0; i < newsfeedparser.hotNewsTab.telopNews.newsEntries.size(); i++)
		{
			JSONObject jsonobj11 = new JSONObject();
			String title = newsfeedparser.hotNewsTab.telopNews.newsEntries.get(i).date;
			String url = newsfeedparser.hotNewsTab.telopNews.newsEntries.get(i).title;
			if(title != null && url != null)
			{
				ChannelSession.SessionRequest sessionrequest = new ChannelSession.SessionRequest(url, title);
				ChannelPayload.addPair(channelpayload.anoPairs, sessionrequest);
				ChannelPayload.addPair(channelpayload.allPairs, sessionrequest);
			}
			jsonobj11.put(App.substring("", 14), title);
			jsonobj11.put(StringDecoder.insert(6, ""), newsfeedparser.hotNewsTab.telopNews.newsEntries.get(i).displayTime);
			jsonobj11.put(StringDecoder.insert(5, ""), mapEmptyValue(newsfeedparser.hotNewsTab.telopNews.newsEntries.get(i).icon));
			jsonobj11.put(StringDecoder.insert(170, ""), mapCodeToName(newsfeedparser.hotNewsTab.telopNews.newsEntries.get(i).category));
			jsonobj11.put(App.substring("", 22), urlEncodeOrNull(newsfeedparser.hotNewsTab.telopNews.newsEntries.get(i).title));
			jsonobj11.put(StringDecoder.insert(-31, ""), newsfeedparser.hotNewsTab.telopNews.newsEntries.get(i).summary.text);
			jsonarray3.put(i, jsonobj11);
		}

		jsonobj2.put(App.substring("", 5), StringDecoder.insert(4, ""));
		jsonobj2.put(App.substring("", -11), jsonarray3);
		// Copying flash cards and then latest cards keeps that order at the front of the hot news
		// array, followed by the pickup section, the telop section and the update info object.
		for(int i = 0; i < jsonarray4.length(); i++)
			jsonarray1.put(jsonarray4.get(i));

		for(int i = 0; i < jsonarray5.length(); i++)
			jsonarray1.put(jsonarray5.get(i));

		jsonarray1.put(jsonobj1);
		jsonarray1.put(jsonobj2);
		jsonarray1.put(jsonobj6);
		jsonobj.put(App.substring("", 765), StringDecoder.insert(40, ""));
		jsonobj.put(App.substring("", 4), StringDecoder.insert(5, ""));
		jsonobj.put(App.substring("", -11), jsonarray1);
		// Each past news item contributes its text and encoded url at its own index in jsonarray7.
		for(int i = 0; i < newsfeedparser.backnumberTab.pastNews.listBar.items.size(); i++)
		{
			JSONObject jsonobj16 = new JSONObject();
			jsonobj16.put(App.substring("", 3), newsfeedparser.backnumberTab.pastNews.listBar.items.get(i).text);
			jsonobj16.put(App.substring("", 69), urlEncodeOrNull(newsfeedparser.backnumberTab.pastNews.listBar.items.get(i).url));
			jsonarray7.put(i, jsonobj16);
		}

		// jsonobj16 is one fixed object appended after the past news items; the same instance is
		// appended again at the end of every sports category list.
		JSONObject jsonobj16 = new JSONObject();
		jsonobj16.put(App.substring("", 70), StringDecoder.insert(2915, ""));
		jsonarray7.put(jsonobj16);
		jsonarray7.put(jsonobj6);
		jsonobj4.put(StringDecoder.insert(3245, ""), App.substring("", 54));
		jsonobj4.put(App.substring("", 13), newsfeedparser.backnumberTab.pastNews.listBar.title);
		jsonobj4.put(StringDecoder.insert(5, ""), jsonarray7);
		for(int i = 0; i < newsfeedparser.backnumberTab.listBars.size(); i++)
		{
			JSONObject jsonobj21 = new JSONObject();
			JSONArray jsonarray14 = new JSONArray();
			for(int i1 = 0; i1 < newsfeedparser.backnumberTab.listBars.get(i).items.size(); i1++)
			{
				JSONObject jsonobj22 = new JSONObject();
				jsonobj22.put(App.substring("", 120), newsfeedparser.backnumberTab.listBars.get(i).items.get(i1).text);
				// An item whose text equals one particular built value embeds the whole past news
				// section (jsonobj4) in place of a url; text must be non-null or equals throws.
				if(!newsfeedparser.backnumberTab.listBars.get(i).items.get(i1).text.equals(App.substring("", 18)))
					jsonobj22.put(App.substring("", -12), urlEncodeOrNull(newsfeedparser.backnumberTab.listBars.get(i).items.get(i1).url));
				else
					jsonobj22.put(StringDecoder.insert(-11, ""), jsonobj4);
				jsonarray14.put(i1, jsonobj22);
			}

			jsonobj21.put(App.substring("", 2597), StringDecoder.insert(38, ""));
			jsonobj21.put(StringDecoder.insert(1, ""), newsfeedparser.backnumberTab.listBars.get(i).title);
			jsonobj21.put(StringDecoder.insert(109, ""), jsonarray14);
			jsonarray6.put(i, jsonobj21);
		}

		// The shared update info object closes the back number list, after all list bar objects.
		jsonarray6.put(jsonobj6);
		jsonobj3.put(App.substring("", 36), StringDecoder.insert(5, ""));
		jsonobj3.put(StringDecoder.insert(6, ""), StringDecoder.insert(54, ""));
		jsonobj3.put(StringDecoder.insert(-36, ""), jsonarray6);
		for(int i = 0; i < newsfeedparser.sportsResultTab.sportsLists.size(); i++)
		{
			JSONObject jsonobj24 = new JSONObject();
			JSONArray jsonarray15 = new JSONArray();
			// Three nested levels (lists, categories, items); each item is cast to SportsItem, so
			// an element of another type throws ClassCastException and aborts the payload.
			for(int i1 = 0; i1 < newsfeedparser.sportsResultTab.sportsLists.get(i).categories.size(); i1++)
			{
				JSONObject jsonobj25 = new JSONObject();
				JSONArray jsonarray16 = new JSONArray();
				for(int i2 = 0; i2 < newsfeedparser.sportsResultTab.sportsLists.get(i).categories.get(i1).items.size(); i2++)
				{
					JSONObject jsonobj26 = new JSONObject();
					jsonobj26.put(StringDecoder.insert(1175, ""), ((NewsFeedParser.SportsResultTab.SportsList.SportsCategory.SportsItem)newsfeedparser.sportsResultTab.sportsLists.get(i).categories.get(i1).items.get(i2)).text);
					// A null refText is replaced by a fixed value so the key is always present in
					// each item.
					if(((NewsFeedParser.SportsResultTab.SportsList.SportsCategory.SportsItem)newsfeedparser.sportsResultTab.sportsLists.get(i).categories.get(i1).items.get(i2)).refText == null)
						jsonobj26.put(StringDecoder.insert(100, ""), StringDecoder.insert(1071, ""));
					else
						jsonobj26.put(App.substring("", 4), ((NewsFeedParser.SportsResultTab.SportsList.SportsCategory.SportsItem)newsfeedparser.sportsResultTab.sportsLists.get(i).categories.get(i1).items.get(i2)).refText);
					jsonobj26.put(App.substring("", 211), urlEncodeOrNull(((NewsFeedParser.SportsResultTab.SportsList.SportsCategory.SportsItem)newsfeedparser.sportsResultTab.sportsLists.get(i).categories.get(i1).items.get(i2)).validText));
					jsonarray16.put(i2, jsonobj26);
				}

				// categoryName is optional: when null the key is simply not written.
				if(newsfeedparser.sportsResultTab.sportsLists.get(i).categories.get(i1).categoryName != null)
					jsonobj25.put(StringDecoder.insert(945, ""), newsfeedparser.sportsResultTab.sportsLists.get(i).categories.get(i1).categoryName);
				jsonobj25.put(StringDecoder.insert(-14, ""), jsonarray16);
				jsonarray15.put(i1, jsonobj25);
			}

			// Each category array ends with the shared fixed object and the update info object,
			// after the per-category entries.
			jsonarray15.put(jsonobj16);
			jsonarray15.put(jsonobj6);
			jsonobj24.put(StringDecoder.insert(-12, ""), StringDecoder.insert(4, ""));
			jsonobj24.put(App.substring("", -77), newsfeedparser.sportsResultTab.sportsLists.get(i).title);
			// updateInfo is optional per sports list; when missing, its key is left out.
			if(newsfeedparser.sportsResultTab.sportsLists.get(i).updateInfo != null)
				jsonobj24.put(App.substring("", 75), newsfeedparser.sportsResultTab.sportsLists.get(i).updateInfo.updateText);
			JSONObject jsonobj27 = new JSONObject();
			jsonobj27.put(StringDecoder.insert(-78, ""), jsonarray15);
			jsonobj24.put(StringDecoder.insert(69, ""), jsonobj27);
			jsonarray8.put(i, jsonobj24);
		}

		jsonarray8.put(jsonobj6);
		jsonobj5.put(StringDecoder.insert(1505, ""), StringDecoder.insert(3, ""));
		jsonobj5.put(App.substring("", 97), App.substring("", 741));
		jsonobj5.put(App.substring("", 13), jsonarray8);
		jsonarray.put(jsonobj);
		jsonarray.put(jsonobj3);
		jsonarray.put(jsonobj5);
		channelpayload.put(StringDecoder.insert(101, ""), App.substring("", 49));
		channelpayload.put(App.substring("", 6), StringDecoder.insert(124, ""));
		channelpayload.put(App.substring("", 4), jsonarray);
		// As in the other news builders, the image list is replaced by null when
		// ChannelPayload.hasImageUrls reports none.
		if(!ChannelPayload.hasImageUrls(channelpayload.imageUrls))
			channelpayload.imageUrls = null;
		return channelpayload;
	}

	// Values carrying the encoded prefix are decoded with the key; null becomes "".
	private static String decodeField(String s)
	{
		// A value without the prefix is returned unchanged. With a prefix P, "Pxyz" becomes
		// concatToString(decodeKey, "xyz"). A DecodeException from stripping or combining yields
		// null, so a caller can get null even for non-null input.
		try
		{
			if(s == null)
			{
				s = "";
			} else
			if(s.startsWith(encodedPrefix))
			{
				String s1 = ChannelUtils.stripPrefix(s, encodedPrefix);
				s = ChannelUtils.concatToString(decodeKey, s1);
			}
		}
		catch(DecodeException decodeexception)
		{
			s = null;
		}
		return s;
	}

	/**
	 * Requires a parser at the start of the document (event 0, START_DOCUMENT). nextTag skips
	 * whitespace and must land on a start tag (2, START_TAG); otherwise the method returns null.
	 * An unmatched root element name also returns null.
	 */
	public static ChannelPayload parseResponse(XmlPullParser xmlpullparser, Context context)
		throws XmlPullParserException, IOException, JSONException
	{
		// A null parser is rejected before any read, with IllegalArgumentException rather than a
		// JSON or XML exception.
		if(xmlpullparser == null)
			throw new IllegalArgumentException();
		ChannelPayload channelpayload = null;
		if(xmlpullparser.getEventType() == 0 && xmlpullparser.nextTag() == 2)
		{
			// The root element name picks the model; names are compared in the order written and
			// the first equal one wins.
			String s = xmlpullparser.getName();
			if(s.equals(StringDecoder.insert(1003, "")))
			{
				// Each model constructor runs outside the try, so its XmlPullParserException or
				// IOException reaches the caller unchanged; only failures while building JSON are
				// rewrapped.
				AffinitySelectResponse affinityselectresponse = new AffinitySelectResponse(xmlpullparser);
				try
				{
					channelpayload = buildMenuJson(affinityselectresponse);
				}
				catch(Exception exception)
				{
					// Every branch rewraps any build failure as a JSONException with the original
					// as cause, so the real error, for example a NumberFormatException or
					// NullPointerException, stays visible in the stack trace.
					JSONException jsonexception = new JSONException(App.substring("", 5));
					jsonexception.initCause(exception);
					throw jsonexception;
				}
			} else
			if(s.equals(StringDecoder.insert(3, "")))
			{
				OrderRequest orderrequest = new OrderRequest(xmlpullparser);
				try
				{
					channelpayload = buildOrderJson(orderrequest);
				}
				catch(Exception exception1)
				{
					JSONException jsonexception1 = new JSONException(App.substring("", 5));
					jsonexception1.initCause(exception1);
					throw jsonexception1;
				}
			} else
			if(s.equals(App.substring("", 99)))
			{
				ChannelFeedParser channelfeedparser = new ChannelFeedParser(xmlpullparser);
				try
				{
					channelpayload = buildCardListJson(channelfeedparser);
				}
				catch(Exception exception2)
				{
					JSONException jsonexception2 = new JSONException(StringDecoder.insert(3, ""));
					jsonexception2.initCause(exception2);
					throw jsonexception2;
				}
			} else
			if(s.equals(StringDecoder.insert(6, "")))
			{
				FortuneXmlParser fortunexmlparser = new FortuneXmlParser(xmlpullparser);
				try
				{
					channelpayload = buildProfileJson(fortunexmlparser);
				}
				catch(Exception exception3)
				{
					JSONException jsonexception3 = new JSONException(App.substring("", 567));
					jsonexception3.initCause(exception3);
					throw jsonexception3;
				}
			} else
			if(s.equals(StringDecoder.insert(124, "")))
			{
				XmlRefElement xmlrefelement = new XmlRefElement(xmlpullparser);
				try
				{
					channelpayload = buildErrorJson(xmlrefelement);
				}
				catch(Exception exception4)
				{
					JSONException jsonexception4 = new JSONException(App.substring("", 5));
					jsonexception4.initCause(exception4);
					throw jsonexception4;
				}
			} else
			if(s.equals(App.substring("", 4)))
			{
				TarotResultParser tarotresultparser = new TarotResultParser(xmlpullparser);
				try
				{
					channelpayload = buildTermsJson(tarotresultparser);
				}
				catch(Exception exception5)
				{
					JSONException jsonexception5 = new JSONException(StringDecoder.insert(79, ""));
					jsonexception5.initCause(exception5);
					throw jsonexception5;
				}
			} else
			if(s.equals(App.substring("", 1075)))
			{
				NewsXmlParser newsxmlparser = new NewsXmlParser(xmlpullparser);
				try
				{
					channelpayload = buildUploadJson(newsxmlparser, context);
				}
				catch(Exception exception6)
				{
					JSONException jsonexception6 = new JSONException(App.substring("", 703));
					jsonexception6.initCause(exception6);
					throw jsonexception6;
				}
			} else
			if(s.equals(StringDecoder.insert(3, "")))
			{
				NewsItem newsitem = new NewsItem(xmlpullparser);
				try
				{
					channelpayload = buildSubmitJson(newsitem, context);
				}
				catch(Exception exception7)
				{
					JSONException jsonexception7 = new JSONException(App.substring("", 3));
					jsonexception7.initCause(exception7);
					throw jsonexception7;
				}
			} else
			if(s.equals(StringDecoder.insert(961, "")))
			{
				NewsFeedParser newsfeedparser = new NewsFeedParser(xmlpullparser);
				try
				{
					// Dispatch on the feed version happens inside buildByRequestType, which can
					// return null, and then parseResponse returns null too.
					channelpayload = buildByRequestType(newsfeedparser, context);
				}
				catch(Exception exception8)
				{
					JSONException jsonexception8 = new JSONException(App.substring("", 3));
					jsonexception8.initCause(exception8);
					throw jsonexception8;
				}
			} else
			if(s.equals(StringDecoder.insert(5, "")))
			{
				WeatherRecord bookmarkdata = new WeatherRecord(xmlpullparser);
				try
				{
					channelpayload = buildBookmarkJson(bookmarkdata);
				}
				catch(Exception exception9)
				{
					JSONException jsonexception9 = new JSONException(App.substring("", 3));
					jsonexception9.initCause(exception9);
					throw jsonexception9;
				}
			} else
			if(s.equals(StringDecoder.insert(169, "")))
			{
				DetailData detaildata = new DetailData(xmlpullparser);
				try
				{
					channelpayload = buildDetailJson(detaildata);
				}
				catch(Exception exception10)
				{
					JSONException jsonexception10 = new JSONException(StringDecoder.insert(118, ""));
					jsonexception10.initCause(exception10);
					throw jsonexception10;
				}
			} else
			if(s.equals(StringDecoder.insert(5, "")))
			{
				WeatherMap weathermap = new WeatherMap(xmlpullparser);
				try
				{
					channelpayload = buildFolderListJson(weathermap);
				}
				catch(Exception exception11)
				{
					JSONException jsonexception11 = new JSONException(App.substring("", 61));
					jsonexception11.initCause(exception11);
					throw jsonexception11;
				}
			} else
			if(s.equals(StringDecoder.insert(6, "")))
			{
				ServiceInfoParser serviceinfoparser = new ServiceInfoParser(xmlpullparser);
				try
				{
					channelpayload = buildAccountJson(serviceinfoparser);
				}
				catch(Exception exception12)
				{
					JSONException jsonexception12 = new JSONException(StringDecoder.insert(-16, ""));
					jsonexception12.initCause(exception12);
					throw jsonexception12;
				}
			}
		}
		return channelpayload;
	}

	/**
	 * Builds three sections, one each for past, now and future: a card object with a label from
	 * labelTable and the card type, plus the comment text. Each section array ends with the shared
	 * info object jsonobj9. A DecodeException anywhere returns null instead of a partial payload.
	 */
	private static ChannelPayload buildTermsJson(TarotResultParser tarotresultparser)
		throws JSONException
	{
		ChannelPayload channelpayload;
		try
		{
			channelpayload = new ChannelPayload();
			channelpayload.type = 0;
			channelpayload.channelId = -1;
			JSONArray jsonarray = new JSONArray();
			JSONObject jsonobj = new JSONObject();
			JSONObject jsonobj1 = new JSONObject();
			JSONObject jsonobj2 = new JSONObject();
			JSONArray jsonarray1 = new JSONArray();
			JSONObject jsonobj3 = new JSONObject();
			JSONObject jsonobj4 = new JSONObject();
			JSONObject jsonobj5 = new JSONObject();
			JSONArray jsonarray2 = new JSONArray();
			JSONObject jsonobj6 = new JSONObject();
			JSONObject jsonobj7 = new JSONObject();
			JSONObject jsonobj8 = new JSONObject();
			JSONArray jsonarray3 = new JSONArray();
			JSONObject jsonobj9 = new JSONObject();
			jsonobj9.put(App.substring("", 64), App.substring("", 48));
			jsonobj9.put(StringDecoder.insert(2709, ""), tarotresultparser.info.value);
			// cardName must be a decimal number from 0 to 21: Integer.valueOf("22") succeeds but
			// labelTable[22] throws ArrayIndexOutOfBoundsException, which parseResponse wraps.
			jsonobj2.put(App.substring("", 27), labelTable[Integer.valueOf(tarotresultparser.past.card.cardName).intValue()]);
			jsonobj2.put(App.substring("", 85), tarotresultparser.past.card.cardType);
			jsonobj1.put(StringDecoder.insert(-82, ""), App.substring("", 4));
			jsonobj1.put(App.substring("", 1887), jsonobj2);
			jsonobj1.put(StringDecoder.insert(85, ""), tarotresultparser.past.comment.text);
			jsonarray1.put(jsonobj1);
			// jsonobj9 is the same instance in all three section arrays.
			jsonarray1.put(jsonobj9);
			jsonobj5.put(App.substring("", 54), labelTable[Integer.valueOf(tarotresultparser.now.card.cardName).intValue()]);
			jsonobj5.put(App.substring("", 4), tarotresultparser.now.card.cardType);
			jsonobj4.put(StringDecoder.insert(2107, ""), StringDecoder.insert(101, ""));
			jsonobj4.put(App.substring("", 134), jsonobj5);
			jsonobj4.put(App.substring("", 3249), tarotresultparser.now.comment.text);
			jsonarray2.put(jsonobj4);
			jsonarray2.put(jsonobj9);
			jsonobj8.put(App.substring("", -26), labelTable[Integer.valueOf(tarotresultparser.future.card.cardName).intValue()]);
			jsonobj8.put(StringDecoder.insert(6, ""), tarotresultparser.future.card.cardType);
			jsonobj7.put(App.substring("", 649), StringDecoder.insert(4, ""));
			jsonobj7.put(StringDecoder.insert(625, ""), jsonobj8);
			jsonobj7.put(StringDecoder.insert(107, ""), tarotresultparser.future.comment.text);
			jsonarray3.put(jsonobj7);
			jsonarray3.put(jsonobj9);
			jsonobj.put(StringDecoder.insert(451, ""), jsonarray1);
			jsonobj3.put(App.substring("", 1209), jsonarray2);
			jsonobj6.put(App.substring("", 6), jsonarray3);
			jsonarray.put(jsonobj);
			jsonarray.put(jsonobj3);
			jsonarray.put(jsonobj6);
			channelpayload.put(StringDecoder.insert(53, ""), StringDecoder.insert(-46, ""));
			channelpayload.put(StringDecoder.insert(611, ""), App.substring("", 50));
			channelpayload.put(StringDecoder.insert(-16, ""), jsonarray);
		}
		catch(DecodeException decodeexception)
		{
			channelpayload = null;
		}
		return channelpayload;
	}

	/**
	 * Builds a news list payload from a NewsXmlParser: the item list with header label and counts,
	 * a list bar, a previous-button section and page info. pageId picks the channel and is also
	 * stored on the payload.
	 */
	private static ChannelPayload buildUploadJson(NewsXmlParser newsxmlparser, Context context)
		throws JSONException
	{
		ChannelPayload channelpayload;
		try
		{
			channelpayload = new ChannelPayload();
			channelpayload.type = 0;
			JSONArray jsonarray = new JSONArray();
			JSONObject jsonobj = new JSONObject();
			JSONArray jsonarray1 = new JSONArray();
			JSONObject jsonobj1 = new JSONObject();
			JSONArray jsonarray2 = new JSONArray();
			JSONObject jsonobj2 = new JSONObject();
			JSONObject jsonobj3 = new JSONObject();
			for(int i1 = 0; i1 < newsxmlparser.newsItems.size(); i1++)
			{
				JSONObject jsonobj4 = new JSONObject();
				jsonobj4.put(StringDecoder.insert(44, ""), newsxmlparser.newsItems.get(i1).newsId);
				// A null displayTime becomes "" so that key is always present; other null fields
				// such as an encoded null date drop their keys instead.
				String s = newsxmlparser.newsItems.get(i1).displayTime;
				if(s == null)
					s = "";
				jsonobj4.put(StringDecoder.insert(3, ""), s);
				jsonobj4.put(App.substring("", 6), mapEmptyValue(newsxmlparser.newsItems.get(i1).icon));
				jsonobj4.put(StringDecoder.insert(5, ""), mapCodeToName(newsxmlparser.newsItems.get(i1).category));
				// Here item.date is the value passed through urlEncodeOrNull; summary must be
				// non-null.
				jsonobj4.put(StringDecoder.insert(4, ""), urlEncodeOrNull(newsxmlparser.newsItems.get(i1).date));
				jsonobj4.put(StringDecoder.insert(1575, ""), newsxmlparser.newsItems.get(i1).summary.summaryText);
				jsonarray1.put(i1, jsonobj4);
			}

			jsonobj.put(StringDecoder.insert(-19, ""), App.substring("", 4));
			jsonobj.put(StringDecoder.insert(663, ""), newsxmlparser.header.label);
			jsonobj.put(StringDecoder.insert(37, ""), newsxmlparser.newsList.lineCount);
			jsonobj.put(App.substring("", 4), newsxmlparser.newsList.totalCount);
			jsonobj.put(App.substring("", 1575), jsonarray1);
			for(int i = 0; i < newsxmlparser.listBar.items.size(); i++)
			{
				JSONObject jsonobj9 = new JSONObject();
				jsonobj9.put(StringDecoder.insert(123, ""), newsxmlparser.listBar.items.get(i).itemId);
				jsonobj9.put(App.substring("", 5), urlEncodeOrNull(newsxmlparser.listBar.items.get(i).itemText));
				jsonarray2.put(i, jsonobj9);
			}

			jsonobj1.put(StringDecoder.insert(-19, ""), App.substring("", 6));
			jsonobj1.put(App.substring("", 3), newsxmlparser.listBar.title);
			jsonobj1.put(StringDecoder.insert(195, ""), jsonarray2);
			jsonobj2.put(StringDecoder.insert(28, ""), StringDecoder.insert(-15, ""));
			if(newsxmlparser.prevButton.caption != null && newsxmlparser.prevButton.caption.length() > 0)
				jsonobj2.put(App.substring("", 16), urlEncodeOrNull(newsxmlparser.prevButton.caption));
			jsonobj3.put(StringDecoder.insert(1197, ""), StringDecoder.insert(180, ""));
			jsonobj3.put(StringDecoder.insert(-13, ""), newsxmlparser.pageInfo.value);
			jsonarray.put(jsonobj);
			jsonarray.put(jsonobj1);
			jsonarray.put(jsonobj2);
			jsonarray.put(jsonobj3);
			// pageId 1 takes the first channel id and 2 the second. Any other number skips this
			// put and leaves channelId at ChannelPayload's initial value. Non-numeric pageId
			// throws NumberFormatException, which is not a DecodeException and so reaches
			// parseResponse.
			if(Integer.valueOf(newsxmlparser.pageId).intValue() == 1)
			{
				channelpayload.put(StringDecoder.insert(147, ""), App.substring("", -11));
				channelpayload.channelId = StateStore.getInstance(context).getFirstChannelId();
			} else
			if(Integer.valueOf(newsxmlparser.pageId).intValue() == 2)
			{
				channelpayload.put(App.substring("", 2365), StringDecoder.insert(2, ""));
				channelpayload.channelId = StateStore.getInstance(context).getSecondChannelId();
			}
			channelpayload.put(App.substring("", 5), StringDecoder.insert(28, ""));
			channelpayload.put(App.substring("", 6), newsxmlparser.pageId);
			channelpayload.put(App.substring("", 819), jsonarray);
			// The payload is returned from inside the try; the null assignment below is reached
			// only on DecodeException.
			return channelpayload;
		}
		catch(DecodeException decodeexception)
		{
			channelpayload = null;
		}
		return channelpayload;
	}

	/**
	 * Builds a two-section payload: the encoded reference value and the info section's mapped
	 * value. A DecodeException returns null.
	 */
	private static ChannelPayload buildErrorJson(XmlRefElement xmlrefelement)
		throws JSONException
	{
		ChannelPayload channelpayload;
		try
		{
			channelpayload = new ChannelPayload();
			channelpayload.type = 0;
			channelpayload.channelId = -1;
			JSONArray jsonarray = new JSONArray();
			JSONObject jsonobj = new JSONObject();
			JSONObject jsonobj1 = new JSONObject();
			jsonobj.put(StringDecoder.insert(113, ""), StringDecoder.insert(3, ""));
			jsonobj.put(App.substring("", 214), urlEncodeOrNull(xmlrefelement.refElement.value));
			jsonobj1.put(StringDecoder.insert(413, ""), StringDecoder.insert(6, ""));
			jsonobj1.put(StringDecoder.insert(19, ""), xmlrefelement.info.mappedValue);
			jsonarray.put(jsonobj);
			jsonarray.put(jsonobj1);
			channelpayload.put(StringDecoder.insert(30, ""), StringDecoder.insert(6, ""));
			channelpayload.put(App.substring("", 169), StringDecoder.insert(85, ""));
			channelpayload.put(App.substring("", 539), jsonarray);
		}
		catch(DecodeException decodeexception)
		{
			channelpayload = null;
		}
		return channelpayload;
	}

	/**
	 * Optional parts are written only when present, so some section objects can stay empty yet are
	 * still appended: with no twitter url jsonobj5 stays {}, and with no listBar items jsonobj2
	 * stays {}. temperature and location are read without checks and must be non-null.
	 */
	private static ChannelPayload buildDetailJson(DetailData detaildata)
		throws JSONException
	{
		ChannelPayload channelpayload = new ChannelPayload();
		channelpayload.type = 0;
		channelpayload.channelId = -1;
		JSONArray jsonarray = new JSONArray();
		JSONObject jsonobj = new JSONObject();
		JSONObject jsonobj1 = new JSONObject();
		JSONObject jsonobj2 = new JSONObject();
		JSONObject jsonobj3 = new JSONObject();
		JSONArray jsonarray1 = new JSONArray();
		JSONArray jsonarray2 = new JSONArray();
		JSONObject jsonobj4 = new JSONObject();
		JSONObject jsonobj5 = new JSONObject();
		JSONObject jsonobj6 = new JSONObject();
		jsonobj.put(StringDecoder.insert(5, ""), StringDecoder.insert(65, ""));
		jsonobj.put(App.substring("", 369), detaildata.version);
		// Each of the three texts is added only when both its holder and its text are non-null;
		// otherwise the key is absent.
		if(detaildata.topComment != null && detaildata.topComment.text != null)
			jsonobj.put(StringDecoder.insert(84, ""), detaildata.topComment.text);
		if(detaildata.dateInfo != null && detaildata.dateInfo.source != null)
			jsonobj.put(StringDecoder.insert(-94, ""), detaildata.dateInfo.source);
		if(detaildata.bottomComment != null && detaildata.bottomComment.text != null)
			jsonobj.put(StringDecoder.insert(-3, ""), detaildata.bottomComment.text);
		if(detaildata.twitterButton != null && detaildata.twitterButton.url != null)
		{
			// The twitter url is nested one level deeper: jsonobj6 sits inside jsonobj5.
			jsonobj5.put(App.substring("", -21), StringDecoder.insert(3245, ""));
			jsonobj6.put(App.substring("", 3127), decodeField(urlEncodeOrNull(detaildata.twitterButton.url)));
			jsonobj5.put(App.substring("", 203), jsonobj6);
		}
		if(detaildata.movieButton != null)
		{
			jsonobj1.put(StringDecoder.insert(3249, ""), detaildata.movieButton.type);
			jsonobj1.put(StringDecoder.insert(391, ""), detaildata.movieButton.name);
			jsonobj1.put(StringDecoder.insert(3, ""), detaildata.movieButton.size);
			jsonobj1.put(App.substring("", 1395), urlEncodeOrNull(detaildata.movieButton.ref));
			jsonobj.put(StringDecoder.insert(5, ""), jsonobj1);
		}
		// The list bar items are wrapped with the title in jsonobj3, which is then placed in its
		// own one-element array before being stored.
		if(detaildata.listBar != null && detaildata.listBar.items != null)
		{
			int size = detaildata.listBar.items.size();
			for(int i = 0; i < size; i++)
			{
				JSONObject jsonobj9 = new JSONObject();
				jsonobj9.put(App.substring("", -3), detaildata.listBar.items.get(i).size);
				if(detaildata.listBar.items.get(i).ref == null)
					jsonobj9.put(StringDecoder.insert(-84, ""), StringDecoder.insert(1767, ""));
				else
					jsonobj9.put(StringDecoder.insert(65, ""), detaildata.listBar.items.get(i).ref);
				jsonobj9.put(StringDecoder.insert(6, ""), urlEncodeOrNull(detaildata.listBar.items.get(i).valid));
				jsonarray1.put(i, jsonobj9);
			}

			jsonobj3.put(StringDecoder.insert(5, ""), detaildata.listBar.title);
			jsonobj3.put(StringDecoder.insert(2451, ""), jsonarray1);
			jsonarray2.put(jsonobj3);
			jsonobj2.put(App.substring("", 1711), StringDecoder.insert(2537, ""));
			jsonobj2.put(App.substring("", 134), jsonarray2);
		}
		jsonobj4.put(StringDecoder.insert(31, ""), App.substring("", 48));
		jsonobj4.put(StringDecoder.insert(60, ""), detaildata.temperature.value);
		jsonarray.put(jsonobj);
		jsonarray.put(jsonobj5);
		jsonarray.put(jsonobj2);
		jsonarray.put(jsonobj4);
		channelpayload.put(StringDecoder.insert(5, ""), App.substring("", 54));
		channelpayload.put(App.substring("", 861), App.substring("", 189));
		// version is stored both in the first section and on the payload.
		channelpayload.put(StringDecoder.insert(1, ""), detaildata.version);
		channelpayload.put(App.substring("", 3355), detaildata.location.actionLabel);
		channelpayload.put(App.substring("", 10), jsonarray);
		return channelpayload;
	}

	/**
	 * Builds a two-section payload: banner image code and value with a link (title, rel, target,
	 * encoded href), and an element id section. banner, its image, link, item and header must all
	 * be non-null; a DecodeException returns null.
	 */
	private static ChannelPayload buildAccountJson(ServiceInfoParser serviceinfoparser)
		throws JSONException
	{
		ChannelPayload channelpayload;
		try
		{
			channelpayload = new ChannelPayload();
			channelpayload.type = 0;
			channelpayload.channelId = -1;
			JSONArray jsonarray = new JSONArray();
			JSONObject jsonobj = new JSONObject();
			JSONObject jsonobj1 = new JSONObject();
			JSONObject jsonobj2 = new JSONObject();
			JSONObject jsonobj3 = new JSONObject();
			jsonobj1.put(App.substring("", 158), serviceinfoparser.banner.image.code);
			jsonobj1.put(App.substring("", 969), serviceinfoparser.banner.image.value);
			jsonobj2.put(App.substring("", 26), serviceinfoparser.link.title);
			jsonobj2.put(StringDecoder.insert(3, ""), serviceinfoparser.link.rel);
			jsonobj2.put(StringDecoder.insert(75, ""), serviceinfoparser.link.target);
			jsonobj2.put(StringDecoder.insert(118, ""), urlEncodeOrNull(serviceinfoparser.link.href));
			jsonobj.put(App.substring("", 77), App.substring("", -96));
			jsonobj.put(App.substring("", 289), jsonobj1);
			jsonobj.put(StringDecoder.insert(213, ""), jsonobj2);
			jsonobj3.put(StringDecoder.insert(225, ""), StringDecoder.insert(-42, ""));
			jsonobj3.put(StringDecoder.insert(5, ""), serviceinfoparser.item.elementId);
			jsonarray.put(jsonobj);
			jsonarray.put(jsonobj3);
			channelpayload.put(App.substring("", 5), App.substring("", 67));
			channelpayload.put(App.substring("", 35), StringDecoder.insert(86, ""));
			channelpayload.put(App.substring("", 69), serviceinfoparser.header.actionLabel);
			channelpayload.put(App.substring("", 6), jsonarray);
		}
		catch(DecodeException decodeexception)
		{
			channelpayload = null;
		}
		return channelpayload;
	}

	/**
	 * Version 1 goes to buildCompositeJson (type 1, first channel) and version 2 to buildSyncJson
	 * (type 3, second channel); any other number returns null. A DecodeException is swallowed and
	 * also yields null, while a NumberFormatException from a non-numeric version propagates.
	 */
	private static ChannelPayload buildByRequestType(NewsFeedParser newsfeedparser, Context context)
		throws JSONException
	{
		ChannelPayload channelpayload = null;
		try
		{
			if(Integer.valueOf(newsfeedparser.version).intValue() == 1)
				channelpayload = buildCompositeJson(newsfeedparser, context);
			else
			if(Integer.valueOf(newsfeedparser.version).intValue() == 2)
				channelpayload = buildSyncJson(newsfeedparser, context);
		}
		catch(DecodeException decodeexception)
		{
		}
		return channelpayload;
	}

	/**
	 * Builds six sections in order: self link with rank and advice, five category fortunes (total,
	 * love, work, health, money), the lucky item, a twitter share, four outgoing links (affinity,
	 * ranking, tarot, forecast) and extra info.
	 */
	private static ChannelPayload buildProfileJson(FortuneXmlParser fortunexmlparser)
		throws JSONException
	{
		ChannelPayload channelpayload = new ChannelPayload();
		channelpayload.type = 0;
		channelpayload.channelId = -1;
		JSONArray jsonarray = new JSONArray();
		JSONObject jsonobj = new JSONObject();
		JSONObject jsonobj1 = new JSONObject();
		JSONArray jsonarray1 = new JSONArray();
		JSONObject jsonobj2 = new JSONObject();
		JSONObject jsonobj3 = new JSONObject();
		JSONObject jsonobj4 = new JSONObject();
		JSONObject jsonobj5 = new JSONObject();
		JSONObject jsonobj6 = new JSONObject();
		JSONObject jsonobj7 = new JSONObject();
		JSONObject jsonobj8 = new JSONObject();
		JSONObject jsonobj9 = new JSONObject();
		JSONObject jsonobj10 = new JSONObject();
		JSONArray jsonarray2 = new JSONArray();
		JSONObject jsonobj11 = new JSONObject();
		JSONObject jsonobj12 = new JSONObject();
		JSONObject jsonobj13 = new JSONObject();
		JSONObject jsonobj14 = new JSONObject();
		JSONObject jsonobj15 = new JSONObject();
		jsonobj.put(App.substring("", 221), StringDecoder.insert(5, ""));
		jsonobj.put(StringDecoder.insert(3, ""), fortunexmlparser.selfLink.href);
		// A missing rank or advice text is stored as "" so those keys are always present.
		if(fortunexmlparser.selfLink.rank != null)
			jsonobj.put(StringDecoder.insert(16, ""), fortunexmlparser.selfLink.rank);
		else
			jsonobj.put(StringDecoder.insert(-6, ""), "");
		if(fortunexmlparser.adviceLink != null && fortunexmlparser.adviceLink.text != null)
			jsonobj.put(StringDecoder.insert(158, ""), fortunexmlparser.adviceLink.text);
		else
			jsonobj.put(StringDecoder.insert(3, ""), "");
		jsonobj2.put(App.substring("", 3), App.substring("", 106));
		jsonobj2.put(StringDecoder.insert(6, ""), fortunexmlparser.totalLink.name);
		jsonobj2.put(StringDecoder.insert(1715, ""), fortunexmlparser.totalLink.level);
		// Category urls go through urlEncodeOrNull and then decodeField; for work, the level field
		// takes that path while str is stored as is, and money stores str beside its decoded url.
		jsonobj2.put(StringDecoder.insert(-7, ""), decodeField(urlEncodeOrNull(fortunexmlparser.totalLink.url)));
		jsonobj3.put(StringDecoder.insert(176, ""), App.substring("", 48));
		jsonobj3.put(App.substring("", 2205), fortunexmlparser.loveLink.name);
		jsonobj3.put(StringDecoder.insert(6, ""), fortunexmlparser.loveLink.level);
		jsonobj3.put(StringDecoder.insert(999, ""), decodeField(urlEncodeOrNull(fortunexmlparser.loveLink.url)));
		jsonobj4.put(App.substring("", 4), App.substring("", 111));
		jsonobj4.put(App.substring("", 6), fortunexmlparser.workLink.name);
		jsonobj4.put(StringDecoder.insert(-4, ""), fortunexmlparser.workLink.str);
		jsonobj4.put(App.substring("", 1155), decodeField(urlEncodeOrNull(fortunexmlparser.workLink.level)));
		jsonobj5.put(StringDecoder.insert(-34, ""), StringDecoder.insert(50, ""));
		jsonobj5.put(App.substring("", -53), fortunexmlparser.healthLink.name);
		jsonobj5.put(StringDecoder.insert(1581, ""), fortunexmlparser.healthLink.level);
		jsonobj5.put(StringDecoder.insert(77, ""), decodeField(urlEncodeOrNull(fortunexmlparser.healthLink.url)));
		jsonobj6.put(StringDecoder.insert(2193, ""), App.substring("", 4));
		jsonobj6.put(App.substring("", 129), fortunexmlparser.moneyLink.name);
		jsonobj6.put(StringDecoder.insert(775, ""), fortunexmlparser.moneyLink.str);
		jsonobj6.put(App.substring("", 5), decodeField(urlEncodeOrNull(fortunexmlparser.moneyLink.url)));
		jsonarray1.put(jsonobj2);
		jsonarray1.put(jsonobj3);
		jsonarray1.put(jsonobj4);
		jsonarray1.put(jsonobj5);
		jsonarray1.put(jsonobj6);
		jsonobj1.put(App.substring("", 5), App.substring("", 3));
		jsonobj1.put(App.substring("", 98), jsonarray1);
		jsonobj7.put(App.substring("", 4), StringDecoder.insert(3, ""));
		jsonobj7.put(App.substring("", -69), fortunexmlparser.luckyItem.text);
		if(fortunexmlparser.twitterButton != null && fortunexmlparser.twitterButton.url != null)
			jsonobj9.put(App.substring("mkv", 184), decodeField(urlEncodeOrNull(fortunexmlparser.twitterButton.url)));
		else
			jsonobj9.put(StringDecoder.insert(170, ""), "");
		jsonobj8.put(StringDecoder.insert(6, ""), StringDecoder.insert(233, ""));
		jsonobj8.put(App.substring("", 17), jsonobj9);
		jsonobj11.put(App.substring("", -2), StringDecoder.insert(67, ""));
		// Each link href falls back to ""; only forecastLink itself is null-checked, so
		// affinityLink, rankingLink and tarotLink must exist.
		if(fortunexmlparser.affinityLink.href != null)
			jsonobj11.put(App.substring("", 83), urlEncodeOrNull(fortunexmlparser.affinityLink.href));
		else
			jsonobj11.put(StringDecoder.insert(1833, ""), "");
		jsonobj12.put(StringDecoder.insert(5, ""), App.substring("", 473));
		if(fortunexmlparser.rankingLink.href != null)
			jsonobj12.put(App.substring("", 108), urlEncodeOrNull(fortunexmlparser.rankingLink.href));
		else
			jsonobj12.put(StringDecoder.insert(11, ""), "");
		jsonobj13.put(App.substring("", 108), App.substring("", 3));
		if(fortunexmlparser.tarotLink.href != null)
			jsonobj13.put(App.substring("", 3), urlEncodeOrNull(fortunexmlparser.tarotLink.href));
		else
			jsonobj13.put(StringDecoder.insert(33, ""), "");
		jsonobj14.put(StringDecoder.insert(3, ""), StringDecoder.insert(47, ""));
		if(fortunexmlparser.forecastLink != null && fortunexmlparser.forecastLink.href != null)
			jsonobj14.put(App.substring("", 1003), urlEncodeOrNull(fortunexmlparser.forecastLink.href));
		else
			jsonobj14.put(App.substring("", 6), "");
		jsonarray2.put(jsonobj11);
		jsonarray2.put(jsonobj12);
		jsonarray2.put(jsonobj13);
		jsonarray2.put(jsonobj14);
		jsonobj10.put(StringDecoder.insert(4, ""), App.substring("", 189));
		jsonobj10.put(App.substring("", 25), jsonarray2);
		jsonobj15.put(StringDecoder.insert(-67, ""), StringDecoder.insert(157, ""));
		jsonobj15.put(App.substring("", 51), fortunexmlparser.extraInfo.value);
		jsonarray.put(jsonobj);
		jsonarray.put(jsonobj1);
		jsonarray.put(jsonobj7);
		jsonarray.put(jsonobj8);
		jsonarray.put(jsonobj10);
		jsonarray.put(jsonobj15);
		channelpayload.put(App.substring("", 14), StringDecoder.insert(5, ""));
		channelpayload.put(StringDecoder.insert(6, ""), App.substring("", 6));
		channelpayload.put(App.substring("", 208), jsonarray);
		return channelpayload;
	}

	/**
	 * Builds a weather record payload: today's section, a timeline section of five rows, a weekly
	 * section of six rows, a twitter share, list bars and update info. The payload also carries an
	 * area name-to-code map and the domain after text replacement.
	 */
	private static ChannelPayload buildBookmarkJson(WeatherRecord bookmarkdata)
		throws JSONException
	{
		ChannelPayload channelpayload = new ChannelPayload();
		channelpayload.type = 0;
		channelpayload.channelId = -1;
		JSONArray jsonarray = new JSONArray();
		JSONObject jsonobj = new JSONObject();
		JSONObject jsonobj1 = new JSONObject();
		JSONObject jsonobj2 = new JSONObject();
		JSONObject jsonobj3 = new JSONObject();
		JSONObject jsonobj4 = new JSONObject();
		JSONObject jsonobj5 = new JSONObject();
		JSONArray jsonarray1 = new JSONArray();
		JSONObject jsonobj6 = new JSONObject();
		JSONArray jsonarray2 = new JSONArray();
		JSONObject jsonobj7 = new JSONObject();
		JSONArray jsonarray3 = new JSONArray();
		JSONObject jsonobj8 = new JSONObject();
		JSONArray jsonarray4 = new JSONArray();
		JSONObject jsonobj9 = new JSONObject();
		JSONArray jsonarray5 = new JSONArray();
		JSONObject jsonobj10 = new JSONObject();
		JSONArray jsonarray6 = new JSONArray();
		JSONObject jsonobj11 = new JSONObject();
		JSONArray jsonarray7 = new JSONArray();
		JSONObject jsonobj12 = new JSONObject();
		JSONArray jsonarray8 = new JSONArray();
		JSONObject jsonobj13 = new JSONObject();
		JSONArray jsonarray9 = new JSONArray();
		JSONObject jsonobj14 = new JSONObject();
		JSONArray jsonarray10 = new JSONArray();
		JSONObject jsonobj15 = new JSONObject();
		JSONArray jsonarray11 = new JSONArray();
		JSONObject jsonobj16 = new JSONObject();
		JSONArray jsonarray12 = new JSONArray();
		JSONObject jsonobj17 = new JSONObject();
		JSONObject jsonobj18 = new JSONObject();
		JSONObject jsonobj19 = new JSONObject();
		JSONArray jsonarray13 = new JSONArray();
		JSONObject jsonobj20 = new JSONObject();
		JSONObject jsonobj21 = new JSONObject();
		// today and its high, detail and linkButton parts must be non-null; only the link ref is
		// encoded.
		jsonobj1.put(App.substring("", 116), bookmarkdata.today.high.temp);
		jsonobj1.put(App.substring("", 3355), bookmarkdata.today.high.gap);
		jsonobj2.put(App.substring("", 4), bookmarkdata.today.detail.gap);
		jsonobj2.put(App.substring("", 171), bookmarkdata.today.detail.temp);
		jsonobj3.put(StringDecoder.insert(3, ""), bookmarkdata.today.linkButton.str);
		jsonobj3.put(StringDecoder.insert(-23, ""), bookmarkdata.today.linkButton.valid);
		jsonobj3.put(App.substring("", 693), urlEncodeOrNull(bookmarkdata.today.linkButton.ref));
		if(bookmarkdata.today.twitterButton != null && bookmarkdata.today.twitterButton.url != null)
			jsonobj4.put(StringDecoder.insert(5, ""), decodeField(urlEncodeOrNull(bookmarkdata.today.twitterButton.url)));
		else
			jsonobj4.put(App.substring("", 46), "");
		jsonobj18.put(App.substring("", 91), StringDecoder.insert(357, ""));
		jsonobj18.put(App.substring("", 2709), jsonobj4);
		jsonobj.put(StringDecoder.insert(-45, ""), App.substring("", 1131));
		jsonobj.put(StringDecoder.insert(115, ""), bookmarkdata.today.date.str);
		// Today's weather code selects a row of lookupTable and reads column 0.
		jsonobj.put(StringDecoder.insert(-9, ""), lookupTable[Integer.valueOf(bookmarkdata.today.weather.value).intValue()][0]);
		jsonobj.put(StringDecoder.insert(138, ""), jsonobj1);
		jsonobj.put(StringDecoder.insert(28, ""), jsonobj2);
		jsonobj.put(StringDecoder.insert(6, ""), jsonobj3);
		// previousDateKey starts as null, and equals(null) is false, so the first line always
		// opens a group.
		String previousDateKey = null;
		JSONObject jsonobj37 = new JSONObject();
		new JSONObject();
		int i = 0;
		int span = 1;
		// Consecutive entries sharing a date key form one group; the group records how many entries it spans.
		while(i < bookmarkdata.timeline.lines.size())
		{
			String dateKey;
			// A line without day gets the key "", so consecutive lines without day share one
			// group.
			if(bookmarkdata.timeline.lines.get(i).day != null)
				dateKey = bookmarkdata.timeline.lines.get(i).day.value;
			else
				dateKey = "";
			int newGroup;
			if(dateKey.equals(previousDateKey))
			{
				dateKey = previousDateKey;
				newGroup = 0;
				span++;
			} else
			{
				newGroup = 1;
				// The length check skips only the empty placeholder made before the loop; every
				// real group object holds at least its date key.
				if(jsonobj37.length() > 0)
				{
					// span is written, as a string, only when a group covers more than one line.
					if(span > 1)
						jsonobj37.put(App.substring("", 1595), String.valueOf(span));
					jsonobj37.put(StringDecoder.insert(146, ""), App.substring("", 1763));
					jsonarray2.put(jsonobj37);
				}
				span = 1;
				jsonobj37 = new JSONObject();
				jsonobj37.put(StringDecoder.insert(4, ""), dateKey);
				if(bookmarkdata.timeline.lines.get(i).day != null)
					jsonobj37.put(App.substring("", 4), bookmarkdata.timeline.lines.get(i).day.color);
			}
			// Each line adds one cell to each of the time, weather, rainfall and temperature
			// arrays, so those four rows all have lines.size() cells.
			JSONObject jsonobj38 = new JSONObject();
			if(bookmarkdata.timeline.lines.get(i).time != null)
				jsonobj38.put(StringDecoder.insert(4, ""), bookmarkdata.timeline.lines.get(i).time.value);
			else
				jsonobj38.put(App.substring("", 1599), "");
			// Only the first cell of each group carries the extra marker entry; the same rule
			// applies to the other three rows below.
			if(newGroup != 0)
				jsonobj38.put(StringDecoder.insert(3, ""), App.substring("", 5));
			jsonarray3.put(jsonobj38);
			JSONObject jsonobj39 = new JSONObject();
			// Timeline weather uses column 1 of the same lookupTable row; a missing weather
			// element stores an empty string.
			if(bookmarkdata.timeline.lines.get(i).weather != null)
				jsonobj39.put(StringDecoder.insert(4, ""), lookupTable[Integer.valueOf(bookmarkdata.timeline.lines.get(i).weather.value).intValue()][1]);
			else
				jsonobj39.put(App.substring("", 241), "");
			if(newGroup != 0)
				jsonobj39.put(App.substring("", 94), App.substring("", 70));
			jsonarray4.put(jsonobj39);
			JSONObject jsonobj40 = new JSONObject();
			if(bookmarkdata.timeline.lines.get(i).rainfall != null)
				jsonobj40.put(App.substring("", 1677), bookmarkdata.timeline.lines.get(i).rainfall.value);
			else
				jsonobj40.put(StringDecoder.insert(122, ""), "");
			if(newGroup != 0)
				jsonobj40.put(App.substring("", 4), StringDecoder.insert(48, ""));
			jsonarray5.put(jsonobj40);
			JSONObject jsonobj41 = new JSONObject();
			if(bookmarkdata.timeline.lines.get(i).temp != null)
				jsonobj41.put(StringDecoder.insert(3, ""), bookmarkdata.timeline.lines.get(i).temp.value);
			else
				jsonobj41.put(App.substring("", 11), "");
			if(newGroup != 0)
				jsonobj41.put(App.substring("", 5), StringDecoder.insert(6, ""));
			jsonarray6.put(jsonobj41);
			i++;
			previousDateKey = dateKey;
		}

		// The group still open after the loop is flushed here; without this step the last group
		// would never reach jsonarray2.
		if(jsonobj37.length() > 0)
		{
			if(span > 1)
				jsonobj37.put(App.substring("", 89), String.valueOf(span));
			jsonobj37.put(StringDecoder.insert(160, ""), App.substring("", 6));
			jsonarray2.put(jsonobj37);
		}
		jsonobj6.put(App.substring("", -30), App.substring("", 3));
		jsonobj6.put(StringDecoder.insert(73, ""), "");
		jsonobj6.put(App.substring("", 141), jsonarray2);
		jsonobj7.put(StringDecoder.insert(63, ""), StringDecoder.insert(627, ""));
		jsonobj7.put(App.substring("", 160), App.substring("", -22));
		jsonobj7.put(App.substring("", -34), jsonarray3);
		jsonobj8.put(StringDecoder.insert(101, ""), App.substring("", 9));
		jsonobj8.put(App.substring("", 465), StringDecoder.insert(49, ""));
		jsonobj8.put(App.substring("", -51), jsonarray4);
		jsonobj9.put(App.substring("", 3), App.substring("", 245));
		jsonobj9.put(StringDecoder.insert(-17, ""), App.substring("", 897));
		jsonobj9.put(App.substring("", 4), jsonarray5);
		jsonobj10.put(App.substring("", 1287), App.substring("", -8));
		jsonobj10.put(App.substring("", 5), StringDecoder.insert(-20, ""));
		jsonobj10.put(StringDecoder.insert(875, ""), jsonarray6);
		// The five timeline rows are appended in order: date groups, time, weather, rainfall,
		// temperature.
		jsonarray1.put(jsonobj6);
		jsonarray1.put(jsonobj7);
		jsonarray1.put(jsonobj8);
		jsonarray1.put(jsonobj9);
		jsonarray1.put(jsonobj10);
		jsonobj5.put(StringDecoder.insert(3, ""), StringDecoder.insert(-33, ""));
		jsonobj5.put(StringDecoder.insert(-30, ""), App.substring("", 315));
		jsonobj5.put(App.substring("", 63), jsonarray1);
		// Each weekly line adds one cell to each of five arrays: day name and value, weather from
		// lookupTable column 2, high temperature, low temperature and rainfall probability.
		for(int i2 = 0; i2 < bookmarkdata.weekly.lines.size(); i2++)
		{
			JSONObject jsonobj56 = new JSONObject();
			if(bookmarkdata.weekly.lines.get(i2).day != null)
			{
				jsonobj56.put(StringDecoder.insert(-64, ""), bookmarkdata.weekly.lines.get(i2).day.name);
				jsonobj56.put(StringDecoder.insert(1599, ""), bookmarkdata.weekly.lines.get(i2).day.value);
			} else
			{
				jsonobj56.put(App.substring("", 169), "");
				jsonobj56.put(App.substring("", 147), "");
			}
			jsonarray8.put(jsonobj56);
			JSONObject jsonobj57 = new JSONObject();
			if(bookmarkdata.weekly.lines.get(i2).weather != null)
				jsonobj57.put(App.substring("", 615), lookupTable[Integer.valueOf(bookmarkdata.weekly.lines.get(i2).weather.value).intValue()][2]);
			else
				jsonobj57.put(StringDecoder.insert(2565, ""), "");
			jsonarray9.put(jsonobj57);
			JSONObject jsonobj58 = new JSONObject();
			if(bookmarkdata.weekly.lines.get(i2).highTemp != null)
				jsonobj58.put(StringDecoder.insert(4, ""), bookmarkdata.weekly.lines.get(i2).highTemp.value);
			else
				jsonobj58.put(StringDecoder.insert(6, ""), "");
			// High and low temperature cells always get one extra fixed entry, even when the value
			// itself was missing and stored as "".
			jsonobj58.put(App.substring("", 5), App.substring("", 245));
			jsonarray10.put(jsonobj58);
			JSONObject jsonobj60 = new JSONObject();
			if(bookmarkdata.weekly.lines.get(i2).lowTemp != null)
				jsonobj60.put(StringDecoder.insert(3, ""), bookmarkdata.weekly.lines.get(i2).lowTemp.value);
			else
				jsonobj60.put(App.substring("", 69), "");
			jsonobj60.put(App.substring("", 71), StringDecoder.insert(1785, ""));
			jsonarray11.put(jsonobj60);
			JSONObject jsonobj62 = new JSONObject();
			if(bookmarkdata.weekly.lines.get(i2).rainfallPar != null)
				jsonobj62.put(App.substring("", -5), bookmarkdata.weekly.lines.get(i2).rainfallPar.value);
			else
				jsonobj62.put(App.substring("", 27), "");
			jsonarray12.put(jsonobj62);
		}

		jsonobj12.put(StringDecoder.insert(3, ""), App.substring("", -4));
		jsonobj12.put(StringDecoder.insert(192, ""), "");
		jsonobj12.put(App.substring("", 225), jsonarray8);
		jsonobj13.put(StringDecoder.insert(5, ""), App.substring("", 52));
		jsonobj13.put(StringDecoder.insert(41, ""), App.substring("", 783));
		jsonobj13.put(App.substring("", 4), jsonarray9);
		jsonobj14.put(App.substring("", 513), StringDecoder.insert(-85, ""));
		jsonobj14.put(App.substring("", 4), App.substring("", 28));
		jsonobj14.put(StringDecoder.insert(-6, ""), jsonarray10);
		jsonobj15.put(StringDecoder.insert(165, ""), StringDecoder.insert(5, ""));
		jsonobj15.put(App.substring("", 6), App.substring("", 2079));
		jsonobj15.put(StringDecoder.insert(-79, ""), jsonarray11);
		jsonobj16.put(StringDecoder.insert(82, ""), App.substring("", 1521));
		jsonobj16.put(StringDecoder.insert(-25, ""), App.substring("", 989));
		jsonobj16.put(StringDecoder.insert(6, ""), jsonarray12);
		JSONObject jsonobj71 = new JSONObject();
		// The weekly comment and the weekly line count go into their own object, wrapped in a
		// one-element array as the sixth weekly row.
		jsonobj71.put(StringDecoder.insert(-45, ""), bookmarkdata.weekly.comment.text);
		jsonobj71.put(App.substring("", -49), bookmarkdata.weekly.lines.size());
		JSONArray jsonarray19 = new JSONArray();
		jsonarray19.put(jsonobj71);
		jsonobj17.put(App.substring("", 3717), App.substring("", -40));
		jsonobj17.put(StringDecoder.insert(39, ""), StringDecoder.insert(2145, ""));
		jsonobj17.put(App.substring("", 2379), jsonarray19);
		// Weekly rows are appended in order: days, weather, high, low, rainfall, then the comment
		// row.
		jsonarray7.put(jsonobj12);
		jsonarray7.put(jsonobj13);
		jsonarray7.put(jsonobj14);
		jsonarray7.put(jsonobj15);
		jsonarray7.put(jsonobj16);
		jsonarray7.put(jsonobj17);
		jsonobj11.put(App.substring("", -10), App.substring("", 145));
		jsonobj11.put(StringDecoder.insert(3, ""), StringDecoder.insert(5, ""));
		jsonobj11.put(App.substring("", 3), jsonarray7);
		// Each list bar becomes an object with its title and item array; items must be non-null,
		// and a null ref is replaced by a fixed value.
		for(int i2 = 0; i2 < bookmarkdata.listBars.size(); i2++)
		{
			JSONObject jsonobj80 = new JSONObject();
			JSONArray jsonarray27 = new JSONArray();
			ArrayList<WeatherRecord.ListBar.ListItem> items = bookmarkdata.listBars.get(i2).items;
			int size = items.size();
			for(int i3 = 0; i3 < size; i3++)
			{
				JSONObject jsonobj81 = new JSONObject();
				WeatherRecord.ListBar.ListItem linkitem = items.get(i3);
				jsonobj81.put(StringDecoder.insert(209, ""), linkitem.num);
				jsonobj81.put(StringDecoder.insert(26, ""), linkitem.summary);
				if(linkitem.ref == null)
					jsonobj81.put(App.substring("", 142), App.substring("", 1357));
				else
					jsonobj81.put(App.substring("", -88), linkitem.ref);
				jsonobj81.put(App.substring("", 6), linkitem.str);
				jsonobj81.put(App.substring("", 413), urlEncodeOrNull(linkitem.valid));
				jsonarray27.put(i3, jsonobj81);
			}

			jsonobj80.put(StringDecoder.insert(-118, ""), bookmarkdata.listBars.get(i2).title);
			jsonobj80.put(App.substring("", 3), jsonarray27);
			jsonarray13.put(i2, jsonobj80);
		}

		jsonobj19.put(StringDecoder.insert(3, ""), App.substring("", 5));
		jsonobj19.put(StringDecoder.insert(1071, ""), jsonarray13);
		// Unlike in buildFolderListJson, areas is not null-checked here. Each area maps its name
		// to its code, and a repeated name keeps the last code.
		int size = bookmarkdata.areas.size();
		for(int i2 = 0; i2 < size; i2++)
		{
			WeatherRecord.Area area = bookmarkdata.areas.get(i2);
			jsonobj20.put(area.name, area.code);
		}

		jsonobj21.put(StringDecoder.insert(87, ""), StringDecoder.insert(66, ""));
		jsonobj21.put(StringDecoder.insert(22, ""), bookmarkdata.updateInfo.value);
		jsonarray.put(jsonobj);
		jsonarray.put(jsonobj5);
		jsonarray.put(jsonobj11);
		jsonarray.put(jsonobj18);
		jsonarray.put(jsonobj19);
		jsonarray.put(jsonobj21);
		channelpayload.put(App.substring("", 29), App.substring("", 575));
		channelpayload.put(StringDecoder.insert(103, ""), App.substring("", -58));
		channelpayload.put(App.substring("", 4), bookmarkdata.feedInfo.actionLabel);
		channelpayload.put(App.substring("", 4), jsonobj20);
		// The same all-occurrence text replacement as in buildFolderListJson, applied to the
		// domain.
		channelpayload.put(StringDecoder.insert(34, ""), bookmarkdata.domainInfo.domain.replace(TextReplacement.target, TextReplacement.replacement));
		channelpayload.put(StringDecoder.insert(2475, ""), jsonarray);
		return channelpayload;
	}

	/**
	 * Null returns the default built on the first line, and an empty string maps to one fixed
	 * value. Other values are compared in order against a series of built codes, the first match
	 * wins, and no match keeps the default.
	 */
	private static String mapCodeToName(String s)
	{
		String s1 = StringDecoder.insert(12, "");
		if(s != null)
		{
			if(s.equals(""))
				s1 = App.substring("", 8);
			else
			if(s.equals(""))
				s1 = StringDecoder.insert(59, "");
			else
			if(s.equals(""))
				s1 = StringDecoder.insert(-46, "");
			else
			if(s.equals(""))
				s1 = StringDecoder.insert(18, "");
			else
			if(s.equals(StringDecoder.insert(-33, "")))
				s1 = StringDecoder.insert(185, "");
			else
			if(s.equals(App.substring("", 225)))
				s1 = App.substring("", 5);
			else
			if(s.equals(StringDecoder.insert(5, "")))
				s1 = StringDecoder.insert(7, "jdk");
			else
			if(s.equals(App.substring("", 176)))
				s1 = StringDecoder.insert(137, "");
			else
			if(s.equals(StringDecoder.insert(-57, "")))
				s1 = StringDecoder.insert(198, "");
			else
			if(s.equals(App.substring("", 799)))
				s1 = StringDecoder.insert(186, "");
			else
			if(s.equals(StringDecoder.insert(5, "")))
				s1 = StringDecoder.insert(114, "");
		}
		return s1;
	}

	/**
	 * Builds a two-section payload: each constellation with name, sign, comment text and capture
	 * text, followed by selfValue, then the summary's mapped value. comment and capture must be
	 * non-null for every constellation.
	 */
	private static ChannelPayload buildMenuJson(AffinitySelectResponse affinityselectresponse)
		throws JSONException
	{
		ChannelPayload channelpayload = new ChannelPayload();
		channelpayload.type = 0;
		channelpayload.channelId = -1;
		JSONArray jsonarray = new JSONArray();
		JSONObject jsonobj = new JSONObject();
		JSONArray jsonarray1 = new JSONArray();
		JSONObject jsonobj1 = new JSONObject();
		for(int i = 0; i < affinityselectresponse.constellations.size(); i++)
		{
			JSONObject jsonobj2 = new JSONObject();
			jsonobj2.put(App.substring("", 130), affinityselectresponse.constellations.get(i).name);
			jsonobj2.put(App.substring("", 72), affinityselectresponse.constellations.get(i).sign);
			jsonobj2.put(App.substring("", 21), affinityselectresponse.constellations.get(i).comment.commentText);
			jsonobj2.put(StringDecoder.insert(179, ""), affinityselectresponse.constellations.get(i).capture.text);
			jsonarray1.put(i, jsonobj2);
		}

		jsonobj.put(App.substring("", -67), App.substring("", 4));
		jsonobj.put(StringDecoder.insert(113, ""), affinityselectresponse.selfInfo.selfValue);
		jsonobj.put(StringDecoder.insert(67, ""), jsonarray1);
		jsonobj1.put(StringDecoder.insert(145, ""), StringDecoder.insert(6, ""));
		jsonobj1.put(StringDecoder.insert(108, ""), affinityselectresponse.summary.mappedValue);
		jsonarray.put(jsonobj);
		jsonarray.put(jsonobj1);
		channelpayload.put(App.substring("", -8), StringDecoder.insert(3, ""));
		channelpayload.put(StringDecoder.insert(-21, ""), StringDecoder.insert(351, ""));
		channelpayload.put(StringDecoder.insert(6, ""), jsonarray);
		return channelpayload;
	}

	/**
	 * Builds the version 1 news feed payload, type 1 with the first channel id. Its hot news tab
	 * starts with a headline card, then flash and latest cards, the hot news list, the telop list
	 * and update info. The back number tab follows the same scheme as buildSyncJson, and no sports
	 * tab is built.
	 */
	private static ChannelPayload buildCompositeJson(NewsFeedParser newsfeedparser, Context context)
		throws JSONException
	{
		ChannelPayload channelpayload;
		try
		{
			channelpayload = new ChannelPayload();
			channelpayload.type = 1;
			channelpayload.channelId = StateStore.getInstance(context).getFirstChannelId();
			channelpayload.imageUrls = new ArrayList<>();
			String s = null;
			JSONArray jsonarray = new JSONArray();
			JSONObject jsonobj = new JSONObject();
			JSONObject jsonobj1 = new JSONObject();
			JSONObject jsonobj2 = new JSONObject();
			JSONObject jsonobj3 = new JSONObject();
			JSONObject jsonobj4 = new JSONObject();
			JSONArray jsonarray1 = new JSONArray();
			JSONArray jsonarray2 = new JSONArray();
			JSONArray jsonarray3 = new JSONArray();
			JSONArray jsonarray4 = new JSONArray();
			JSONArray jsonarray5 = new JSONArray();
			JSONObject jsonobj5 = new JSONObject();
			JSONObject jsonobj6 = new JSONObject();
			JSONArray jsonarray6 = new JSONArray();
			JSONArray jsonarray7 = new JSONArray();
			JSONObject jsonobj7 = new JSONObject();
			jsonobj7.put(StringDecoder.insert(343, ""), StringDecoder.insert(5, ""));
			jsonobj7.put(StringDecoder.insert(2537, ""), newsfeedparser.updateInfo.text);
			// headlineNews and its movieButton must be non-null, while the headline item's image
			// is optional and a missing one stores "" for the source.
			jsonobj2.put(StringDecoder.insert(119, ""), newsfeedparser.hotNewsTab.headlineNews.movieButton.size);
			jsonobj2.put(App.substring("", 115), newsfeedparser.hotNewsTab.headlineNews.movieButton.time);
			jsonobj2.put(StringDecoder.insert(5, ""), urlEncodeOrNull(newsfeedparser.hotNewsTab.headlineNews.movieButton.ref));
			ImageElement headlineImage = newsfeedparser.hotNewsTab.headlineNews.headlineItem.movieButton;
			if(headlineImage != null)
				s = headlineImage.source;
			jsonobj1.put(StringDecoder.insert(-102, ""), App.substring("", 273));
			jsonobj1.put(App.substring("", 5), newsfeedparser.hotNewsTab.headlineNews.headlineItem.displayTime);
			jsonobj1.put(App.substring("", 17), mapEmptyValue(newsfeedparser.hotNewsTab.headlineNews.headlineItem.icon));
			jsonobj1.put(StringDecoder.insert(5, ""), mapCodeToName(newsfeedparser.hotNewsTab.headlineNews.headlineItem.category));
			if(s != null)
			{
				jsonobj1.put(App.substring("", 56), s);
				if(!s.isEmpty())
					ChannelPayload.addImageUrl(channelpayload.imageUrls, s);
			} else
			{
				jsonobj1.put(StringDecoder.insert(3591, ""), "");
			}
			jsonobj1.put(App.substring("", 84), newsfeedparser.hotNewsTab.headlineNews.headlineItem.summary.text);
			jsonobj1.put(App.substring("", 101), newsfeedparser.hotNewsTab.headlineNews.headlineItem.date);
			jsonobj1.put(StringDecoder.insert(-81, ""), jsonobj2);
			// pairs, blockPairs, anoPairs and allPairs are filled by the same rules as in
			// buildSyncJson, with hot news entries in the place of pickup entries.
			channelpayload.pairs = new LinkedList<>();
			for(int i = 0; i < newsfeedparser.hotNewsTab.flashNewsList.size(); i++)
			{
				if(newsfeedparser.hotNewsTab.flashNewsList.get(i) == null)
					continue;
				JSONObject jsonobj20 = new JSONObject();
				JSONObject jsonobj21 = new JSONObject();
				ImageElement articleImage = newsfeedparser.hotNewsTab.flashNewsList.get(i).item.movieButton;
				if(articleImage == null)
					throw new JSONException(App.substring("", 1147));
				String source = articleImage.source;
				String title = newsfeedparser.hotNewsTab.flashNewsList.get(i).item.date;
				String url = newsfeedparser.hotNewsTab.flashNewsList.get(i).item.title;
				if(title != null && url != null)
				{
					ChannelSession.SessionRequest sessionrequest = new ChannelSession.SessionRequest(url, title);
					ChannelPayload.addPair(channelpayload.pairs, sessionrequest);
				}
				jsonobj20.put(App.substring("", 35), App.substring("", 182));
				jsonobj20.put(StringDecoder.insert(851, ""), newsfeedparser.hotNewsTab.flashNewsList.get(i).date);
				jsonobj20.put(StringDecoder.insert(74, ""), title);
				jsonobj20.put(StringDecoder.insert(77, ""), newsfeedparser.hotNewsTab.flashNewsList.get(i).item.category);
				jsonobj20.put(App.substring("", 3), newsfeedparser.hotNewsTab.flashNewsList.get(i).item.displayTime);
				if(url != null && url.length() > 0)
					jsonobj20.put(StringDecoder.insert(99, ""), urlEncodeOrNull(url));
				if(source != null)
				{
					jsonobj20.put(App.substring("", 18), source);
					if(!source.isEmpty())
						ChannelPayload.addImageUrl(channelpayload.imageUrls, source);
				} else
				{
					jsonobj20.put(StringDecoder.insert(3339, ""), "");
				}
				jsonobj20.put(App.substring("", 5), newsfeedparser.hotNewsTab.flashNewsList.get(i).item.icon);
				if(newsfeedparser.hotNewsTab.flashNewsList.get(i).item.summary.text == null)
					throw new JSONException(StringDecoder.insert(-1, ""));
				jsonobj20.put(App.substring("", -89), newsfeedparser.hotNewsTab.flashNewsList.get(i).item.summary.text);
				jsonobj21.put(StringDecoder.insert(1221, ""), urlEncodeOrNull(newsfeedparser.hotNewsTab.flashNewsList.get(i).movieButton.ref));
				jsonobj21.put(StringDecoder.insert(341, ""), newsfeedparser.hotNewsTab.flashNewsList.get(i).movieButton.size);
				jsonobj21.put(StringDecoder.insert(200, ""), newsfeedparser.hotNewsTab.flashNewsList.get(i).movieButton.time);
				jsonobj20.put(StringDecoder.insert(138, ""), jsonobj21);
				jsonarray4.put(jsonobj20);
			}

			for(int i = 0; i < newsfeedparser.hotNewsTab.latestNewsList.size(); i++)
			{
				if(newsfeedparser.hotNewsTab.latestNewsList.get(i) == null)
					continue;
				JSONObject jsonobj20 = new JSONObject();
				JSONObject jsonobj21 = new JSONObject();
				ImageElement cardImage = newsfeedparser.hotNewsTab.latestNewsList.get(i).newsItem.movieButton;
				if(cardImage == null)
					throw new JSONException(App.substring("", 6));
				String source = cardImage.source;
				String s1 = newsfeedparser.hotNewsTab.latestNewsList.get(i).newsItem.date;
				String url = newsfeedparser.hotNewsTab.latestNewsList.get(i).newsItem.ref;
				if(s1 != null && url != null)
				{
					ChannelSession.SessionRequest sessionrequest = new ChannelSession.SessionRequest(url, s1);
					ChannelPayload.addPair(channelpayload.pairs, sessionrequest);
				}
				jsonobj20.put(App.substring("", 1357), StringDecoder.insert(120, ""));
				jsonobj20.put(App.substring("", 3), newsfeedparser.hotNewsTab.latestNewsList.get(i).title);
				jsonobj20.put(App.substring("", 20), s1);
				jsonobj20.put(StringDecoder.insert(161, ""), newsfeedparser.hotNewsTab.latestNewsList.get(i).newsItem.category);
				jsonobj20.put(StringDecoder.insert(1891, ""), newsfeedparser.hotNewsTab.latestNewsList.get(i).newsItem.displayTime);
				if(url != null && url.length() > 0)
					jsonobj20.put(StringDecoder.insert(62, ""), urlEncodeOrNull(url));
				if(source != null)
				{
					jsonobj20.put(StringDecoder.insert(3, ""), source);
					if(!source.isEmpty())
						ChannelPayload.addImageUrl(channelpayload.imageUrls, source);
				} else
				{
					jsonobj20.put(App.substring("", 693), "");
				}
				jsonobj20.put(App.substring("", 1421), newsfeedparser.hotNewsTab.latestNewsList.get(i).newsItem.icon);
				if(newsfeedparser.hotNewsTab.latestNewsList.get(i).newsItem.summary.text == null)
					throw new JSONException(StringDecoder.insert(108, ""));
				jsonobj20.put(App.substring("", 5), newsfeedparser.hotNewsTab.latestNewsList.get(i).newsItem.summary.text);
				jsonobj21.put(StringDecoder.insert(-45, ""), urlEncodeOrNull(newsfeedparser.hotNewsTab.latestNewsList.get(i).movieButton.ref));
				jsonobj21.put(StringDecoder.insert(78, ""), newsfeedparser.hotNewsTab.latestNewsList.get(i).movieButton.time);
				jsonobj21.put(StringDecoder.insert(95, ""), newsfeedparser.hotNewsTab.latestNewsList.get(i).movieButton.size);
				jsonobj20.put(App.substring("", 33), jsonobj21);
				jsonarray5.put(jsonobj20);
			}

			channelpayload.blockPairs = new LinkedList<>();
			channelpayload.anoPairs = new LinkedList<>();
			channelpayload.allPairs = new LinkedList<>();
			// Unlike sync's pickup list, summary is read here without a check, so every hot news
			// entry must have one.
			for(int i = 0; i < newsfeedparser.hotNewsTab.hotNews.newsEntries.size(); i++)
			{
				JSONObject jsonobj20 = new JSONObject();
				String title = newsfeedparser.hotNewsTab.hotNews.newsEntries.get(i).date;
				String url = newsfeedparser.hotNewsTab.hotNews.newsEntries.get(i).title;
				if(title != null && url != null)
				{
					ChannelSession.SessionRequest sessionrequest = new ChannelSession.SessionRequest(url, title);
					ChannelPayload.addPair(channelpayload.blockPairs, sessionrequest);
					ChannelPayload.addPair(channelpayload.allPairs, sessionrequest);
				}
				jsonobj20.put(App.substring("", 5), newsfeedparser.hotNewsTab.hotNews.newsEntries.get(i).displayTime);
				jsonobj20.put(App.substring("", 56), title);
				jsonobj20.put(StringDecoder.insert(693, ""), mapEmptyValue(newsfeedparser.hotNewsTab.hotNews.newsEntries.get(i).icon));
				jsonobj20.put(App.substring("", 81), mapCodeToName(newsfeedparser.hotNewsTab.hotNews.newsEntries.get(i).category));
				jsonobj20.put(App.substring("", -13), urlEncodeOrNull(newsfeedparser.hotNewsTab.hotNews.newsEntries.get(i).title));
				ImageElement rowImage = newsfeedparser.hotNewsTab.hotNews.newsEntries.get(i).movieButton;
				if(rowImage != null)
				{
					String source = rowImage.source;
					if(source != null)
					{
						jsonobj20.put(StringDecoder.insert(6, ""), source);
						if(!source.isEmpty())
							ChannelPayload.addImageUrl(channelpayload.imageUrls, source);
					} else
					{
						jsonobj20.put(StringDecoder.insert(1425, ""), "");
					}
				}
				jsonobj20.put(App.substring("", 70), newsfeedparser.hotNewsTab.hotNews.newsEntries.get(i).summary.text);
				jsonarray2.put(i, jsonobj20);
			}

			jsonobj3.put(App.substring("", 1), App.substring("", 1643));
			jsonobj3.put(StringDecoder.insert(65, ""), jsonarray2);
			for(int i = 0; i < newsfeedparser.hotNewsTab.telopNews.newsEntries.size(); i++)
			{
				JSONObject jsonobj22 = new JSONObject();
				String title = newsfeedparser.hotNewsTab.telopNews.newsEntries.get(i).date;
				String url = newsfeedparser.hotNewsTab.telopNews.newsEntries.get(i).title;
				if(title != null && url != null)
				{
					ChannelSession.SessionRequest sessionrequest = new ChannelSession.SessionRequest(url, title);
					ChannelPayload.addPair(channelpayload.anoPairs, sessionrequest);
					ChannelPayload.addPair(channelpayload.allPairs, sessionrequest);
				}
				jsonobj22.put(StringDecoder.insert(615, ""), newsfeedparser.hotNewsTab.telopNews.newsEntries.get(i).displayTime);
				jsonobj22.put(App.substring("", 76), title);
				jsonobj22.put(App.substring("", 957), mapEmptyValue(newsfeedparser.hotNewsTab.telopNews.newsEntries.get(i).icon));
				jsonobj22.put(App.substring("", 9), mapCodeToName(newsfeedparser.hotNewsTab.telopNews.newsEntries.get(i).category));
				jsonobj22.put(App.substring("", 667), urlEncodeOrNull(newsfeedparser.hotNewsTab.telopNews.newsEntries.get(i).title));
				jsonobj22.put(StringDecoder.insert(43, ""), newsfeedparser.hotNewsTab.telopNews.newsEntries.get(i).summary.text);
				jsonarray3.put(i, jsonobj22);
			}

			jsonobj4.put(App.substring("", 113), App.substring("", 6));
			jsonobj4.put(App.substring("", 58), jsonarray3);
			// The headline card goes first, then the flash and latest cards in that order, then
			// the hot news, telop and update info sections.
			jsonarray1.put(jsonobj1);
			for(int i = 0; i < jsonarray4.length(); i++)
				jsonarray1.put(jsonarray4.get(i));

			for(int i = 0; i < jsonarray5.length(); i++)
				jsonarray1.put(jsonarray5.get(i));

			jsonarray1.put(jsonobj3);
			jsonarray1.put(jsonobj4);
			jsonarray1.put(jsonobj7);
			jsonobj.put(StringDecoder.insert(78, ""), App.substring("", 9));
			jsonobj.put(App.substring("", 39), App.substring("", 25));
			jsonobj.put(StringDecoder.insert(3, ""), jsonarray1);
			for(int i = 0; i < newsfeedparser.backnumberTab.pastNews.listBar.items.size(); i++)
			{
				JSONObject jsonobj27 = new JSONObject();
				jsonobj27.put(StringDecoder.insert(2989, ""), newsfeedparser.backnumberTab.pastNews.listBar.items.get(i).text);
				jsonobj27.put(StringDecoder.insert(51, ""), urlEncodeOrNull(newsfeedparser.backnumberTab.pastNews.listBar.items.get(i).url));
				jsonarray7.put(i, jsonobj27);
			}

			JSONObject jsonobj27 = new JSONObject();
			jsonobj27.put(App.substring("", 9), App.substring("", -22));
			jsonarray7.put(jsonobj27);
			jsonarray7.put(jsonobj7);
			jsonobj6.put(App.substring("", 3249), App.substring("", 4));
			jsonobj6.put(App.substring("", 3), newsfeedparser.backnumberTab.pastNews.listBar.title);
			jsonobj6.put(App.substring("", 5), jsonarray7);
			for(int i = 0; i < newsfeedparser.backnumberTab.listBars.size(); i++)
			{
				JSONObject jsonobj32 = new JSONObject();
				JSONArray jsonarray14 = new JSONArray();
				for(int i1 = 0; i1 < newsfeedparser.backnumberTab.listBars.get(i).items.size(); i1++)
				{
					JSONObject jsonobj33 = new JSONObject();
					jsonobj33.put(App.substring("", 6), newsfeedparser.backnumberTab.listBars.get(i).items.get(i1).text);
					// Same embedding rule as in buildSyncJson: the matching item text holds the
					// past news section (jsonobj6) in place of a url.
					if(!newsfeedparser.backnumberTab.listBars.get(i).items.get(i1).text.equals(StringDecoder.insert(299, "")))
						jsonobj33.put(StringDecoder.insert(121, ""), urlEncodeOrNull(newsfeedparser.backnumberTab.listBars.get(i).items.get(i1).url));
					else
						jsonobj33.put(App.substring("", 172), jsonobj6);
					jsonarray14.put(i1, jsonobj33);
				}

				jsonobj32.put(App.substring("", 12), StringDecoder.insert(875, ""));
				jsonobj32.put(StringDecoder.insert(1357, ""), newsfeedparser.backnumberTab.listBars.get(i).title);
				jsonobj32.put(App.substring("", 151), jsonarray14);
				jsonarray6.put(i, jsonobj32);
			}

			jsonarray6.put(jsonobj7);
			jsonobj5.put(App.substring("", -71), App.substring("", 1947));
			jsonobj5.put(App.substring("", 114), StringDecoder.insert(6, ""));
			jsonobj5.put(App.substring("", 88), jsonarray6);
			jsonarray.put(jsonobj);
			jsonarray.put(jsonobj5);
			channelpayload.put(StringDecoder.insert(4, ""), StringDecoder.insert(97, ""));
			channelpayload.put(StringDecoder.insert(3233, ""), StringDecoder.insert(100, ""));
			channelpayload.put(StringDecoder.insert(1081, ""), jsonarray);
			// The image list becomes null when ChannelPayload.hasImageUrls reports none, as in the
			// other news builders.
			if(!ChannelPayload.hasImageUrls(channelpayload.imageUrls))
				channelpayload.imageUrls = null;
		}
		catch(DecodeException decodeexception)
		{
			channelpayload = null;
		}
		return channelpayload;
	}

	/**
	 * Values are built into locals inside the try and assigned to the final fields after it, so
	 * each final field is definitely assigned exactly once even if the try fails midway. On
	 * DecodeException the values not yet built stay null, and later use of a null table throws
	 * NullPointerException.
	 */
	static 
	{
		String tag = null;
		String prefix = null;
		String key = null;
		String[][] table = null;
		String[] labels = null;
		try
		{
			tag = new String(StringDecoder.insert(6, ""));
			prefix = new String(StringDecoder.insert(253, ""));
			key = new String(App.substring("", 36));
			// 61 rows of four columns; the row index is the numeric weather code used by
			// buildBookmarkJson.
			table = new String[][] {
				{ StringDecoder.insert(1647, ""), StringDecoder.insert(5, ""), App.substring("", 4), StringDecoder.insert(4, "") },
				{ App.substring("", 4), "", StringDecoder.insert(58, ""), App.substring("", 39) },
				{ App.substring("", 6), "", StringDecoder.insert(2013, ""), StringDecoder.insert(205, "") },
				{ StringDecoder.insert(2145, ""), "", App.substring("", 58), App.substring("", 3) },
				{ StringDecoder.insert(513, ""), "", App.substring("", 158), App.substring("", 1363) },
				{ StringDecoder.insert(4, ""), "", App.substring("", -9), App.substring("", 20) },
				{ App.substring("", 141), "", StringDecoder.insert(33, ""), App.substring("", 27) },
				{ App.substring("", 31), "", StringDecoder.insert(190, ""), StringDecoder.insert(4, "") },
				{ App.substring("", -6), "", App.substring("", 145), App.substring("", 3) },
				{ App.substring("", 68), StringDecoder.insert(5, ""), StringDecoder.insert(-12, ""), App.substring("", 1431) },
				{ App.substring("", 1357), "", App.substring("", 1431), StringDecoder.insert(88, "") },
				{ App.substring("", 3), "", App.substring("", 61), App.substring("", 63) },
				{ StringDecoder.insert(11, ""), "", App.substring("", 73), App.substring("", 39) },
				{ StringDecoder.insert(-54, ""), "", StringDecoder.insert(549, ""), App.substring("", 5) },
				{ App.substring("", 146), "", App.substring("", 775), StringDecoder.insert(1, "") },
				{ StringDecoder.insert(49, ""), "", App.substring("", 15), StringDecoder.insert(6, "") },
				{ App.substring("", 6), "", StringDecoder.insert(63, ""), StringDecoder.insert(6, "") },
				{ App.substring("", 3), "", App.substring("", 78), StringDecoder.insert(6, "") },
				{ StringDecoder.insert(-79, ""), "", App.substring("", 196), App.substring("", 1617) },
				{ App.substring("", 229), "", App.substring("", 3), App.substring("", -21) },
				{ App.substring("", 3), StringDecoder.insert(779, ""), StringDecoder.insert(21, ""), StringDecoder.insert(-55, "") },
				{ StringDecoder.insert(103, ""), "", StringDecoder.insert(91, ""), StringDecoder.insert(3, "") },
				{ App.substring("", 37), "", StringDecoder.insert(194, ""), App.substring("", 54) },
				{ App.substring("", 549), "", StringDecoder.insert(305, ""), StringDecoder.insert(-18, "") },
				{ StringDecoder.insert(133, ""), "", StringDecoder.insert(3135, ""), StringDecoder.insert(-1, "") },
				{ StringDecoder.insert(105, ""), "", App.substring("", 2709), StringDecoder.insert(285, "") },
				{ App.substring("", 2205), "", StringDecoder.insert(10, ""), App.substring("", 4) },
				{ App.substring("", 5), "", StringDecoder.insert(4, ""), StringDecoder.insert(-51, "") },
				{ StringDecoder.insert(1763, ""), "", StringDecoder.insert(4, ""), App.substring("", -33) },
				{ StringDecoder.insert(133, ""), "", App.substring("", 3), StringDecoder.insert(837, "") },
				{ App.substring("", 154), "", StringDecoder.insert(225, ""), StringDecoder.insert(6, "") },
				{ StringDecoder.insert(6, ""), App.substring("", 18), App.substring("", 3), App.substring("", 6) },
				{ StringDecoder.insert(4, ""), "", App.substring("", 114), StringDecoder.insert(3, "") },
				{ App.substring("", 275), "", StringDecoder.insert(73, ""), App.substring("", 112) },
				{ App.substring("", 1505), "", StringDecoder.insert(4, ""), StringDecoder.insert(5, "") },
				{ App.substring("", 15), "", StringDecoder.insert(2107, ""), StringDecoder.insert(91, "") },
				{ StringDecoder.insert(423, ""), "", App.substring("", 6), App.substring("", 945) },
				{ StringDecoder.insert(6, ""), "", App.substring("", 6), StringDecoder.insert(198, "") },
				{ StringDecoder.insert(1333, ""), "", App.substring("", 183), App.substring("", 151) },
				{ App.substring("", 6), "", App.substring("", 135), App.substring("", 110) },
				{ App.substring("", 63), StringDecoder.insert(-56, ""), App.substring("", 231), StringDecoder.insert(3, "") },
				{ StringDecoder.insert(20, ""), "", App.substring("", -67), StringDecoder.insert(116, "") },
				{ StringDecoder.insert(6, ""), "", App.substring("", 2499), StringDecoder.insert(2091, "") },
				{ App.substring("", 4), "", App.substring("", -59), App.substring("", 2013) },
				{ StringDecoder.insert(559, ""), "", StringDecoder.insert(96, ""), StringDecoder.insert(59, "") },
				{ StringDecoder.insert(243, ""), "", App.substring("", -30), App.substring("", 113) },
				{ App.substring("", 8), "", App.substring("", 76), App.substring("", 765) },
				{ App.substring("", 1961), App.substring("", 161), StringDecoder.insert(42, ""), StringDecoder.insert(6, "") },
				{ App.substring("", 837), "", StringDecoder.insert(1295, ""), StringDecoder.insert(3, "") },
				{ StringDecoder.insert(1131, ""), "", StringDecoder.insert(224, ""), StringDecoder.insert(3, "") },
				{ StringDecoder.insert(345, ""), "", App.substring("", 5), App.substring("", 22) },
				{ StringDecoder.insert(2961, ""), "", App.substring("", 92), App.substring("", 1121) },
				{ App.substring("", 28), "", StringDecoder.insert(-107, ""), StringDecoder.insert(57, "") },
				{ App.substring("", 5), "", App.substring("", 185), App.substring("", 160) },
				{ App.substring("", -61), "", StringDecoder.insert(4, ""), App.substring("", 10) },
				{ StringDecoder.insert(867, ""), "", App.substring("", -39), StringDecoder.insert(-22, "") },
				{ StringDecoder.insert(45, ""), "", StringDecoder.insert(6, ""), App.substring("", 99) },
				{ StringDecoder.insert(3, ""), "", App.substring("", 142), StringDecoder.insert(84, "") },
				{ App.substring("", -53), App.substring("", 4), StringDecoder.insert(-69, ""), StringDecoder.insert(60, "") },
				{ App.substring("", 83), StringDecoder.insert(123, ""), App.substring("", 224), StringDecoder.insert(4, "") },
				{ "", "", "", "" }
			};
			// 22 labels, indexed 0 to 21 by a card's numeric name in buildTermsJson.
			labels = new String[] {
				StringDecoder.insert(1575, ""), App.substring("", 113), StringDecoder.insert(36, ""), App.substring("", 96),
				StringDecoder.insert(6, ""), App.substring("", 777), App.substring("", 78), StringDecoder.insert(4, ""),
				App.substring("", 58), StringDecoder.insert(-1, ""), App.substring("", 255), App.substring("", 3),
				App.substring("", 4), App.substring("", 35), StringDecoder.insert(37, ""), App.substring("", -15),
				StringDecoder.insert(58, ""), App.substring("", 731), App.substring("", 100), App.substring("", 4),
				App.substring("", -4), StringDecoder.insert(46, "")
			};
		}
		catch(DecodeException decodeexception)
		{
		}
		tagName = tag;
		encodedPrefix = prefix;
		decodeKey = key;
		lookupTable = table;
		labelTable = labels;
	}
}
