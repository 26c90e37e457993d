package com.elvaria.android.networking.config;

import android.text.TextUtils;

import com.elvaria.android.model.appconfig.AppConfig;
import com.elvaria.android.model.appconfig.Feed;
import com.elvaria.android.model.appconfig.Section;
import com.elvaria.android.model.appconfig.Sport;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Looks up feeds and sections in the AppConfig, and expands ${...} variables in feed URLs. Values
 * come from persistent properties plus key/value pairs given on each call.
 */
public class AppConfigManager {

	/**
	 * This is the property name for the Conference Code that can be entered as a persistent property when resetting template values
	 */
	public static final String CONFERENCE_CODE_PROPERTY_NAME = "conferenceCode";
	/**
	 * This is the property name for the Sport Code that can be entered as a persistent property when resetting template values within the AppConfigManager class
	 */
	public static final String SPORT_CODE_PROPERTY_NAME = "sportCode";
    /**
     * This is the property name for the Sport Codes (Multiple) that can be entered as a persistent property when resetting template values within the AppConfigManager class
     */
    public static final String SPORT_CODES_PROPERTY_NAME = "sportCodes";
	/**
	 * This is the property name for the School Code that can be entered as a persistent property when resetting template values
	 */
	public static final String SCHOOL_CODE_PROPERTY_NAME = "schoolCode";
	/**
	 * This is the property name for the application code
	 */
	public static final String APP_CODE_PROPERTY_NAME = "appCode";
	/**
	 * Property name for the environment to display content from
	 */
	public static final String ENVIRONMENT_PROPERTY_NAME = "env";

	/**
	 * Property name for the platform to display content for
	 */
	public static final String ENVIRONMENT_PLATFORM_NAME = "platform";
	
	/**
	 * Property name for retrieving a specific URL for a specific device resolution
	 */
	public static final String ANDROID_DEVICE_RESOLUTION = "androidResolution";

    /**
     * Property name for enabling prereleases
     */
    public static final String PRERELEASE_ENABLED = "prereleaseEnabled";
    /**
     * Property name for the major version
     */
    public static final String MAJOR_VERSION_PROPERTY_NAME = "majorVersion";
    /**
     * Property name for the minor version
     */
    public static final String MINOR_VERSION_PROPERTY_NAME = "minorVersion";
    /**
     * Property name for the environment suffix
     */
    public static final String ENVIRONMENT_SUFFIX_PROPERTY_NAME = "envSuffix";
    /**
     * Environment Preferences Key for Property
     */
    public static final String ENVIRONMENT_PREFERENCE_NAME = "enironmentPreference";
    /**
     * Environment Preferences Key for Suffix Property
     */
    public static final String ENVIRONMENT_SUFFIX_PREFERENCE_NAME = "enironmentSuffixPreference";
    /**
     * Environment Preferences Key for the championship Suffix Property
     */
    public static final String ENVIRONMENT_SUFFIX_CHAMPIONSHIP_PREFERENCE_NAME = "enironmentSuffixChampionshipPreference";


	protected Map<String,String> mPersistentProperties;
	protected Map<String,String> mTemplateValues;
	/**
	 * Used as a regex by split. "=" has no special meaning there.
	 */
	protected final String TEMPLATE_SEPARATOR = "=";
	
	public AppConfig appConfig;
	

	public AppConfigManager() {
		this(null, null);
	}

    public AppConfigManager(Sport sport) {
        this(null, sport);
    }

    public AppConfigManager(AppConfig appConfig) {
		this(appConfig, null);
	}

    /**
     * The sport code is stored under both the single and the plural property name, so templates
     * using either name resolve. A null code removes both.
     */
    public AppConfigManager(AppConfig appConfig, Sport sport) {
        this.appConfig = appConfig;
        if(sport != null) {
            setPersistentProperty(SPORT_CODE_PROPERTY_NAME, sport.getSportCode());
            setPersistentProperty(SPORT_CODES_PROPERTY_NAME, sport.getSportCode());
        }
    }

	/**
	 * Finds a specific feed object by finding a corresponding section with the provided section iD
	 * 
	 * @param sectionId
	 * @return
	 */
	public Feed getFeedBySectionId(String sectionId) {
		// Matching ignores case and the first matching feed wins. Null entries are skipped.
		// Expects getFeeds() to return a list whenever appConfig is set.
		if(sectionId != null && appConfig != null) {
			List<Feed> feeds = appConfig.getFeeds();
			for(Feed f : feeds) {
				if(f != null) { 
					if(sectionId.equalsIgnoreCase(f.getSectionId())) {
						return f;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Finds a specific feed object by finding a corresponding feed with the specified type
	 * 
	 * @param type
	 * @return
	 */
	public Feed getFeedByType(String type) {
		if(type != null && appConfig != null) {
			List<Feed> feeds = appConfig.getFeeds();
			for(Feed f : feeds) {
				if(f != null) { 
					if(type.equalsIgnoreCase(f.getType())) {
						return f;
					}
				}
			}
		}
		return null;
	}

	/**
	 * This method is to be used to get the projected time to live for a feed based on the max age of a feed and returns a Unix timestamp
	 * 
	 * @param feed	The feed to get the time to live of a feed
	 * @return	The future time a feed should be considered stale, Unix timestamp (uses System.currentTimeMillis())
	 */
	public long getFeedTimeToLive(Feed feed) {
		// A null feed yields 0, the same value used for "no expiration".
		long ttl = 0L;
		if(feed != null) {
			int maxAge = feed.getMaxAge();
			ttl = getTimeToLive(maxAge);
		}
		return ttl;
	}
	
	/**
	 * Get the time to live with the provided max age
	 * 
	 * @param maxAge
	 * @return
	 */
	public long getTimeToLive(int maxAge) {
		// maxAge is in seconds. For example, 60 gives the current time plus 60000 ms.
		if(maxAge > 0) {
			//need to add the number of milliseconds to the current system time to get the future expiration time
			return System.currentTimeMillis() + (maxAge * 1000L);
		} else {
			// if the max age is not positive, return 0L which means "no expiration date"
			return 0L;
		}
	}
	
	/**
	 * Gets a specific feed URL from the application configuration
	 * 
	 * @param sectionId
	 * @return
	 */
	public String getFeedUrlBySectionId(String sectionId, String... templateValues) {
		String feedUrl = null;
		if(sectionId != null) {
			Feed feed = getFeedBySectionId(sectionId);
			if(feed != null && feed.getUrl() != null) {
				feedUrl = getPopulatedFeedUrl(feed, templateValues);
			}
		}
		return feedUrl;
	}
	
	/**
	 * Gets the templatized feed URL
	 * 
	 * @param feed
	 * @return
	 */
	public String getPopulatedFeedUrl(Feed feed, String... templateValues) {
		if(feed == null) {
			return null;
		}
		return getPopulatedFeedUrl(feed.getUrl(), templateValues);
	}
	
	/**
	 * Gets the feed url with populated template variables
	 * 
	 * @param feedUrl
	 * @param templateValues	key value pairs enter like so: "{key}","{value}","{key1}","{value1}","{key2}","{value}"
	 * @return
	 */
	public synchronized String getPopulatedFeedUrl(String feedUrl, String... templateValues) {
		// Both null and "" give null rather than an empty URL.
		if(TextUtils.isEmpty(feedUrl)) {
			return null;
		}
		// Rebuilds the shared template map on every call, so pairs passed to an earlier call never
		// carry over.
		resetTemplateValues(templateValues);
		return replaceTemplateVariables(feedUrl, mTemplateValues);
	}
	
	/**
	 * Get a List of sections that correspond to a sport that can be used in the navigation UI.
	 * Falls back to the "default" sections if none are configured for the sport.
	 * 
	 * @param sport
	 * @return
	 */
	public List<Section> getSectionsForSport(Sport sport) {
		String sportCode = null;
		if(sport != null) {
			sportCode = sport.getSportCode();
		}
		List<Section> sections = null;
		if(appConfig != null && appConfig.getSections() != null) {
			// A missing or empty sport code is looked up under "none". A code with no entry falls
			// back to "default". The result is null when appConfig or its sections are missing.
			if(TextUtils.isEmpty(sportCode)) {
				sportCode = "none";
			}
			Map<String,List<Section>> sportSectionMap = appConfig.getSections();
			sections = sportSectionMap.get(sportCode);
			if(sections == null) {
				sections = sportSectionMap.get("default");
			}
		}
		return sections;
	}
	
	/**
	 * Builds the replacement for a single template variable. The value is looked up in the given template values.
	 *  If the match has the form templateKey=someName, the replacement is "templateKey=" followed by the value found for someName.
	 *  If no value is found, the replacement is empty.
	 * 
	 * @param match
	 * @param templateValues
	 * @return
	 */
	protected String getTemplateValue(final String match, final Map<String,String> templateValues) {
		if(match == null || match.length() == 0) {
			return "";
		}
		
		final StringBuilder replacement = new StringBuilder();
		String value = "";
		String key = "";
		
		//first we need to split the match (key = value) by the separation value "=". If we don't get two components then
		// the whole match is the name to look up
		String[] splitComponents = match.split(TEMPLATE_SEPARATOR,2);
		if(splitComponents.length == 2) {
			//the template has a "key=value" form so we'll need to dismantle both components
			key = splitComponents[0];
			replacement.append(key);
			replacement.append(TEMPLATE_SEPARATOR);
			value = splitComponents[1];
		} else if(splitComponents.length == 1) {
			//the template doesn't have a "key=value" form so we know we'll have to look up the key and get the value from the template map
			value = splitComponents[0];
		}
		
		String replaceValue = templateValues.get(value);
		// A missing or empty value drops the whole match, including the "key=" prefix. For
		// example, "?${a=b}" with no value for b becomes "?".
		if(replaceValue == null || replaceValue.length() == 0) {
			//if the templatized value cannot be found in the properties, the template variable is replaced
			// with nothing. Thus we need to reset the length to 0
			replacement.setLength(0);
		} else {
			replacement.append(replaceValue);
		}
		
		return replacement.toString(); 
	}
	
	/**
	 * Replaces the template variables in a piece of text
	 * 
	 * @param input
	 * @return
	 */
	public String replaceTemplateVariables(String input, Map<String,String> templateValues) {
		String formattedValue = input;
		// A null input or a null map returns the input unchanged.
		if(templateValues != null && input != null) {
			//the "${}" regex is used to denote a template variable
			Pattern pattern = Pattern.compile("\\$\\{([^}]*)\\}");
			Matcher m = pattern.matcher(input);
			StringBuffer replaced = new StringBuffer();
			while(m.find()) {
				//we need to get the component that's stripped away from ${} so we'll use matcher group 1 to get that variable that we need to correlate
				// to a template variable that's cached in our config manager
				m.appendReplacement(replaced, Matcher.quoteReplacement(getTemplateValue(m.group(1), templateValues)));
			}
			m.appendTail(replaced);
			formattedValue = replaced.toString();
		}
		return formattedValue;
	}
	
	/**
	 * Resets the variables that are used for templating the feed URLs
	 */
	public synchronized void resetTemplateValues(String... templateValues) {
		if(mTemplateValues == null) {
			mTemplateValues = new HashMap<String,String>();
		}
		mTemplateValues.clear();
		if(mPersistentProperties != null) {
			// Persistent properties go in first, so a per-call pair with the same key overrides
			// them for this call only.
			mTemplateValues.putAll(mPersistentProperties);
		}
		if(templateValues != null) {
			// our normal index that starts at 0
			int keyIdx = 0;
			// an index that is our value index
			int valueIdx = 1;
			// save our key and value
			String key;
			String value;
			
			while(keyIdx < templateValues.length) {
				//the even index entry will be used to populate the key
				key = templateValues[keyIdx];
				// With an odd number of arguments, the last key gets "". That resolves as missing,
				// so its template is removed.
				if(valueIdx < templateValues.length) {
					value = templateValues[valueIdx];
				} else {
					value = "";
				}
	
				// A null key or a null value element skips that pair without shifting the pairs
				// after it.
				if(key != null && value != null) {
					mTemplateValues.put(key,value);
				}
				//increment the index by 2 (this goes from k1 to k2, v1 to v2
				keyIdx+=2;
				valueIdx+=2;
			}
		}
	}
	
	/**
	 * Adds a persistent property or a cached template property that will be persisted between each invocation of {@link #getPopulatedFeedUrl}. This is useful for properties such
	 * as conference code that are used on each page 
	 * 
	 * @param key
	 * @param value
	 */
	public void setPersistentProperty(String key, String value) {
		// A null key is ignored. A null value removes the property.
		if(key == null) {
			return;
		}
		if(mPersistentProperties == null) {
			mPersistentProperties = new HashMap<String,String>();
		}
		if(value == null) {
			mPersistentProperties.remove(key);
		} else {
			mPersistentProperties.put(key, value);
		}
	}
}
