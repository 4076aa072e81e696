package com.jetbrains.http;

public interface Converter {
  Object convert(int code, String body);
}
