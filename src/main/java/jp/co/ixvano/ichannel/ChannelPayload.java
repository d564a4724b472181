/*
 * Holds a JSONObject plus plain public fields for the page kind, its channel, and the requests and
 * images found in it; the static helpers keep those lists free of duplicates.
 */
package jp.co.ixvano.ichannel;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONObject;

/**
 * JSON document built from a parsed channel page, with the pages and images
 * the page refers to.
 */
public class ChannelPayload extends JSONObject {

	/** Kind of page: 0 plain, 1 composite news, 2 news item, 3 sync news. */
	public int type;

	/** Channel the page is stored under, -1 for none. */
	public int channelId;

	/** Image URLs to download with the page, without duplicates. */
	public ArrayList<String> imageUrls;

	/** Pages the page links to. */
	public LinkedList<ChannelSession.SessionRequest> pairs;

	public LinkedList<ChannelSession.SessionRequest> anoPairs;

	public LinkedList<ChannelSession.SessionRequest> blockPairs;

	public LinkedList<ChannelSession.SessionRequest> allPairs;

	/** Adds the request unless one with the same URL is in the list. */
	public static void addPair(LinkedList<ChannelSession.SessionRequest> list, ChannelSession.SessionRequest request) {
		// Linear scan by URL equality; every stored request's URL must not be null.
		for (ChannelSession.SessionRequest r : list) {
			if (r.getUrl().equals(request.getUrl())) {
				return;
			}
		}
		list.add(request);
	}

	/** Adds the URL unless it is in the list. */
	public static void addImageUrl(ArrayList<String> list, String url) {
		// contains compares with equals, so only exact strings match: a.png and A.png are both
		// kept.
		if (!list.contains(url)) {
			list.add(url);
		}
	}

	public static boolean hasImageUrls(ArrayList<String> list) {
		// False for a null list as well as an empty one.
		return list != null && !list.isEmpty();
	}
}
