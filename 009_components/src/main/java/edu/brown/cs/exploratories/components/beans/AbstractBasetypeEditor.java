/*
 * Edits a property whose declared type is a base class, keeping a map from short names to the
 * registered subclasses of that base. Every constructor rejects null input and then calls init,
 * which fills two text tags and creates the empty map. Text editing only switches between the null
 * tag and the base type's short name. Choosing the base tag while the value is null opens a dialog
 * around a new custom editor, which is passed this editor. Setting a value of an unregistered
 * class registers that class first, and each registration fires a "subtypes" property change.
 */
package edu.brown.cs.exploratories.components.beans;

import edu.brown.cs.exploratories.components.util.Debug;
import edu.brown.cs.exploratories.components.util.Verbose;

import java.awt.Component;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.swing.JDialog;

public abstract class AbstractBasetypeEditor
	extends VetoablePropertySupport
	implements VetoablePropertyEditor, BasetypeEditor, Debug.Debugable, Verbose.Verboseable
{
	private static final String CLASSNAME =
		"edu.brown.cs.exploratories.components.beans.AbstractBasetypeEditor";
	private static final boolean DEBUG = Debug.getDebugMode(CLASSNAME);
	private static final boolean VERBOSE = Verbose.getVerboseMode(CLASSNAME);

	private static final String NULL_STRING = "null";
	/**
	 * These are positions in tags: index 0 holds the null text and index 1 holds the base type's
	 * short name.
	 */
	private static final int TAG_INDEX_NULL = 0, TAG_INDEX_BASE_TYPE = 1;

	private String[] tags;
	private String basetypeClassShortName;
	private Class basetypeClass;
	/**
	 * Maps a short name to a Class. Being a HashMap, it iterates its subtypes in no fixed order.
	 */
	private Map subtypeClasses;

	protected AbstractBasetypeEditor(String baseTypeShortName, String baseTypeClassName)
		throws ClassNotFoundException
	{
		super();
		if (baseTypeShortName == null || baseTypeClassName == null) {
			throw new IllegalArgumentException();
		} else {
			init(baseTypeShortName, Class.forName(baseTypeClassName));
		}
	}
	protected AbstractBasetypeEditor(String baseTypeShortName, Class baseTypeClass) {
		super();
		if (baseTypeShortName == null || baseTypeClass == null) {
			throw new IllegalArgumentException();
		} else {
			init(baseTypeShortName, baseTypeClass);
		}
	}
	protected AbstractBasetypeEditor(String baseTypeClassName) throws ClassNotFoundException {
		super();
		if (baseTypeClassName == null) {
			throw new IllegalArgumentException();
		} else {
			Class btc = Class.forName(baseTypeClassName);
			// The short name is the text after the last dot, so java.lang.Number gives Number. A
			// name with no dot makes lastIndexOf return -1, which keeps the whole string.
			init(baseTypeClassName.substring(baseTypeClassName.lastIndexOf('.') + 1), btc);
		}
	}
	protected AbstractBasetypeEditor(Class baseTypeClass) {
		super();
		if (baseTypeClass == null) {
			throw new IllegalArgumentException();
		} else {
			String className = baseTypeClass.getName();
			init(className.substring(className.lastIndexOf('.') + 1), baseTypeClass);
		}
	}

	public void setValue(Object val) {
		if (DEBUG) {
			Debug.println(CLASSNAME, "setValue()",
					"Entering with val: " + val);
		}

		if (val == null) {
			// don't check subtypes
			super.setValue(val);
		} else {
			Class valClass = val.getClass();
			// The lookup matches the exact class, so a subclass of a registered type is still
			// treated as new and registered under its own short name.
			String shortName = getSubtypeShortName(valClass);

			// check if val's subtype exists in subtypeClasses, if not, add it
			if (shortName == null) {
				// generate shortName
				String className = valClass.getName();
				shortName = className.substring(className.lastIndexOf('.') + 1);
				// add to subtypeClasses
				try {
					// If valClass is not assignable to the base type, addSubtype throws before
					// super.setValue runs, and the value stays as it was.
					addSubtype(shortName, valClass);
					// set value since subtype now exists
					super.setValue(val);
				} catch (IllegalArgumentException e) {
					// subtype cannot be added b/c valClass is not a subclass of basetypeClass
					if (DEBUG) {
						Debug.println(CLASSNAME, "setValue()",
								"IllegalArgumentException caught when trying to add new " +
								"subtype");
					}
				}
			} else {
				super.setValue(val);
			}
		}
		if (DEBUG) {
			Debug.println(CLASSNAME, "setValue()", "Exiting");
		}
	}
	public String getAsText() {
		if (DEBUG) {
			Debug.println(CLASSNAME, "getAsText()", "Entering");
		}

		String text;
		Object val = getValue();
		// The text never names a subtype; any non-null value shows the base type's short name.
		if (val == null) {
			text = tags[TAG_INDEX_NULL];
		} else {
			text = tags[TAG_INDEX_BASE_TYPE];
		}

		if (DEBUG) {
			Debug.println(CLASSNAME, "getAsText()", "Exiting & returning: " + text);
		}

		return text;
	}
	public void setAsText(String s) throws IllegalArgumentException {
		if (DEBUG) {
			Debug.println(CLASSNAME, "getAsText()",
					"Entering with text: " + s);
		}

		// Null text is treated as the null tag, so setAsText(null) clears the value.
		if (s == null) {
			s = NULL_STRING;
		}

		Object val = getValue();

		if (s.equals(tags[TAG_INDEX_NULL])) {
			// setValue is skipped when the value is already null.
			if (val != null) {
				setValue(null);
			}
		} else if (s.equals(tags[TAG_INDEX_BASE_TYPE])) {
			// Choosing the base tag keeps an existing value. Only when the value is null does it
			// open a dialog, where a subtype is picked through the custom editor.
			if (val == null) {
				// open up custom editor
				JDialog dialog =
					new CustomEditorDialog(this, getCustomEditor(),
							"Please Select Subtype");
				dialog.pack();
				dialog.show();
			}
		} else {
			// only the null tag and the basetype tag are valid text
			throw new IllegalArgumentException();
		}

		if (DEBUG) {
			Debug.println(CLASSNAME, "getAsText()", "Exiting");
		}
	}
	public String[] getTags() {
		return tags;
	}
	public Component getCustomEditor() {
		// Each call builds a new BasetypeCustomEditor tied to this editor.
		return new BasetypeCustomEditor(this);
	}
	public Class getBasetypeClass() {
		return basetypeClass;
	}
	public Iterator getSubtypes() {
		return subtypeClasses.entrySet().iterator();
	}
	public Iterator getSubtypeShortNames() {
		return subtypeClasses.keySet().iterator();
	}
	public Iterator getSubtypeClasses() {
		return subtypeClasses.values().iterator();
	}
	public void addSubtype(String s, String c) throws IllegalArgumentException {
		try {
			// The string c must be a fully qualified class name. An unknown class is printed
			// through Debug and nothing is added, while a known class outside the base type still
			// throws from the other overload.
			addSubtype(s, Class.forName(c));
		} catch (ClassNotFoundException e) {
			Debug.println(e);
		}
	}
	public void addSubtype(String s, Class c) throws IllegalArgumentException {
		// isAssignableFrom accepts the base class itself and any subclass or implementer. For a
		// Number base it accepts Integer but rejects String.
		if (basetypeClass.isAssignableFrom(c)) {
			// put replaces any class already stored under the same short name, so two classes with
			// the same simple name keep only the later one.
			subtypeClasses.put(s, c);
			// fire a PropertyChangeEvent so that any custom editor knows
			// that there's new data for it
			firePropertyChange("subtypes", null, null);
		} else {
			throw new IllegalArgumentException();
		}
	}
	public Class getSubtypeClass(String s) {
		return (Class)subtypeClasses.get(s);
	}
	public String getSubtypeShortName(Class c) {
		// This is a linear scan that stops at the first entry whose class equals c. It returns
		// null when there is no match, and setValue uses that null to spot a new class.
		Iterator iter = getSubtypes();
		String shortName = null;
		boolean searching = true;

		while (searching && iter.hasNext()) {
			Map.Entry entry = (Map.Entry)iter.next();
			if (((Class)(entry.getValue())).equals(c)) {
				shortName = (String)(entry.getKey());
				searching = false;
			}
		}
		
		return shortName;
	}
	/**
	 * propertyNames includes default keys and getProperty also reads the defaults, so a key that
	 * exists only in the defaults still yields its class name.
	 */
	public void loadSubtypesFromProperties(Properties props) {
		String shortName;
		String subtypeClassName;

		Enumeration propertyNames = props.propertyNames();
		while (propertyNames.hasMoreElements()) {
			shortName = (String)propertyNames.nextElement();
			subtypeClassName = props.getProperty(shortName);
			if (DEBUG) {
				Debug.println(CLASSNAME, "loadSubtypeFromProperties()",
						"shortName: " + shortName +
						" subtypeClassName: " + subtypeClassName);
			}

			// remember that addSubtype takes subtype FULLY QUALIFIED CLASS NAME

			// if either is null, then we encountered an error
			if ((shortName != null) && (subtypeClassName != null)) {
				// A class that cannot be found is only printed, but a class not derived from the
				// base type throws IllegalArgumentException. That ends the loop and leaves the
				// entries added before it in place.
				addSubtype(shortName, subtypeClassName);
			}
		}
	}
	public boolean supportsCustomEditor() {
		return true;
	}

	/**
	 * Every constructor calls this after its null checks to set the two tags, the base class and
	 * an empty subtype map.
	 */
	private void init(String baseTypeShortName, Class baseTypeClass) {
		tags = new String[2];
		tags[TAG_INDEX_NULL] = NULL_STRING;
		tags[TAG_INDEX_BASE_TYPE] = baseTypeShortName;
		basetypeClass = baseTypeClass;
		subtypeClasses = new HashMap();
	}
}
