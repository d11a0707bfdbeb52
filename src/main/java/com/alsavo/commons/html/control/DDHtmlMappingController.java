/*
 * Turns an HTML mapping name into a component object by reflection: the name selects a string
 * resource whose text is a class name, and that class is built through a (Context, DDModule,
 * DDContentCmpConfig) constructor. Static lists group HTML tag names into text and image kinds.
 */
package com.alsavo.commons.html.control;

import android.content.Context;

import com.alsavo.base.context.DDApplication;
import com.alsavo.commons.component.DDContentCmpConfig;
import com.alsavo.commons.config.DDModule;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public class DDHtmlMappingController {

	private static ArrayList<String> text = new ArrayList<String>();
	private static ArrayList<String> image = new ArrayList<String>();
	static {
		text.add("h1");
		text.add("h2");
		text.add("h3");
		text.add("strong");
		text.add("b");
		
		image.add("img");
	}

	public static Object getCmpViewByHtmlMappingName(Context context, DDModule module, DDContentCmpConfig cmpConfig, String htmlMappingName) {
		Object rightObject = null;
		if (cmpConfig == null)
			return rightObject;

		// A result of 0 means that no string resource matches the name, so nothing is built.
		int resource_id = DDApplication.getStringResId(htmlMappingName);
		if (resource_id == 0)
			return rightObject;

		// The resource text must be a fully qualified class name for Class.forName to find it.
		String viewPath = context.getResources().getString(resource_id);
		try {
			Class<?> cls = Class.forName(viewPath);

			Class<?>[] par = { Context.class, DDModule.class, DDContentCmpConfig.class };
			Object[] args = { context, module, cmpConfig };
			Constructor<?> con = cls.getConstructor(par);
			// Any reflection failure is printed and leaves the result null, so callers must handle
			// null as well as an object of any class.
			rightObject = con.newInstance(args);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return rightObject;
	}

	public static DDContentCmpConfig getDDContentCmpConfigByTagName(String htmlMappingName) {
		// Each call returns a newly built default config, whatever the tag.
		DDContentCmpConfig cmpConfig = new DDContentCmpConfig();
		if (image.contains(htmlMappingName)) {
		}
		return cmpConfig;
	}
}
