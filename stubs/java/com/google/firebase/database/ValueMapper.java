// Stand-in for Firebase Realtime Database (not served here): turns written values into tree nodes the
// way the real client maps them (a bean's getters getX/isX -> key "x", whole numbers as Long, other
// numbers as Double, lists as maps keyed "0", "1", ...; nulls and empty maps are not stored), and
// stored values back into the types asked of a DataSnapshot.
package com.google.firebase.database;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

final class ValueMapper {
  /** Firebase key order: keys that are 32-bit integers first, by number; then the rest as strings. */
  static final Comparator<String> KEY_ORDER = (a, b) -> {
    Integer x = asInteger(a);
    Integer y = asInteger(b);
    if (x != null && y != null) return x.compareTo(y);
    if (x != null) return -1;
    if (y != null) return 1;
    return a.compareTo(b);
  };

  private ValueMapper() {}

  static Map<String, Object> newNode() {
    return new TreeMap<>(KEY_ORDER);
  }

  @SuppressWarnings("unchecked")
  static Map<String, Object> asNode(Object value) {
    return (Map<String, Object>) value;
  }

  private static Integer asInteger(String key) {
    if (!key.matches("-?(0|[1-9][0-9]{0,9})")) return null;
    long number = Long.parseLong(key);
    return number == (int) number ? (int) number : null;
  }

  /** The value as stored: String, Boolean, Long, Double, or a node; null for nothing. */
  static Object toValue(Object value) {
    if (value == null || value instanceof String || value instanceof Boolean) return value;
    if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
    if (value instanceof Number) return ((Number) value).longValue();
    if (value instanceof Character || value instanceof Enum) return value.toString();
    Map<String, Object> node = newNode();
    if (value instanceof Map) {
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
        put(node, String.valueOf(entry.getKey()), entry.getValue());
      }
    } else if (value instanceof Collection) {
      int index = 0;
      for (Object item : (Collection<?>) value) put(node, String.valueOf(index++), item);
    } else if (value.getClass().isArray()) {
      for (int i = 0; i < Array.getLength(value); i++) put(node, String.valueOf(i), Array.get(value, i));
    } else {
      for (Method method : value.getClass().getMethods()) {
        String property = propertyName(method);
        if (property == null) continue;
        try {
          put(node, property, method.invoke(value));
        } catch (IllegalAccessException | InvocationTargetException e) {
          throw new IllegalArgumentException("Could not read " + method.getName() + " of " + value.getClass().getName(), e);
        }
      }
    }
    return node.isEmpty() ? null : node;
  }

  private static void put(Map<String, Object> node, String key, Object value) {
    FirebaseDatabase.parsePath(new ArrayList<String>(), key);
    Object mapped = toValue(value);
    if (mapped != null) node.put(key, mapped);
  }

  /** "getUserId" -> "userId", "isUserSelected" -> "userSelected"; null when the method is no getter. */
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

  /** A deep copy that keeps each map's order. */
  static Object copy(Object value) {
    if (!(value instanceof Map)) return value;
    Map<String, Object> copy = value instanceof TreeMap ? newNode() : new LinkedHashMap<String, Object>();
    for (Map.Entry<String, Object> entry : asNode(value).entrySet()) {
      copy.put(entry.getKey(), copy(entry.getValue()));
    }
    return copy;
  }

  /** Order of values under orderByChild: null, false, true, numbers, strings, then nodes. */
  static int compareValues(Object a, Object b) {
    int byRank = Integer.compare(rank(a), rank(b));
    if (byRank != 0) return byRank;
    if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
    if (a instanceof String) return ((String) a).compareTo((String) b);
    return 0;
  }

  private static int rank(Object value) {
    if (value == null) return 0;
    if (Boolean.FALSE.equals(value)) return 1;
    if (Boolean.TRUE.equals(value)) return 2;
    if (value instanceof Number) return 3;
    if (value instanceof String) return 4;
    return 5;
  }

  /** The stored value as type; null stays null; a value that cannot be that type throws. */
  @SuppressWarnings("unchecked")
  static <T> T convert(Object value, Class<T> type) {
    if (value == null) return null;
    Object result;
    if (type == Object.class) {
      result = copy(value);
    } else if (type == String.class && value instanceof String) {
      result = value;
    } else if ((type == Boolean.class || type == boolean.class) && value instanceof Boolean) {
      result = value;
    } else if ((type == Long.class || type == long.class) && value instanceof Number) {
      result = ((Number) value).longValue();
    } else if ((type == Integer.class || type == int.class) && value instanceof Number) {
      result = ((Number) value).intValue();
    } else if ((type == Double.class || type == double.class) && value instanceof Number) {
      result = ((Number) value).doubleValue();
    } else if ((type == Float.class || type == float.class) && value instanceof Number) {
      result = ((Number) value).floatValue();
    } else if (type == Map.class && value instanceof Map) {
      result = copy(value);
    } else {
      throw new IllegalArgumentException("Failed to convert value of type "
          + value.getClass().getName() + " to " + type.getName());
    }
    return (T) result;
  }
}
