package uk.co.talsatra.util;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * Settings read from bundleName + ".properties" on the classpath. When the file lies in a folder,
 * reloadProperties() tells whether it has changed since this instance read it.
 */
public class CustomResourceBundle {
	private String resourceName;
	private Properties properties = new Properties();
	private File file;
	private long lastModified;

	public CustomResourceBundle(String bundleName) {
		resourceName = bundleName + ".properties";
		// Looked up through this class's loader, so the file must be visible to that loader.
		URL url = CustomResourceBundle.class.getClassLoader().getResource(resourceName);
		if (url == null)
			throw new MissingResourceException(resourceName + " is not on the classpath", bundleName, "");

		try {
			// The time is taken before the file is read, so a change made while it is read is
			// seen by the next reloadProperties().
			if ("file".equals(url.getProtocol())) {
				file = new File(url.toURI());
				lastModified = file.lastModified();
			}
			InputStream in = url.openStream();
			try {
				properties.load(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Every read failure, a bad URI included, becomes an IllegalStateException.
			throw new IllegalStateException("Cannot read " + url + ": " + e, e);
		}
	}

	public String getString(String key) {
		String value = properties.getProperty(key);
		if (value == null)
			throw new MissingResourceException("Key " + key + " is missing in " + resourceName,
					getClass().getName(), key);

		// Trailing blanks are dropped too: "PORT=8080  " gives "8080".
		return value.trim();
	}

	public String getString(String key, String defaultValue) {
		// A key that is present wins over the default even when its value is empty.
		return properties.containsKey(key) ? getString(key) : defaultValue;
	}

	public Integer getInteger(String key) {
		// A value that is not a whole number throws NumberFormatException.
		return Integer.valueOf(getString(key));
	}

	/**
	 * Returns true once the file has changed since this instance read it.
	 */
	public boolean reloadProperties() {
		// lastModified is never updated, so once true this stays true for this instance. Because
		// the check is != rather than >, a file set back to an older time also counts as changed.
		return file != null && file.lastModified() != lastModified;
	}
}
