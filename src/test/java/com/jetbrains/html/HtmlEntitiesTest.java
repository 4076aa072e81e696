/*
 * Registers only lt and checks that escape replaces < but leaves >, while unescape decodes named
 * and numeric references and keeps unknown or malformed ones as written.
 */
package com.jetbrains.html;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class HtmlEntitiesTest {
  @Test
  void escapesNamedEntitiesAndUnescapesNamedAndNumericOnes() {
    HtmlEntities entities = new HtmlEntities();
    entities.addEntity("lt", '<');

    assertEquals("a &lt;b>", entities.escape("a <b>", 0L));
    // &#233; is decimal for é and &#x41; hexadecimal for A.
    assertEquals("a <b> \u00e9A &unknown; & x;", entities.unescape("a &lt;b> &#233;&#x41; &unknown; & x;"));
  }
}
