package com.jetbrains.http;

import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.StringReader;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Reads a server answer: an XML element named after the response class, one child per property. */
final class ResponseParser {
  private ResponseParser() {
  }

  @NotNull
  static Object parse(long keys, String rawResponse) throws LicenseException {
    try {
      Element root = root(rawResponse);
      Class<?> type = Class.forName(AbstractResponse.class.getPackageName() + "." + root.getName());
      Object response = type.asSubclass(AbstractResponse.class).getConstructor().newInstance();
      for (RequestProperty property : PropertyScanner.scan(type)) {
        String text = root.getChildText(property.getName());
        if (text != null) {
          property.set(response, property.convert(text));
        }
      }
      return response;
    } catch (Exception e) {
      throw new LicenseException("unreadable response", e);
    }
  }

  @Nullable
  static ResponseCode parseResponseCode(long keys, String rawResponse) {
    try {
      String text = root(rawResponse).getChildText("responseCode");
      return text == null ? null : ResponseCode.valueOf(text);
    } catch (Exception e) {
      return null;
    }
  }

  @Nullable
  static String parseMessage(long keys, String rawResponse) {
    try {
      return root(rawResponse).getChildText("message");
    } catch (Exception e) {
      return null;
    }
  }

  private static Element root(String rawResponse) throws Exception {
    return new SAXBuilder().build(new StringReader(rawResponse)).getRootElement();
  }
}
