/*
 * Parses the query of a link with any scheme into a map of decoded parameters in insertion order,
 * treating a url= parameter specially.
 */
package app.setup;

import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlParams {

	public static Map<String, String> parseQueryParams(String link) {
		Map<String, String> map = new LinkedHashMap<>();
		URL url = toUrl(link);
		if (url == null) {
			return map;
		}
		try {
			String query = url.getQuery();
			if (query == null) {
				return map;
			}
			if (query.contains("url=")) {
				int urlParamIndex = query.indexOf("url=");
				map.put("url", URLDecoder.decode(query.substring(urlParamIndex + 4), "UTF-8"));
				query = query.substring(0, urlParamIndex);
			}
			if (query.length() > 0) {
				for (String param : query.split("&")) {
					int separatorIndex = param.indexOf("=");
					// Pairs with an empty key or an empty value, such as =v or k=, are skipped. A
					// repeated key keeps its last value.
					if (separatorIndex > 0 && separatorIndex < param.length() - 1) {
						map.put(URLDecoder.decode(param.substring(0, separatorIndex), "UTF-8"), URLDecoder.decode(param.substring(separatorIndex + 1), "UTF-8"));
					}
				}
			}
		} catch (Exception e) {
			// On a decoding error, the entries parsed so far are returned.
			e.printStackTrace();
		}
		return map;
	}

	private static URL toUrl(String link) {
		if (link == null || link.length() == 0 || !link.contains("://")) {
			return null;
		}
		try {
			String substring = link.substring(link.indexOf("://"));
			StringBuilder sb = new StringBuilder();
			sb.append("http");
			sb.append(substring);
			return new URL(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
