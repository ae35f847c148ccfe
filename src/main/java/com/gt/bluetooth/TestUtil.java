/*
 * Logs reflection details for debugging: public method names with parameter and return types,
 * public field names with types, and the result of a no-argument getProfileList call. Each Object
 * overload forwards the object's runtime class to its Class overload, and all output goes to the
 * log under one tag.
 */
package com.gt.bluetooth;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TestUtil {

	private static final String tag = "TestUtil";

	public static void printMethods(Object object) {
		Class cls = object.getClass();
		TestUtil.printMethods(cls);
	}

	public static void printMethods(Class cls) {
		Log.i(tag, " class  >>  " + cls.getName());
		// getMethods returns public methods including inherited ones, so superclass and Object
		// methods are logged as well.
		Method[] methods = cls.getMethods();
		for (Method method : methods) {
			Log.i(tag, " ******************* ");
			Log.i(tag, " method  >>  " + method.getName());
			Class[] parameters = method.getParameterTypes();
			for (Class parameter : parameters) {
				Log.i(tag, " parameterType  >>  " + parameter.getName());
			}

			Class returnType = method.getReturnType();
			Log.i(tag, " returnType  >>  " + returnType.getName());

			Log.i(tag, " ******************* ");
		}
	}

	public static void printFields(Object object) {
		Class cls = object.getClass();
		TestUtil.printFields(cls);
	}

	public static void printFields(Class cls) {
		Field[] fields = cls.getFields();
		for (Field field : fields) {
			Log.i(tag, " ******************* ");
			Log.i(tag, " method  >>  " + field.getName());
			Log.i(tag, " Type  >>  " + field.getType().getName());
			Log.i(tag, " ******************* ");
		}
	}

	public static void getProfileList(Object object) {
		Class cls = object.getClass();

		try {
			// Any failure, such as the object having no public no-argument getProfileList, is
			// caught and printed, so callers get no result or signal back.
			Method method = cls.getMethod("getProfileList");

			Object value = method.invoke(object);
			Log.i(tag, " profileList  >>  " + value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
