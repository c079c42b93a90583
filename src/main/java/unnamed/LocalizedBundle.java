/*
 * Base for message classes whose public String fields are filled from a ResourceBundle named after
 * the concrete subclass. loadBundle loads the bundle and records its locale. It then sets each
 * public String field to the bundle entry whose key equals the field name. getLocale and getBundle
 * return null until that call succeeds.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.jgit.errors.TranslationBundleLoadingException;
import org.eclipse.jgit.errors.TranslationStringMissingException;

public abstract class LocalizedBundle {
	public Locale locale;

	public ResourceBundle bundle;

	public Locale getLocale() {
		return locale;
	}

	public ResourceBundle getBundle() {
		return bundle;
	}

	public void loadBundle(final Locale bundleLocale)
			throws TranslationBundleLoadingException {
		final Class<? extends LocalizedBundle> theClass = getClass();

		try {
			bundle = ResourceBundle.getBundle(theClass.getName(), bundleLocale,
					theClass.getClassLoader());
		} catch (MissingResourceException e) {
			throw new TranslationBundleLoadingException(theClass, bundleLocale,
					e);
		}
		// The locale is taken from the loaded bundle, not the argument, so it shows the fallback
		// locale that was actually found.
		locale = bundle.getLocale();

		// getFields also returns inherited public fields. locale and bundle are not Strings, so
		// they are never overwritten. A missing key stops the loop, and fields already handled
		// stay set.
		for (Field f : theClass.getFields()) {
			if (f.getType().equals(String.class)) {
				try {
					f.set(this, bundle.getString(f.getName()));
				} catch (MissingResourceException e) {
					throw new TranslationStringMissingException(theClass,
							bundleLocale, f.getName(), e);
				} catch (IllegalArgumentException e) {
					throw new Error(e);
				} catch (IllegalAccessException e) {
					throw new Error(e);
				}
			}
		}
	}
}
