package com.jetbrains.http;

import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

public final class RequestProperty {
  private final String name;
  private final Method getter;
  private final Method setter;

  RequestProperty(@NotNull String name, @NotNull Method getter, @NotNull Method setter) {
    this.name = name;
    this.getter = getter;
    this.setter = setter;
  }

  public String getName() {
    return name;
  }

  public Method getGetter() {
    return getter;
  }

  public Object convert(String text) {
    Class<?> type = setter.getParameterTypes()[0];
    if (type == int.class || type == Integer.class) return Integer.valueOf(text);
    if (type == long.class || type == Long.class) return Long.valueOf(text);
    if (type == boolean.class || type == Boolean.class) {
      if (!text.equals("true") && !text.equals("false")) throw new IllegalArgumentException(text);
      return Boolean.valueOf(text);
    }
    if (type.isEnum()) return Enum.valueOf(type.asSubclass(Enum.class), text);
    if (type == String.class) return text;
    throw new IllegalArgumentException(type.getName());
  }

  public void set(Object bean, Object value) throws ReflectiveOperationException {
    setter.invoke(bean, value);
  }
}
