// Stand-in for Cloud Firestore (not served here): turns the values given to set() into stored
// values the way the real client does: beans become maps of their getter properties (getX/isX ->
// "x"), whole numbers become Long, other numbers Double, collections and arrays lists.
package com.google.firebase.firestore;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BeanMapper {
  private BeanMapper() {}

  static Map<String, Object> toDocument(Object data) {
    Object value = toValue(data);
    if (!(value instanceof Map)) {
      throw new IllegalArgumentException("A document must be a map or a bean, not " + data.getClass().getName());
    }
    @SuppressWarnings("unchecked")
    Map<String, Object> map = (Map<String, Object>) value;
    return map;
  }

  static Object toValue(Object value) {
    if (value == null || value instanceof String || value instanceof Boolean) return value;
    if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
    // Short and Byte also become Long here, while the real Firestore client rejects number types
    // other than int, long, float and double.
    if (value instanceof Number) return ((Number) value).longValue();
    if (value instanceof Character || value instanceof Enum) return value.toString();
    if (value instanceof Map) {
      Map<String, Object> map = new LinkedHashMap<>();
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
        // Keys of any type are turned into strings with String.valueOf here, while the real client
        // throws for a map with non-string keys.
        map.put(String.valueOf(entry.getKey()), toValue(entry.getValue()));
      }
      return map;
    }
    if (value instanceof Collection) {
      List<Object> list = new ArrayList<>();
      for (Object item : (Collection<?>) value) list.add(toValue(item));
      return list;
    }
    // Arrays are stored as lists here, while the real client refuses arrays and asks for lists.
    if (value.getClass().isArray()) {
      List<Object> list = new ArrayList<>();
      for (int i = 0; i < Array.getLength(value); i++) list.add(toValue(Array.get(value, i)));
      return list;
    }
    return beanToMap(value);
  }

  private static Map<String, Object> beanToMap(Object bean) {
    Map<String, Object> map = new LinkedHashMap<>();
    for (Method method : bean.getClass().getMethods()) {
      String property = propertyName(method);
      if (property == null) continue;
      try {
        map.put(property, toValue(method.invoke(bean)));
      } catch (IllegalAccessException | InvocationTargetException e) {
        throw new IllegalArgumentException("Could not read " + method.getName() + " of " + bean.getClass().getName(), e);
      }
    }
    return map;
  }

  /** "getUserId" -> "userId", "isRead" -> "read"; null when the method is no getter. */
  private static String propertyName(Method method) {
    if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
        || method.getDeclaringClass() == Object.class) {
      return null;
    }
    String name = method.getName();
    Class<?> type = method.getReturnType();
    String rest;
    if (name.startsWith("get") && name.length() > 3 && type != void.class) {
      rest = name.substring(3);
    } else if (name.startsWith("is") && name.length() > 2 && (type == boolean.class || type == Boolean.class)) {
      rest = name.substring(2);
    } else {
      return null;
    }
    return Character.toLowerCase(rest.charAt(0)) + rest.substring(1);
  }

  static Map<String, Object> copyMap(Map<String, Object> map) {
    Map<String, Object> copy = new LinkedHashMap<>();
    for (Map.Entry<String, Object> entry : map.entrySet()) copy.put(entry.getKey(), copy(entry.getValue()));
    return copy;
  }

  @SuppressWarnings("unchecked")
  private static Object copy(Object value) {
    if (value instanceof Map) return copyMap((Map<String, Object>) value);
    if (value instanceof List) {
      List<Object> list = new ArrayList<>();
      for (Object item : (List<Object>) value) list.add(copy(item));
      return list;
    }
    return value;
  }
}
