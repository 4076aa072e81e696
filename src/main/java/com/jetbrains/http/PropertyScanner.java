package com.jetbrains.http;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class PropertyScanner {
  private PropertyScanner() {
  }

  /** The bean's read-and-write properties, in name order. */
  @NotNull
  public static List<RequestProperty> scan(Class<?> beanClass) throws IntrospectionException {
    List<RequestProperty> properties = new ArrayList<>();
    for (PropertyDescriptor descriptor : Introspector.getBeanInfo(beanClass).getPropertyDescriptors()) {
      if (descriptor.getReadMethod() != null && descriptor.getWriteMethod() != null) {
        properties.add(new RequestProperty(descriptor.getName(), descriptor.getReadMethod(), descriptor.getWriteMethod()));
      }
    }
    return properties;
  }
}
