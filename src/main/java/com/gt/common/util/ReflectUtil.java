/*
 * Turns bean property names into setter and getter names, finds those methods on a class or its
 * superclasses, and reads or writes values through them, swallowing every reflection failure.
 * getValue and setValue call getGetterMethod and getSetterMethod, which fill per-instance caches
 * keyed by class name and property name; getFields caches field lists the same way.
 */
package com.gt.common.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReflectUtil {

	/**
	 * A stored null reads the same as a missing entry, so a property with no matching method is
	 * searched for again on every call.
	 */
	private Map<String, Method> setterMap = new HashMap<String, Method>();
	private Map<String, Method> getterMap = new HashMap<String, Method>();
	/**
	 * getFields returns this cached list itself, so a caller that edits it changes later results.
	 */
	private Map<String, List<Field>> fieldmap = new HashMap<String, List<Field>>();

	/**
	 * 根据属性字段名称获取方法名称
	 * 
	 * @param attributeName
	 *            属性字段名称
	 * @param type
	 *            0:setter,1:getter
	 * @return 方法名称
	 */
	public String getMethodName(String attributeName, int type) {
		// Only the first underscore is camel-cased, and any type but 0 means getter: "user_name"
		// with type 0 has index_ 4, appending "set", "U", "ser", "N", "ame" for "setUserName",
		// while "a_b_c" gives "setAB_c".
		StringBuffer methodName = new StringBuffer("");
		// index_ comes from the unstripped name, so "a.b_c" has index_ 3 while s is "ab_c"; the
		// plain branch then runs and the result is "setAb_c".
		int index_ = attributeName.indexOf("_");
		if (type == 0) {
			methodName.append("set");
		} else {
			methodName.append("get");
		}
		String s = attributeName.replaceAll(" ", "").replaceAll("\\(", "").replaceAll("\\)", "").replaceAll("\\.", "");
		methodName.append((s.charAt(0) + "").toUpperCase());
		// An underscore in the first or last position skips camel-casing, so "_x" gives "set_x".
		if (index_ <= 0 || index_ >= (s.length() - 1)) {
			methodName.append(s.substring(1));
		} else {
			methodName.append(s.substring(1, index_));

			methodName.append((s.charAt(index_ + 1) + "").toUpperCase());
			if (index_ + 2 < s.length()) {
				methodName.append(s.substring(index_ + 2));
			}
		}
		return methodName.toString();
	}

	/**
	 * 根据属性字段名称获取set方法名称
	 * 
	 * @param attributeName
	 *            属性字段名称
	 * @return set方法名称
	 */
	public String getSetterMethodName(String attributeName) {
		return getMethodName(attributeName, 0);
	}

	/**
	 * 根据属性字段名称获取get方法名称
	 * 
	 * @param attributeName
	 *            属性字段名称
	 * @return get方法名称
	 */
	public String getGetterMethodName(String attributeName) {
		return getMethodName(attributeName, 1);
	}

	/**
	 * 获取getter方法
	 * 
	 * @param cs
	 * @param attributeName
	 * @return Method
	 */
	public Method getGetterMethod(Class<?> cs, String attributeName) {
		Method getter = getterMap.get(cs.getName() + "." + attributeName);
		if (null == getter) {
			String getterName = getGetterMethodName(attributeName);
			Class<?> c = cs;
			// getDeclaredMethod sees non-public methods but only on one class, so each superclass
			// is tried in turn until a no-argument match is found.
			while (getter == null && c != null) {
				try {
					getter = c.getDeclaredMethod(getterName);
				} catch (Exception e) {
				} finally {
					c = c.getSuperclass();
				}
			}
			getterMap.put(cs.getName() + "." + attributeName, getter);
		}
		return getter;
	}

	/**
	 * 获取setter方法
	 * 
	 * @param cs
	 * @param field
	 * @return Method
	 */
	public Method getSetterMethod(Class<?> cs, Field field) {
		String attributeName = field.getName();
		String key = cs.getName() + "." + attributeName;
		Method setter = setterMap.get(key);
		if (null == setter) {
			String setterName = getSetterMethodName(attributeName);
			Class<?> c = cs;
			// The parameter type must equal the field's type exactly, so a setter taking Integer
			// does not match an int field.
			while (setter == null && c != null) {
				try {
					setter = c.getDeclaredMethod(setterName, field.getType());
				} catch (Exception e) {
				} finally {
					c = c.getSuperclass();
				}
			}
			setterMap.put(key, setter);
		}
		return setter;
	}

	/**
	 * 给属性字段值
	 * 
	 * @param obj
	 * @param field
	 * @param value
	 */
	public void setValue(Object obj, Field field, Object value) {
		// A null value is ignored, so this cannot set a property to null.
		if (obj == null || field == null || value == null) {
			return;
		}
		Class<?> c = obj.getClass();
		Method method = getSetterMethod(c, field);
		if (null != method) {
			try {
				// Accessibility is never changed, so an inaccessible setter fails with
				// IllegalAccessException, which is swallowed like the other errors.
				method.invoke(obj, value);
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	/**
	 * 获取属性值
	 * 
	 * @param obj
	 * @param field
	 * @return
	 */
	public Object getValue(Object obj, Field field) {
		Object value = null;
		// There is no null guard here: a null obj or field throws NullPointerException, while a
		// missing or failing getter yields null.
		Class<?> c = obj.getClass();
		Method method = getGetterMethod(c, field.getName());
		if (null != method) {
			try {
				value = method.invoke(obj);
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		return value;
	}

	/**
	 * 获取类中属性字段信息
	 * 
	 * @param cs
	 * @return
	 */
	public List<Field> getFields(Class<?> cs) {
		List<Field> fieldList = fieldmap.get(cs.getName());
		if (null == fieldList) {
			fieldList = new ArrayList<Field>();
			Class<?> c = cs;
			// Subclass fields come first, then each superclass's, with private and static ones
			// included.
			while (c != null) {
				Field[] fields = c.getDeclaredFields();
				for (Field field : fields) {
					fieldList.add(field);
				}
				c = c.getSuperclass();
			}
			fieldmap.put(cs.getName(), fieldList);
		}
		return fieldList;
	}

	/**
	 * 替换特殊字符
	 * 
	 * @param input
	 * @return
	 */
	public String replaceSpecialChar(String input) {
		String output = null;
		if (null != input) {
			// "&amp;" is decoded after "&lt;" and "&gt;", so "&amp;lt;" becomes "&lt;" and not
			// "<", while "&lt;" decodes once.
			input = input.replaceAll("&lt;", "<");
			input = input.replaceAll("&gt;", ">");
			input = input.replaceAll("&amp;", "&");
			// "&apos;" becomes a typographic left single quote, not the ASCII apostrophe.
			input = input.replaceAll("&apos;", "‘");
			output = input.replaceAll("&quot;", "\"");
		}
		return output;

	}

	public Annotation getAnnotation(Field field, Class<?> objectClass,
			Class<? extends Annotation> annotationClass) {
		return field.getAnnotation(annotationClass);
	}
}
