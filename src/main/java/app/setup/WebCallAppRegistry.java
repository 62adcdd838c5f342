/*
 * Holds one shared, mutable static map of WebCallApp entries keyed by string.
 */
package app.setup;

import com.quavovo.solrivo.model.WebCallApp;

import java.util.HashMap;

public class WebCallAppRegistry {
	public static HashMap<String, WebCallApp> webCallApps = new HashMap<>();
}
