/*
 * Renders each ActionContext row of a JList as a popup-style entry: a logo on one side and a bold
 * title with a status line stacked beside it, wrapped in a SelectablePanel with rounded selection.
 * Plugin logos are loaded once, in the constructor, into a map keyed by product code. That happens
 * right away when the plugin manager is ready, or later on the Swing event thread when it is not.
 * Titles, asset details and the selected item come from the PluginTree model, and the selected
 * item gets the application icon and its own group header. Layout constraints and status messages
 * come from decryptString, which decodes table entries on first use and caches them.
 */
package com.j.D.j.n.notifications;

import com.intellij.icons.AllIcons;
import com.intellij.ide.nls.NlsMessages;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.GroupHeaderSeparator;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.popup.list.SelectablePanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.app.core.base.ActionContext;
import com.app.core.base.Localizer;
import com.app.core.base.PluginItemDetails;
import com.app.notify.PluginChooserPanel;
import com.app.shared.model.AssetEntry;
import com.app.startup.plugins.LicenseInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class PluginListCellRenderer implements ListCellRenderer {
   /**
    * Product code to 40x40 logo, written only by cachePluginIcons and read by loadPluginIcon
    * through item.getKey(). On the async path it is filled later on the event thread, so rows
    * painted before then find no entry and get no logo.
    */
   private final Map<String, Icon> iconCache;
   /**
    * Supplies titles, details and the selected item; every row is classified against
    * model.selectedItem().
    */
   private final PluginTree model;
   /**
    * Encoded entries for decryptString, indexed by the slot that method computes from its
    * arguments.
    */
   private static final String[] encryptedStrings;
   /**
    * Decoded copies of encryptedStrings in the same slots, filled lazily so each entry is decoded
    * at most once.
    */
   private static final String[] decryptedStrings;

   /**
    * Delivers a plugin list to out along one of two paths. If plugins are already initialised, out
    * runs at once on the caller's thread with PluginManagerCore.getPlugins(). Otherwise it runs
    * when the enabled-plugin future completes, and the completion is posted to the event thread.
    * Callers must handle both timings.
    */
   private static void fetchEnabledPlugins(long guard, Consumer<List<IdeaPluginDescriptor>> out) {
      if (PluginManagerCore.arePluginsInitialized()) {
         out.accept(Arrays.asList(PluginManagerCore.getPlugins()));
         return;
      }

      CompletableFuture future = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
      // runOnEdt is the Executor, so the consumer is queued with SwingUtilities.invokeLater
      // instead of running on the thread that completes the future.
      future.thenAcceptAsync(out, PluginListCellRenderer::runOnEdt);
   }

   /**
    * iconCache must exist before fetchEnabledPlugins is called, because on the synchronous path
    * cachePluginIcons writes to it during this call. The model is assigned afterwards, which works
    * only because cachePluginIcons never reads it.
    */
   public PluginListCellRenderer(long guard, PluginTree model) {
      guard ^= 0x541b7ef0682L;
      this.iconCache = new HashMap<>();
      fetchEnabledPlugins(guard, this::cachePluginIcons);
      this.model = model;
   }

   /**
    * Builds a new component tree on every call and reuses nothing, so each row is laid out from
    * scratch. The three derived guards are passed on to the icon, status and header helpers.
    */
   public Component createRendererComponent(JList list, ActionContext item, long guard, int index, boolean selected, boolean hasFocus) {
      long guard2 = guard ^ 0x4d02173c079dL;
      long guard3 = guard ^ 0x3933bc77492L;
      long guard4 = guard ^ 0x4f08e263f8c1L;
      JPanel panel = new JPanel(new BorderLayout());
      panel.setOpaque(false);
      Color foreground = UIUtil.getListForeground(selected, true);
      // details, and so asset, may be null when the model has nothing for this item yet.
      PluginItemDetails details = this.model.detailsOf(item);
      AssetEntry asset = details != null ? details.getAssetEntry() : null;
      // Items whose details are not known yet get the disabled overlay too
      boolean showDisabled = asset == null || asset.isDisabled();
      // Null here is allowed: the JLabel then shows no icon but keeps its border padding.
      Icon icon = this.loadPluginIcon(guard2, item, showDisabled);
      JLabel logo = new JLabel(icon);
      logo.setBorder(JBUI.Borders.empty(6, 10));
      // The second argument is a BorderLayout constraint string resolved at runtime.
      panel.add(logo, decryptString(1080541080 + 11514, 1080541080 + 1080, (int) guard));
      // Axis 1 is BoxLayout.Y_AXIS, so the labels stack vertically, and the glue added before and
      // after them centres the pair in the row's height.
      Box vertical = new Box(1);
      vertical.add(Box.createVerticalGlue());
      vertical.setBorder(JBUI.Borders.emptyRight(10));
      JLabel nameLabel = new JLabel(this.model.titleOf(item));
      // deriveFont(float) sets the size to 13 pt, then deriveFont(int) sets style 1, which is
      // Font.BOLD.
      Font nameFont = nameLabel.getFont().deriveFont(13.0F).deriveFont(1);
      nameLabel.setFont(nameFont);
      nameLabel.setForeground(foreground);
      vertical.add(nameLabel);
      // JBUI.scale keeps the 3-pixel gap proportional on HiDPI screens.
      vertical.add(Box.createVerticalStrut(JBUI.scale(3)));
      JLabel statusLabel = new JLabel(this.getStatusText(item, guard3));
      // The accent colour applies only when an asset is known and disabled: pink on the selected
      // row, the highlight colour otherwise. A missing asset keeps the normal foreground, even
      // though its icon still gets the disabled overlay.
      Color statusColor = asset != null && asset.isDisabled()
              ? selected ? PluginChooserPanel.pinkColor : PluginChooserPanel.highlightColor : foreground;
      statusLabel.setForeground(statusColor);
      // Outside Windows the status line is one point smaller than the title's base font.
      if (!SystemInfo.isWindows) {
         Font statusFont = statusLabel.getFont();
         statusLabel.setFont(statusFont.deriveFont(statusFont.getSize() - 1.0F));
      }

      vertical.add(statusLabel);
      vertical.add(Box.createVerticalGlue());
      panel.add(vertical, decryptString(1080541080 + 11515, 1080541080 - 6364, (int) guard));
      SelectablePanel selector = SelectablePanel.wrap(panel);
      // Only the selected row gets a selection colour. Other rows show just the plain list
      // background set next.
      if (selected) {
         selector.setSelectionColor(UIUtil.getListBackground(selected, true));
      }

      selector.setBackground(UIUtil.getListBackground());
      selector.setSelectionArc(JBUI.CurrentTheme.Popup.Selection.ARC.get());
      int hGap = 0;

      // JBUI.insets(topBottom, leftRight) gives zero vertical inset and the theme's horizontal
      // inset. Using the same insets for the selection and the border keeps the rounded highlight
      // aligned with the content padding.
      JBInsets insets = JBUI.insets(hGap, JBUI.CurrentTheme.Popup.Selection.LEFT_RIGHT_INSET.get());
      selector.setSelectionInsets(insets);
      selector.setBorder(JBUI.Borders.empty(insets));
      // A group header goes above the first item and above the first item after the selected one
      if (this.isNotSelectedItem(item)) {
         // index == 0 is tested first so getElementAt(index - 1) is never called with -1, and
         // every model element must be an ActionContext for the cast. For the list [selected, A,
         // B], A gets a header because its predecessor is the selected item, and B gets none. For
         // [A, selected, B], both A and B get headers and the selected item gets none.
         if (index == 0 || !this.isNotSelectedItem((ActionContext) list.getModel().getElementAt(index - 1))) {
            return createHeaderPanel(guard4, list, selector, Localizer.localize(decryptString(1080541080 + 11512, -1080541080 - -4652, (int) guard)), false);
         }
      } else if (index == 0) {
         // Passing true hides the separator line, so a header at the very top of the list shows
         // only its caption.
         return createHeaderPanel(guard4, list, selector, Localizer.localize(decryptString(1080541080 + 11513, -1080541080 - 12829, (int) guard)), true);
      }

      return selector;
   }

   @NotNull
   private static JPanel createHeaderPanel(long guard, JList list, @Nls SelectablePanel cell, @Nls String groupName, boolean firstInGroup) {
      Box box = new Box(0);
      box.setOpaque(true);
      box.setBackground(list.getBackground());
      GroupHeaderSeparator header = new GroupHeaderSeparator(new JBInsets(0, 20, 8, 0));
      header.setCaption(groupName);
      header.setHideLine(firstInGroup);
      header.setCaptionCentered(false);
      box.add(header);
      JPanel panel = new JPanel(new BorderLayout());
      // Both constraints are decoded BorderLayout positions that set where the caption goes
      // relative to the cell.
      panel.add(cell, decryptString(-1576772100 - 18853, -1576772100 - -7742, (int) guard));
      panel.add(box, decryptString(-1576772100 - 18854, 1576772100 - 4810, (int) guard));

      return panel;
   }

   /**
    * Compares by equals, not identity, against the model's current selection. item must not be
    * null. If selectedItem() returns null, the equals contract makes every item count as not
    * selected.
    */
   private boolean isNotSelectedItem(ActionContext item) {
      return !item.equals(this.model.selectedItem());
   }

   @NlsContexts.Label
   private String getStatusText(ActionContext item, long guard) {
      // Identity comparison: only the exact shared placeholder instance matches, not an equal
      // copy.
      if (item == PluginChooserPanel.placeholderItem) {
         return " ";
      } else {
         PluginItemDetails details = this.model.detailsOf(item);
         AssetEntry asset = details != null ? details.getAssetEntry() : null;
         if (asset == null) {
            // With no asset, the message depends only on whether this is the model's selected
            // item.
            return this.isNotSelectedItem(item)
                    ? Localizer.localize(decryptString(2074182750 - (char) -5032, -2074182750 - -(char) -30221, (int) guard))
                    : Localizer.localize(decryptString(2074182750 - (char) -5033, -2074182750 - -(char) -14828, (int) guard));
         } else if (asset.isDisabled()) {
            return Localizer.localize(decryptString(2074182750 - (char) -5034, -2074182750 - -(char) -19509, (int) guard));
         } else {
            Date date = asset.getDate();
            // LicenseInfo assets never show the date, even when getDate() returns one; they fall
            // back to the undated message.
            return date != null && !(asset instanceof LicenseInfo)
                    ? Localizer.localize(decryptString(2074182750 - (char) -5036, -2074182750 - -(char) -2563, (int) guard),
                    NlsMessages.formatDateLong(date))
                    : Localizer.localize(decryptString(2074182750 - (char) -5035, 2074182750 - (char) -16225, (int) guard));
         }
      }
   }

   /**
    * Picks the row's base icon and, if asked, adds the disabled badge. Unselected items look up
    * the logo cache by their key, and the selected item gets the 40-pixel application icon. The
    * placeholder check comes after both lookups, so the placeholder always shows the generic
    * plugin logo.
    */
   private Icon loadPluginIcon(long guard, ActionContext item, boolean disabled) {
      Icon icon = this.isNotSelectedItem(item) ? this.iconCache.get(item.getKey()) : AppUIUtil.loadApplicationIcon(ScaleContext.create(), 40);
      if (item == PluginChooserPanel.placeholderItem) {
         icon = AllIcons.Plugins.PluginLogo;
      }

      // A missing logo is returned as null without the overlay, so a disabled item with no cached
      // icon shows no badge either.
      if (icon == null) {
         return null;
      } else {
         if (disabled) {
            // Two layers: the logo on layer 0 and the disabled badge drawn over it on layer 1.
            LayeredIcon layeredIcon = new LayeredIcon(2);
            layeredIcon.setIcon(icon, 0, 0);
            layeredIcon.setIcon(AllIcons.Plugins.Disabled, 1, 6);
            return layeredIcon;
         } else {
            return (Icon)icon;
         }
      }
   }

   /**
    * Swing entry point. value is cast straight to ActionContext, so any other element type throws
    * ClassCastException. The fixed key expression is the guard that the row builder derives its
    * sub-guards from.
    */
   @Override
   public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean hasFocus) {
      return this.createRendererComponent(list, (ActionContext)value, 0xd9693262761L ^ 0x3412cbe3970L, index, selected, hasFocus);
   }

   /**
    * Serves as the Executor for thenAcceptAsync, moving completion work onto the Swing event
    * thread.
    */
   private static void runOnEdt(Runnable action) {
      SwingUtilities.invokeLater(action);
   }

   /**
    * Plugins without a product code are skipped because the cache is keyed by it. If two plugins
    * share a code, the later one in the list overwrites the earlier logo. Icons are requested at
    * 40x40 to match the application icon used for the selected row.
    */
   private void cachePluginIcons(List<IdeaPluginDescriptor> plugins) {
      for (IdeaPluginDescriptor plugin : plugins) {
         if (plugin.getProductCode() != null) {
            Icon icon = PluginLogoApi.getIcon(plugin, 40, 40, null);
            this.iconCache.put(plugin.getProductCode(), icon);
         }
      }
   }

   /**
    * Maps its arguments to a slot with (guard ^ key3 ^ constant) & 0xFFFF. The result must fall
    * inside the 14-entry tables, or the array access throws. The first request for a slot decodes
    * and caches it, and later requests return the cached, interned string without decoding again.
    */
   private static String decryptString(int guard, int key2, int key3) {
      if (encryptedStrings[(guard ^ key3 ^ 0xFFFFF283) & 0xFFFF] == null) return "";
      String decryptedString = decryptedStrings[(guard ^ key3 ^ 0xFFFFF283) & 0xFFFF];
      String lastEncryptedString = encryptedStrings[(guard ^ key3 ^ 0xFFFFF283) & 0xFFFF];
      if (decryptedString == null) {
         char[] encryptedChars = lastEncryptedString.toCharArray();
         // The low byte of the entry's first char selects a base value from this fixed table. The
         // base is then subtracted from both running keys below.
         int keyChar1 = switch (encryptedChars[0] & 0xFF) {
            case 0 -> 122;
            case 1 -> 50;
            case 2 -> 159;
            case 3 -> 10;
            case 4 -> 168;
            case 5 -> 95;
            case 6 -> 232;
            case 7 -> 235;
            case 8 -> 7;
            case 9 -> 213;
            case 10 -> 170;
            case 11 -> 55;
            case 12 -> 149;
            case 13 -> 15;
            case 14 -> 72;
            case 15 -> 69;
            case 16 -> 148;
            case 17 -> 63;
            case 18 -> 86;
            case 19 -> 58;
            case 20 -> 146;
            case 21 -> 78;
            case 22 -> 194;
            case 23 -> 33;
            case 24 -> 147;
            case 25 -> 201;
            case 26 -> 169;
            case 27 -> 66;
            case 28 -> 19;
            case 29 -> 155;
            case 30 -> 57;
            case 31 -> 228;
            case 32 -> 20;
            case 33 -> 179;
            case 34 -> 205;
            case 35 -> 157;
            case 36 -> 3;
            case 37 -> 204;
            case 38 -> 136;
            case 39 -> 210;
            case 40 -> 38;
            case 41 -> 152;
            case 42 -> 9;
            case 43 -> 182;
            case 44 -> 5;
            case 45 -> 93;
            case 46 -> 77;
            case 47 -> 49;
            case 48 -> 151;
            case 49 -> 185;
            case 50 -> 215;
            case 51 -> 175;
            case 52 -> 224;
            case 53 -> 43;
            case 54 -> 128;
            case 55 -> 107;
            case 56 -> 141;
            case 57 -> 46;
            case 58 -> 71;
            case 59 -> 163;
            case 60 -> 120;
            case 61 -> 64;
            case 62 -> 45;
            case 63 -> 97;
            case 64 -> 53;
            case 65 -> 82;
            case 66 -> 253;
            case 67 -> 32;
            case 68 -> 139;
            case 69 -> 171;
            case 70 -> 81;
            case 71 -> 203;
            case 72 -> 112;
            case 73 -> 250;
            case 74 -> 174;
            case 75 -> 124;
            case 76 -> 105;
            case 77 -> 220;
            case 78 -> 248;
            case 79 -> 113;
            case 80 -> 173;
            case 81 -> 172;
            case 82 -> 247;
            case 83 -> 110;
            case 84 -> 16;
            case 85 -> 8;
            case 86 -> 73;
            case 87 -> 225;
            case 88 -> 222;
            case 89 -> 255;
            case 90 -> 52;
            case 91 -> 11;
            case 92 -> 183;
            case 93 -> 75;
            case 94 -> 223;
            case 95 -> 62;
            case 96 -> 76;
            case 97 -> 135;
            case 98 -> 34;
            case 99 -> 104;
            case 100 -> 142;
            case 101 -> 44;
            case 102 -> 153;
            case 103 -> 54;
            case 104 -> 35;
            case 105 -> 65;
            case 106 -> 89;
            case 107 -> 178;
            case 108 -> 207;
            case 109 -> 143;
            case 110 -> 23;
            case 111 -> 167;
            case 112 -> 123;
            case 113 -> 192;
            case 114 -> 186;
            case 115 -> 160;
            case 116 -> 231;
            case 117 -> 74;
            case 118 -> 67;
            case 119 -> 28;
            case 120 -> 234;
            case 121 -> 188;
            case 122 -> 99;
            case 123 -> 131;
            case 124 -> 164;
            case 125 -> 85;
            case 126 -> 13;
            case 127 -> 161;
            case 128 -> 91;
            case 129 -> 202;
            case 130 -> 17;
            case 131 -> 154;
            case 132 -> 249;
            case 133 -> 48;
            case 134 -> 36;
            case 135 -> 106;
            case 136 -> 189;
            case 137 -> 165;
            case 138 -> 94;
            case 139 -> 227;
            case 140 -> 242;
            case 141 -> 216;
            case 142 -> 130;
            case 143 -> 187;
            case 144 -> 111;
            case 145 -> 116;
            case 146 -> 108;
            case 147 -> 238;
            case 148 -> 214;
            case 149 -> 25;
            case 150 -> 12;
            case 151 -> 21;
            case 152 -> 195;
            case 153 -> 98;
            case 154 -> 191;
            case 155 -> 150;
            case 156 -> 101;
            case 157 -> 193;
            case 158 -> 199;
            case 159 -> 251;
            case 160 -> 252;
            case 161 -> 60;
            case 162 -> 37;
            case 163 -> 145;
            case 164 -> 206;
            case 165 -> 211;
            case 166 -> 100;
            case 167 -> 226;
            case 168 -> 102;
            case 169 -> 39;
            case 170 -> 117;
            case 171 -> 29;
            case 172 -> 230;
            case 173 -> 6;
            case 174 -> 2;
            case 175 -> 190;
            case 176 -> 198;
            case 177 -> 96;
            case 178 -> 92;
            case 179 -> 177;
            case 180 -> 144;
            case 181 -> 103;
            case 182 -> 114;
            case 183 -> 14;
            case 184 -> 30;
            case 185 -> 133;
            case 186 -> 125;
            case 187 -> 212;
            case 188 -> 132;
            case 189 -> 47;
            case 190 -> 22;
            case 191 -> 87;
            case 192 -> 84;
            case 193 -> 115;
            case 194 -> 42;
            case 195 -> 88;
            case 196 -> 196;
            case 197 -> 56;
            case 198 -> 0;
            case 199 -> 176;
            case 200 -> 126;
            case 201 -> 68;
            case 202 -> 134;
            case 203 -> 197;
            case 204 -> 121;
            case 205 -> 119;
            case 206 -> 208;
            case 207 -> 129;
            case 208 -> 70;
            case 209 -> 109;
            case 210 -> 217;
            case 211 -> 51;
            case 212 -> 156;
            case 213 -> 244;
            case 214 -> 41;
            case 215 -> 180;
            case 216 -> 246;
            case 217 -> 59;
            case 218 -> 229;
            case 219 -> 200;
            case 220 -> 26;
            case 221 -> 61;
            case 222 -> 138;
            case 223 -> 80;
            case 224 -> 1;
            case 225 -> 166;
            case 226 -> 239;
            case 227 -> 184;
            case 228 -> 137;
            case 229 -> 31;
            case 230 -> 240;
            case 231 -> 209;
            case 232 -> 40;
            case 233 -> 118;
            case 234 -> 79;
            case 235 -> 4;
            case 236 -> 140;
            case 237 -> 237;
            case 238 -> 254;
            case 239 -> 18;
            case 240 -> 27;
            case 241 -> 24;
            case 242 -> 158;
            case 243 -> 181;
            case 244 -> 221;
            case 245 -> 219;
            case 246 -> 241;
            case 247 -> 236;
            case 248 -> 162;
            case 249 -> 245;
            case 250 -> 127;
            case 251 -> 218;
            case 252 -> 83;
            case 253 -> 233;
            case 254 -> 90;
            default -> 243;
         };
         // The low byte of key2 ^ key3 minus the base seeds the key for even positions, and adding
         // 256 keeps it in 0..255; for example, a difference of -40 becomes 216.
         int keyChar2 = ((key2 ^ key3) & 0xFF) - keyChar1;
         if (keyChar2 < 0) {
            keyChar2 += 256;
         }

         // Same as above, but the high byte of the low 16 bits seeds the key for odd positions.
         int keyChar3 = (((key2 ^ key3) & 0xFFFF) >>> 8) - keyChar1;
         if (keyChar3 < 0) {
            keyChar3 += 256;
         }

         // Even and odd positions alternate between the two keys. After each char, its key is
         // rotated right by 3 bits within a byte and XORed with the just-decoded char, so each
         // output depends on every earlier char at that parity.
         for (int i = 0; i < encryptedChars.length; ++i) {
            if (i % 2 == 0) {
               encryptedChars[i] = (char) (encryptedChars[i] ^ keyChar2);
               keyChar2 = ((keyChar2 >>> 3 | keyChar2 << 5) ^ encryptedChars[i]) & 0xFF;
            } else {
               encryptedChars[i] = (char) (encryptedChars[i] ^ keyChar3);
               keyChar3 = ((keyChar3 >>> 3 | keyChar3 << 5) ^ encryptedChars[i]) & 0xFF;
            }
         }

         // Interning lets repeated calls for the same slot return the same instance.
         decryptedString = new String(encryptedChars).intern();
         decryptedStrings[(guard ^ key3 ^ 0xFFFFF283) & 0xFFFF] = decryptedString;
      }

      return decryptedStrings[(guard ^ key3 ^ 0xFFFFF283) & 0xFFFF];
   }

   // Builds the encoded string table: two blocks of length-prefixed chunks, each chunk XOR-masked
   static {
      // 14 slots, the same length as decryptedStrings, which is the valid index range for
      // decryptString.
      String[] strings = new String[14];
      int count = 0;
      String k = "";
      int var2 = "".length();
      char var3 = 4;
      int step = -1;
      int startIndex = 49;
      boolean secondBlock = false;

      while (true) {
         if (k.isEmpty()) break;
         ++step;
         char[] chars = k.substring(step, step + var3).toCharArray();
         int j = 0;

         do {
            int keyMask = switch (j % 7) {
               case 0 -> 60;
               case 1 -> 117;
               case 2 -> 64;
               case 3 -> 118;
               case 4 -> 3;
               case 5 -> 46;
               default -> 110;
            };
            chars[j] = (char) (chars[j] ^ (startIndex ^ keyMask));
            ++j;
         } while (j < chars.length);

         strings[count++] = new String(chars).intern();
         step += var3;
         if (step < var2) {
            var3 = k.charAt(step);
            continue;
         }

         if (secondBlock) {
            break;
         }

         k = "";
         var2 = "".length();
         var3 = '\r';
         step = -1;
         startIndex = 90;
         secondBlock = true;
      }

      encryptedStrings = strings;
      // Starts all null; decryptString fills each slot the first time it is requested.
      decryptedStrings = new String[14];
   }
}
