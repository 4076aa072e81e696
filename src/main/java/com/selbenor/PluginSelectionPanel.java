package com.selbenor;

import com.app.common.model.Info;
import com.app.ide.core.Bundle;
import com.app.ide.core.Environment;
import com.app.ide.core.PluginInfo;
import com.h.Z.h.login.LoginController;
import com.h.Z.h.login.LoginDialogImpl;
import com.melrolin.cache.LoginSource;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBCheckBox;
import com.intellij.ui.components.JBList;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PluginSelectionPanel extends JPanel implements Disposable {

	private static final String[] encryptedStrings;
	private static final String[] stringCache;
	static final Color errorColor;
	static final Color highlightColor;
	public static final int preferredListWidth;
	static final Environment otherCategory;
	private final Map<Environment, JPanel> panelsByCategory;
	private final ItemModel listModel;
	final JList<Environment> pluginList;
	final LoadTask provider;
	final StatusListener statusListener;
	private final Box filterBox = Box.createHorizontalBox();

	static {
		long key = 8186206770327L;
		long categoryKey = key ^ 0x48918e68f0dfL;
		String[] strings = new String[14];
		int count = 0;
		// two packed string tables; each chunk is prefixed by its length
		String data = "";
		int length = data.length();
		char chunkLength = '\u0006';
		int index = -1;
		int xorKey = 5;
		boolean lastPart = false;
		while (true) {
			index++;
			char[] chars = data.substring(index, index + chunkLength).toCharArray();
			int pos = 0;
			do {
				int mask = switch (pos % 7) {
				case 0 -> 27;
				case 1 -> 73;
				case 2 -> 40;
				case 3 -> 74;
				case 4 -> 118;
				case 5 -> 31;
				default -> 105;
				};
				chars[pos] = (char) (chars[pos] ^ (xorKey ^ mask));
				pos++;
			} while (pos < chars.length);
			strings[count++] = new String(chars).intern();
			if ((index += chunkLength) < length) {
				chunkLength = data.charAt(index);
				continue;
			}
			if (lastPart)
				break;
			data = "";
			length = data.length();
			chunkLength = '\r';
			index = -1;
			xorKey = 35;
			lastPart = true;
		}
		encryptedStrings = strings;
		stringCache = new String[14];
		errorColor = JBColor.namedColor(decryptString(-917490 - -5368, -917490 - -633, (int) key), new JBColor(new Color(13050413), DarculaColors.RED));
		highlightColor = JBColor.PINK;
		preferredListWidth = JBUI.scale(250);
		otherCategory = Environment.create(decryptString(-917490 - -5369, 917490 - 2869, (int) key), decryptString(-917490 - -5366, -917490 - -22049, (int) key), categoryKey);
	}

	public PluginSelectionPanel(LoadTask provider, int keyHigh, int keyMid, short keyLow, StatusListener statusListener) {
		super(new BorderLayout());
		long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
		long modelKey = key ^ 0x55888e6efef5L;
		long addKey = key ^ 0x388f0f8019f6L;
		long rendererKey = key ^ 0x62e5bb3f9621L;
		long listKey = key ^ 0x16d0a057c0e5L;
		long panelsKey = key ^ 0x5bb02a8f4d55L;
		long helperKey = key ^ 0x4639bacaa335L;
		long selectionKey = key ^ 0x5d96b28b72a7L;
		long handlerKey = key ^ 0x49fe53d3f7c5L;
		long listenerKey = key ^ 0x200eb6449006L;
		this.provider = provider;
		this.statusListener = statusListener;
		listModel = new ItemModel(provider, modelKey);
		// the extra entry lists disabled plugins, so it is only shown when there are some
		if (!getDisabledPlugins().isEmpty())
			listModel.addElement(otherCategory, (int) (addKey >>> 32), (int) (addKey << 32 >>> 48), (short) (addKey << 48 >>> 48));
		pluginList = createList(listModel, new PluginCellRenderer(provider, rendererKey), listKey);
		LoginController controller = new LoginDialogImpl(provider.getContext(), LoginSource.OTHER);
		panelsByCategory = buildPanelMap(panelsKey, provider, controller);
		JScrollPane scrollPane = new JBScrollPane(pluginList);
		scrollPane.setBorder(null);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		ReportHelper helper = new ReportHelper(controller, (int) (helperKey >>> 32), (int) (helperKey << 32 >>> 48), (short) (helperKey << 48 >>> 48));
		helper.setOpaque(false);
		helper.setBorder(JBUI.Borders.empty(10));
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(UIUtil.getListBackground());
		panel.add(scrollPane, decryptString(-1398385830 - -12804, 1398385830 - 24267, (int) key));
		panel.add(helper, decryptString(-1398385830 - -12805, -1398385830 - -15731, (int) key));
		pluginList.addListSelectionListener(e -> {
			long showKey = 107591104249727L ^ 0x3be435e36334L;
			Environment d = pluginList.getSelectedValue();
			if (d == null) {
				pluginList.setSelectedIndex(0);
				return;
			}
			if (d == otherCategory) {
				buildFilterPanel(107591104249727L ^ 0xd718172a093L);
				return;
			}
			showCategory(d, (int) (showKey >>> 32), (int) (showKey << 32 >>> 48), (short) (showKey << 48 >>> 48));
		});
		filterBox.setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 1, 0, 0));
		add(panel, decryptString(-1398385830 - -12802, 1398385830 - (char) -27692, (int) key));
		add(filterBox, decryptString(-1398385830 - -12803, -1398385830 - -(char) -22799, (int) key));
		Environment d = provider.getSelectedEnvironment();
		if (d == null)
			pluginList.setSelectedIndex(0);
		else
			pluginList.setSelectedValue(d, true);
		updateSelection(selectionKey);
		installHandler(handlerKey, controller);
		controller.addListener(new PluginDisposer(this, provider), (int) (listenerKey >>> 32), (int) (listenerKey << 32 >>> 48), (short) (listenerKey << 48 >>> 48));
	}

	public void dispose() {
	}

	private static void installHandler(long k, LoginController accountLoginDialog) {
		k ^= 0x69f0e59767c3L;
		accountLoginDialog.addListener(new PluginFilterListener(accountLoginDialog), (int) (k >>> 32), (int) (k << 32 >>> 48), (short) (k << 48 >>> 48));
	}

	@Nullable
	public JComponent getSelectedPluginPanel() {
		Component component = filterBox.getComponentCount() > 0 ? filterBox.getComponent(0) : null;
		return component instanceof PluginDetailPanel panel ? panel.getContentComponent() : null;
	}

	private Map buildPanelMap(long k, LoadTask provider, LoginController accountLoginDialog) {
		long panelKey = k ^ 0x77fc6c976ea4L;
		Map map = new HashMap();
		Environment d = provider.getDefaultEnvironment();
		if (d != null)
			map.put(d, createCategoryPanel(d, this.provider, (int) (panelKey >>> 32), (int) (panelKey << 32 >>> 48), accountLoginDialog, (short) (panelKey << 48 >>> 48)));
		provider.getEnvironments().forEach(p -> {
			long itemKey = 70620663991224L ^ 0x18564d29ac8eL;
			map.put(p, createCategoryPanel(p, this.provider, (int) (itemKey >>> 32), (int) (itemKey << 32 >>> 48), accountLoginDialog, (short) (itemKey << 48 >>> 48)));
		});
		return map;
	}

	private JPanel createCategoryPanel(Environment d, LoadTask provider, int keyHigh, int keyMid, LoginController accountLoginDialog, short keyLow) {
		long k = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
		long detailKey = k ^ 0x66688214942bL;
		long listenerKey = k ^ 0x13465389645aL;
		int high = (int) (listenerKey >>> 32);
		int mid = (int) (listenerKey << 32 >>> 48);
		short low = (short) (listenerKey << 48 >>> 48);
		PluginDetailPanel detailPanel = new PluginDetailPanel(d, provider, accountLoginDialog, detailKey, provider.getSelectedEnvironment() == d ? provider.getSelectionHint() : null);
		Disposer.register(this, detailPanel);
		detailPanel.setListModel(listModel, high, mid, low);
		detailPanel.addSelectionListener(c -> updateSelection(0x7cfc200498caL ^ 0x554a3e292eaaL), high, mid, low);
		detailPanel.addActionHandler(new PluginActionHandler(this), high, mid, low);
		detailPanel.setMinimumSize(detailPanel.getPreferredSize());
		return detailPanel;
	}

	private void showCategory(Environment d, int keyHigh, int keyMid, short keyLow) {
		JPanel panelForCategory = panelsByCategory.get(d);
		filterBox.removeAll();
		filterBox.add(panelForCategory);
		filterBox.revalidate();
		filterBox.repaint();
	}

	private void updateSelection(long k) {
		long collectKey = k ^ 0xf372cad41d0L;
		int high = (int) (collectKey >>> 32);
		int mid = (int) (collectKey << 32 >>> 48);
		short low = (short) (collectKey << 48 >>> 48);
		long statusKey = k ^ 0x29883d6f3ddL;
		Environment d = provider.getDefaultEnvironment();
		boolean unlisted = d == null || !collectPlugins(high, false, mid, low).contains(d);
		statusListener.setWarningVisible(statusKey, unlisted);
		Set plugins = collectPlugins(high, true, mid, low);
		if (d != null && !unlisted)
			plugins.remove(d);
		if (!unlisted || plugins.isEmpty())
			return;
		int pendingCount = 0;
		int readyCount = 0;
		for (Object item : plugins) {
			PluginInfo info = provider.getPluginInfo((Environment) item);
			if (info == null)
				continue;
			if (info.isReady())
				readyCount++;
			else
				pendingCount++;
		}
		statusListener.setStatusText(pendingCount > 0
				? Bundle.message(decryptString(506323410 + 5677, 506323410 - 11670, (int) k), Integer.valueOf(pendingCount))
				: Bundle.message(decryptString(506323410 + 5676, -506323410 - 4201, (int) k), Integer.valueOf(readyCount)));
	}

	private void buildFilterPanel(long k) {
		List<IdeaPluginDescriptor> list = getDisabledPlugins();
		List selectionBoxes = new ArrayList();
		JButton button = new JButton(Bundle.message(decryptString(16645890 + 24431, -16645890 - 9918, (int) k), new Object[0]));
		// the button is only enabled while at least one plugin is checked
		Runnable runnable = () -> {
			Iterator iterator = selectionBoxes.iterator();
			while (iterator.hasNext()) {
				JBCheckBox checkBox = (JBCheckBox) iterator.next();
				if (checkBox.isSelected()) {
					button.setEnabled(true);
					return;
				}
			}
			button.setEnabled(false);
		};
		list.forEach(p -> {
			JBCheckBox box = new JBCheckBox(p.getName());
			selectionBoxes.add(box);
			box.setTextIcon(PluginLogoApi.getIcon(p, 16, 16, null));
			box.setBorder(JBUI.Borders.empty(4, 12, 8, 0));
			box.addChangeListener(e -> runnable.run());
		});
		runnable.run();
		button.addActionListener(new SelectionButtonListener(this, list, selectionBoxes));
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(new JLabel(Bundle.message(decryptString(16645890 + 24430, 16645890 + 24774, (int) k), new Object[0])));
		selectionBoxes.forEach(p -> panel.add((Component) p));
		panel.add(button);
		panel.setBorder(JBUI.Borders.empty(16));
		SwingUtilities.invokeLater(() -> {
			filterBox.removeAll();
			filterBox.add(JBUI.Panels.simplePanel().addToTop(JBUI.Panels.simplePanel().addToLeft(panel)));
			filterBox.revalidate();
			filterBox.repaint();
		});
	}

	@NotNull
	private static List<IdeaPluginDescriptor> getDisabledPlugins() {
		List list = ContainerUtil.filter(PluginManager.getPlugins(), p -> !p.isEnabled() && p.getProductCode() != null);
		return list;
	}

	private JList createList(ItemModel plugins, PluginCellRenderer component, long l) {
		long elementKey = l ^ 0x6d4da3c55498L;
		long rendererKey = l ^ 0x31178421f9e5L;
		boolean hasApplication = ApplicationManager.getApplication() != null;
		JList list = (hasApplication ? new JBList(plugins) : new JList(plugins));
		list.setCellRenderer(component);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		int preferredWidth = plugins.getSize() <= 0 ? preferredListWidth : Integer.max(preferredListWidth, component.getCellComponent(list, plugins.getElement((int) (elementKey >>> 32), (int) (elementKey << 32 >>> 48), (short) (elementKey << 48 >>> 48), 0), 0, rendererKey, false, false).getPreferredSize().width);
		Dimension maximumSize = list.getMaximumSize();
		maximumSize.width = preferredWidth;
		list.setMaximumSize(maximumSize);
		Dimension preferredSize = list.getPreferredSize();
		preferredSize.width = preferredWidth;
		list.setPreferredSize(preferredSize);
		if (hasApplication) {
			((JBList) list).setExpandableItemsEnabled(true);
			return list;
		}
		list.addMouseMotionListener(new PluginMouseMotionListener(this, list, plugins));
		return list;
	}

	// environments without plugin info, plus (if enabled) those whose info is active
	final Set collectPlugins(int keyHigh, boolean enabled, int keyMid, short keyLow) {
		long k = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
		long modelKey = k ^ 0x293c9db4a70aL;
		HashSet plugins = null;
		int size = listModel.getSize();
		for (int i = 0; i < size; ++i) {
			Environment d = listModel.getElement((int) (modelKey >>> 32), (int) (modelKey << 32 >>> 48), (short) (modelKey << 48 >>> 48), i);
			PluginInfo p = provider.getPluginInfo(d);
			if (p == null)
				continue;
			Info pluginDescriptor = p.getInfo();
			if (pluginDescriptor != null && (!enabled || !pluginDescriptor.isActive()))
				continue;
			if (plugins == null)
				plugins = new HashSet();
			plugins.add(d);
		}
		if (plugins == null)
			return Collections.emptySet();
		return plugins;
	}

	private static String decryptString(int id, int seed, int key) {
		int slot = (id ^ key ^ 0x4199) & 0xffff;
		if (stringCache[slot] == null) {
			char[] chars = encryptedStrings[slot].toCharArray();
			int offset = switch (chars[0] & 0xff) {
			case 0 -> 147;
			case 1 -> 230;
			case 2 -> 107;
			case 3 -> 2;
			case 4 -> 197;
			case 5 -> 92;
			case 6 -> 217;
			case 7 -> 170;
			case 8 -> 64;
			case 9 -> 119;
			case 10 -> 8;
			case 11 -> 153;
			case 12 -> 225;
			case 13 -> 42;
			case 14 -> 1;
			case 15 -> 96;
			case 16 -> 108;
			case 17 -> 57;
			case 18 -> 201;
			case 19 -> 33;
			case 20 -> 210;
			case 21 -> 106;
			case 22 -> 50;
			case 23 -> 128;
			case 24 -> 141;
			case 25 -> 84;
			case 26 -> 112;
			case 27 -> 228;
			case 28 -> 152;
			case 29 -> 116;
			case 30 -> 115;
			case 31 -> 234;
			case 32 -> 216;
			case 33 -> 172;
			case 34 -> 95;
			case 35 -> 13;
			case 36 -> 45;
			case 37 -> 254;
			case 38 -> 233;
			case 39 -> 142;
			case 40 -> 101;
			case 41 -> 155;
			case 42 -> 250;
			case 43 -> 198;
			case 44 -> 121;
			case 45 -> 191;
			case 46 -> 149;
			case 47 -> 156;
			case 48 -> 177;
			case 49 -> 135;
			case 50 -> 221;
			case 51 -> 192;
			case 52 -> 187;
			case 53 -> 137;
			case 54 -> 76;
			case 55 -> 80;
			case 56 -> 10;
			case 57 -> 178;
			case 58 -> 223;
			case 59 -> 98;
			case 60 -> 53;
			case 61 -> 82;
			case 62 -> 118;
			case 63 -> 146;
			case 64 -> 39;
			case 65 -> 37;
			case 66 -> 90;
			case 67 -> 220;
			case 68 -> 23;
			case 69 -> 25;
			case 70 -> 16;
			case 71 -> 148;
			case 72 -> 66;
			case 73 -> 136;
			case 74 -> 70;
			case 75 -> 20;
			case 76 -> 122;
			case 77 -> 166;
			case 78 -> 30;
			case 79 -> 171;
			case 80 -> 189;
			case 81 -> 125;
			case 82 -> 29;
			case 83 -> 65;
			case 84 -> 222;
			case 85 -> 231;
			case 86 -> 150;
			case 87 -> 87;
			case 88 -> 100;
			case 89 -> 190;
			case 90 -> 19;
			case 91 -> 67;
			case 92 -> 179;
			case 93 -> 237;
			case 94 -> 117;
			case 95 -> 248;
			case 96 -> 209;
			case 97 -> 207;
			case 98 -> 9;
			case 99 -> 36;
			case 100 -> 239;
			case 101 -> 130;
			case 102 -> 193;
			case 103 -> 160;
			case 104 -> 255;
			case 105 -> 213;
			case 106 -> 246;
			case 107 -> 139;
			case 108 -> 182;
			case 109 -> 94;
			case 110 -> 226;
			case 111 -> 22;
			case 112 -> 114;
			case 113 -> 113;
			case 114 -> 110;
			case 115 -> 244;
			case 116 -> 34;
			case 117 -> 175;
			case 118 -> 5;
			case 119 -> 188;
			case 120 -> 88;
			case 121 -> 15;
			case 122 -> 232;
			case 123 -> 243;
			case 124 -> 89;
			case 125 -> 167;
			case 126 -> 97;
			case 127 -> 161;
			case 128 -> 11;
			case 129 -> 157;
			case 130 -> 73;
			case 131 -> 18;
			case 132 -> 51;
			case 133 -> 229;
			case 134 -> 60;
			case 135 -> 205;
			case 136 -> 238;
			case 137 -> 138;
			case 138 -> 132;
			case 139 -> 81;
			case 140 -> 48;
			case 141 -> 151;
			case 142 -> 68;
			case 143 -> 208;
			case 144 -> 219;
			case 145 -> 120;
			case 146 -> 103;
			case 147 -> 6;
			case 148 -> 181;
			case 149 -> 176;
			case 150 -> 227;
			case 151 -> 144;
			case 152 -> 0;
			case 153 -> 46;
			case 154 -> 203;
			case 155 -> 134;
			case 156 -> 59;
			case 157 -> 202;
			case 158 -> 58;
			case 159 -> 44;
			case 160 -> 69;
			case 161 -> 200;
			case 162 -> 78;
			case 163 -> 77;
			case 164 -> 159;
			case 165 -> 41;
			case 166 -> 14;
			case 167 -> 24;
			case 168 -> 62;
			case 169 -> 174;
			case 170 -> 86;
			case 171 -> 35;
			case 172 -> 252;
			case 173 -> 63;
			case 174 -> 215;
			case 175 -> 52;
			case 176 -> 56;
			case 177 -> 245;
			case 178 -> 71;
			case 179 -> 241;
			case 180 -> 236;
			case 181 -> 154;
			case 182 -> 91;
			case 183 -> 27;
			case 184 -> 28;
			case 185 -> 40;
			case 186 -> 124;
			case 187 -> 74;
			case 188 -> 32;
			case 189 -> 17;
			case 190 -> 247;
			case 191 -> 143;
			case 192 -> 72;
			case 193 -> 83;
			case 194 -> 140;
			case 195 -> 7;
			case 196 -> 104;
			case 197 -> 79;
			case 198 -> 47;
			case 199 -> 105;
			case 200 -> 109;
			case 201 -> 196;
			case 202 -> 169;
			case 203 -> 164;
			case 204 -> 206;
			case 205 -> 185;
			case 206 -> 173;
			case 207 -> 55;
			case 208 -> 61;
			case 209 -> 240;
			case 210 -> 49;
			case 211 -> 38;
			case 212 -> 251;
			case 213 -> 3;
			case 214 -> 186;
			case 215 -> 21;
			case 216 -> 126;
			case 217 -> 249;
			case 218 -> 199;
			case 219 -> 123;
			case 220 -> 12;
			case 221 -> 127;
			case 222 -> 224;
			case 223 -> 165;
			case 224 -> 111;
			case 225 -> 99;
			case 226 -> 183;
			case 227 -> 145;
			case 228 -> 214;
			case 229 -> 4;
			case 230 -> 75;
			case 231 -> 31;
			case 232 -> 235;
			case 233 -> 54;
			case 234 -> 184;
			case 235 -> 204;
			case 236 -> 93;
			case 237 -> 102;
			case 238 -> 195;
			case 239 -> 131;
			case 240 -> 211;
			case 241 -> 133;
			case 242 -> 43;
			case 243 -> 168;
			case 244 -> 85;
			case 245 -> 158;
			case 246 -> 194;
			case 247 -> 218;
			case 248 -> 242;
			case 249 -> 162;
			case 250 -> 180;
			case 251 -> 129;
			case 252 -> 26;
			case 253 -> 163;
			case 254 -> 212;
			default -> 253;
			};
			int mixed = seed ^ key;
			int evenMask = (mixed & 0xff) - offset;
			if (evenMask < 0)
				evenMask += 256;
			int oddMask = ((mixed & 0xffff) >>> 8) - offset;
			if (oddMask < 0)
				oddMask += 256;
			for (int i = 0; i < chars.length; i++) {
				if (i % 2 == 0) {
					chars[i] = (char) (chars[i] ^ evenMask);
					evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
				} else {
					chars[i] = (char) (chars[i] ^ oddMask);
					oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
				}
			}
			stringCache[slot] = new String(chars).intern();
		}
		return stringCache[slot];
	}
}
